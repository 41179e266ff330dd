package com.quaralix.sdk;

public final class AppFlags {
    /**
     * Null means the flag has not been set yet.
     */
    public static Boolean cachedFlag;
}
