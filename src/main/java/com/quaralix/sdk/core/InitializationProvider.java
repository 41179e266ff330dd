/*
 * A ContentProvider that serves no data and is used for its onCreate, which Android runs for a
 * declared provider when the process starts. That onCreate asks AppInitializer to initialise this
 * class. The data methods are final stubs: query, getType and insert return null, while delete and
 * update return -1.
 */
package com.quaralix.sdk.core;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 自动初始化
 */
public class InitializationProvider extends ContentProvider {

    @Override
    public final boolean onCreate() {
        Context context = getContext();
        if (context != null && context.getApplicationContext() != null) {
            AppInitializer.getInstance(context).initializeComponent(getClass());
        }
        // Reports success even when initialisation was skipped for lack of a context.
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return -1;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection,
                            String[] selectionArgs) {
        return -1;
    }
}
