/*
 * Lazy process-wide singleton that reads a provider's manifest meta-data and runs each Initializer
 * class listed there, depth-first through its dependencies. doInitialize is synchronized and
 * caches each class's create result in initialized, so a class reached from several entries or
 * dependency chains is created once. A per-root set of classes in progress detects cycles. Package
 * lookup and reflection failures surface as IllegalStateException.
 */
package com.quaralix.sdk.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import com.quaralix.sdk.Logger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs the initializers named in a component's manifest meta-data: each meta-data entry whose
 * value is {@link #MARKER} names an Initializer class. Dependencies run first, and each
 * initializer runs once per process.
 */
public final class AppInitializer {
    public static final String MARKER = "com.quaralix.sdk.startup";

    /**
     * Volatile for the double-checked lazy creation in getInstance.
     */
    private static volatile AppInitializer instance;

    public final Context context;
    public final Map<Class<?>, Object> initialized = new HashMap<>();

    private AppInitializer(Context context) {
        // Keeps the application context when there is one, so the singleton does not hold on to an
        // Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static AppInitializer getInstance(Context context) {
        // The first caller's context wins; contexts passed later are ignored.
        if (instance == null) {
            synchronized (AppInitializer.class) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    /**
     * Reads the meta-data of the provider {@code component} and initializes every listed class.
     */
    public void initializeComponent(Class<?> component) {
        try {
            ProviderInfo info = context.getPackageManager().getProviderInfo(
                    new ComponentName(context, component), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return;
            }
            for (String key : metaData.keySet()) {
                // The key is the class name, and its value must equal MARKER exactly; other
                // meta-data entries are skipped.
                if (MARKER.equals(metaData.getString(key))) {
                    Class<?> cls = Class.forName(key);
                    if (Initializer.class.isAssignableFrom(cls)) {
                        // A fresh set per root tracks only the current dependency path, while
                        // results shared across roots live in initialized.
                        doInitialize(cls, new HashSet<Class<?>>());
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized Object doInitialize(Class<?> cls, Set<Class<?>> initializing) {
        // containsKey rather than get, so a class whose create returned null still counts as done.
        if (initialized.containsKey(cls)) {
            return initialized.get(cls);
        }
        // add returns false when cls is already on the current path; for example, A depending on B
        // which depends on A.
        if (!initializing.add(cls)) {
            throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
        }
        try {
            // Needs a no-argument constructor; a missing one is a ReflectiveOperationException and
            // becomes IllegalStateException.
            Initializer<?> initializer = (Initializer<?>) cls.getDeclaredConstructor().newInstance();
            List<Class<? extends Initializer<?>>> dependencies = initializer.dependencies();
            if (dependencies != null) {
                for (Class<? extends Initializer<?>> dependency : dependencies) {
                    // Dependencies are created before this class's create is called.
                    doInitialize(dependency, initializing);
                }
            }
            Logger.log("AppInitializer：", cls.getName());
            Object result = initializer.create(context);
            // Recorded only after create returns, so if create throws, nothing is cached and a
            // later call tries again.
            initialized.put(cls, result);
            return result;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            // Removes cls from the current path even on failure, so it is not left marked as in
            // progress.
            initializing.remove(cls);
        }
    }
}
