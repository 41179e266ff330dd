package com.quaralix.sdk.base.utils;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.quaralix.sdk.Logger;

/**
 * 保存应用级 Context
 */
public final class ContextUtil {
    private static Context context;

    /**
     * The application context is kept when there is one; a null context is ignored.
     */
    public static void setContext(Context ctx) {
        if (ctx == null) {
            return;
        }
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The given context when there is one, otherwise the saved one.
     */
    public static Context getContext(Context ctx) {
        return ctx != null ? ctx : context;
    }

    public static Context getContext(View view) {
        return getContext(view != null ? view.getContext() : null);
    }

    public static Application getApplication(Context ctx) {
        Context c = getContext(ctx);
        if (c == null) {
            return null;
        }
        Context app = c.getApplicationContext();
        if (app instanceof Application) {
            return (Application) app;
        }
        return c instanceof Application ? (Application) c : null;
    }

    /**
     * The HTTPS host allow-list is skipped only in the test environment.
     */
    public static boolean isHostCheckSkipped() {
        return Logger.envRuntimeMode;
    }
}
