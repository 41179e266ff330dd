/*
 * Logging front end under the "YoAdSdk" tag. log, debug, d and the tagged variants print at debug
 * level only when a debug flag is set, while info and error always print. Message parts are joined
 * with no separator, and null parts are dropped.
 */
package com.quaralix.sdk;

import android.text.TextUtils;
import android.util.Log;

/**
 * SDK 日志：log、debug 仅在调试开启时输出，info、error 总是输出
 */
public final class Logger {
    private static final String TAG = "YoAdSdk";

    public static boolean enabled;
    public static boolean debugEnabled;
    public static boolean logRuntimeMode;
    public static boolean envRuntimeMode;

    private static boolean isDebug() {
        // Any one of these three flags turns debug output on; envRuntimeMode is not among them.
        return enabled || debugEnabled || logRuntimeMode;
    }

    /**
     * Joins the parts into one line; nested arrays (from callers passing an Object[]) are flattened.
     */
    private static String join(Object... parts) {
        StringBuilder builder = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                // Nested arrays are joined recursively; for example, log("a", new Object[]{"b",
                // null, 1}) prints "ab1".
                if (part instanceof Object[]) {
                    builder.append(join((Object[]) part));
                } else if (part != null) {
                    builder.append(part);
                }
            }
        }
        return builder.toString();
    }

    private static String tag(String tag) {
        // An empty tag gives "YoAdSdk", and "net" gives "YoAdSdk_net".
        return TextUtils.isEmpty(tag) ? TAG : TAG + "_" + tag;
    }

    public static void log(Object... messages) {
        if (isDebug()) {
            Log.d(TAG, join(messages));
        }
    }

    public static void debug(Object... messages) {
        log(messages);
    }

    public static void d(Object... messages) {
        log(messages);
    }

    public static void logWithTag(String tag, Object... messages) {
        if (isDebug()) {
            Log.d(tag(tag), join(messages));
        }
    }

    public static void dWithTag(String tag, Object... messages) {
        logWithTag(tag, messages);
    }

    public static void info(String tag, Object... messages) {
        Log.i(tag(tag), join(messages));
    }

    public static void error(String tag, Object... messages) {
        Log.e(tag(tag), join(messages));
    }
}
