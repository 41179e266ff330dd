/*
 * Reads app and device facts for request payloads: version code, app label, network type, SIM
 * operator and display size. The first four catch every failure and return 0 or an empty string.
 * The display getters do not catch, so they need a non-null context.
 */
package com.quaralix.sdk.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 设备与应用信息
 */
public final class DeviceUtil {

    public static long getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode also carries the major version in its high 32 bits; the result is
            // 0 when the package cannot be read.
            return info.getLongVersionCode();
        } catch (Throwable e) {
            return 0;
        }
    }

    public static String getAppName(Context context) {
        try {
            return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * 0 none or unknown, 1 wifi, 2 mobile, 3 ethernet.
     */
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // No active network and an active but unconnected network both give 0.
            if (info == null || !info.isConnected()) {
                return 0;
            }
            // Any other transport type, such as Bluetooth or VPN, also maps to 0.
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return 1;
                case ConnectivityManager.TYPE_MOBILE:
                    return 2;
                case ConnectivityManager.TYPE_ETHERNET:
                    return 3;
                default:
                    return 0;
            }
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * The SIM operator code (MCC+MNC), or "" when there is none.
     */
    public static String getOperateType(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null operator is turned into "", as is any failure.
            String operator = tm.getSimOperator();
            return operator != null ? operator : "";
        } catch (Throwable e) {
            return "";
        }
    }

    public static int getDisplayWidth(Context context) {
        // Pixels taken from the context's resources, which reflect its current configuration.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
