/*
 * Two sign tests on an int; zero counts as neither positive nor negative.
 */
package com.quaralix.sdk;

public final class SignChecks {

    public static boolean isPositive(int i) {
        return i > 0;
    }

    public static boolean isNegative(int i) {
        return i < 0;
    }
}
