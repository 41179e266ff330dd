/*
 * Closes a Closeable, ignoring null and swallowing any exception, so cleanup in finally blocks
 * does not throw.
 */
package com.quaralix.sdk;

import java.io.Closeable;

public final class IoUtil {
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable ignore) {
        }
    }
}
