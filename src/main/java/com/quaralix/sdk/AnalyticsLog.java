/*
 * Writes debug and error logs for the analytics module only when the debug.report.log.enabled
 * system property is "1". The property is read once per process, and the result is cached in
 * AppFlags for other users.
 */
package com.quaralix.sdk;

import android.text.TextUtils;
import android.util.Log;

/**
 * 统计模块的调试日志输出。
 */
public final class AnalyticsLog {
    
    /**
     * Set once by the static block below.
     */
    public static boolean debugLogEnabled;
    
    static {
        // A value already cached in AppFlags is used without reading the property again.
        Boolean cached = AppFlags.reportLogEnabled;
        if (cached != null) {
            debugLogEnabled = cached;
        } else {
            String value = "0";
            try {
                // Reads the property by reflection, with "0" as the default; any failure keeps
                // "0", so logging stays off.
                Class systemProperties = Class.forName("android.os.SystemProperties");
                value = (String) systemProperties.getMethod("get", String.class, String.class)
                        .invoke(systemProperties, "debug.report.log.enabled", value);
            } catch (Exception e) {
                // 读取失败时保持默认值
            }
            AppFlags.reportLogEnabled = TextUtils.equals("1", value);
            debugLogEnabled = AppFlags.reportLogEnabled;
        }
    }
    
    /**
     * Tags are the module name prefixed with YAnalytics_.
     */
    public static void logDebug(String moduleName, String message) {
        if (debugLogEnabled) {
            Log.d("YAnalytics_" + moduleName, message);
        }
    }
    
    public static void logError(String moduleName, String message) {
        if (debugLogEnabled) {
            Log.e("YAnalytics_" + moduleName, message);
        }
    }
    
    
}
