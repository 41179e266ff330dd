/*
 * Loads the QuaraLixAd native library on first use of the class and exposes its native entry
 * points. Two Java wrappers turn the byte arrays from e and d into UTF-8 strings. Both wrappers
 * catch any Throwable, including one caused by a library that failed to load, and return an empty
 * string instead.
 */
package com.quaralix.sdk.core;

import android.content.Context;

import java.nio.charset.StandardCharsets;

/**
 * 基础层
 */
public class QuaraLixAdLib {

    public static int loadState;

    static {
        try {
            // A failed load is only printed, so class initialization still completes; the problem
            // shows up later as a Throwable from the first native call.
            System.loadLibrary("QuaraLixAd");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static native int s(Context context, int sdkVersion, String pd, String packageName, String packageVersion,
                               String androidId, int debug, int androidIdInterrupt, int oaidInterrupt, String[] checks,
                               VC callback);

    public static native String bm();
    public static native String um();

    public static String encodeString(String content) {
        String result="";
        try {
            byte[] encode = e(content, 5, 0);
            result = new String(encode, StandardCharsets.UTF_8);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    //加密
    public static native byte[] e(String program, int flags, int sdkVersion);
    //解密
    public static native byte[] d(String program, int flags, int sdkVersion);

    public static String decodeUrlSafeString(String encodeString) {
        String result="";
        try {
            // Each '+' becomes '-' and each '/' becomes '_' before the text reaches d, so "a+b/c"
            // is passed as "a-b_c".
            byte[] encode = d(encodeString.replaceAll("\\+", "-").replaceAll("/", "_"), 5, 0);
            result = new String(encode, StandardCharsets.UTF_8);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    public interface VC {
        void vr(int state);
    }
}
