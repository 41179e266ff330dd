/*
 * Answers whether an error code belongs to one of two fixed code sets; codes 303 and 304 are in
 * both, so both checks return true for them.
 */
package com.quaralix.sdk;

import java.util.HashSet;

public final class ErrorCodeSets {

    // 一次错误集合
    public static HashSet<Integer> firstCodes;

    // 二次错误集合
    public static HashSet<Integer> secondCodes;

    // 无用错误集合
    public static HashSet<Integer> unusedCodes;

    /**
     * 是否为一次错误
     */
    public static boolean isFirstCode(int error) {
        // Filled on the first call and reused afterwards; any code outside the five listed returns
        // false.
        if (firstCodes == null) {
            firstCodes = new HashSet<>();
            firstCodes.add(5);
            firstCodes.add(301);
            firstCodes.add(302);
            firstCodes.add(303);
            firstCodes.add(304);
        }
        return firstCodes.contains(error);
    }

    /**
     * 是否为二次错误
     */
    public static boolean isSecondCode(int error) {
        if (secondCodes == null) {
            secondCodes = new HashSet<>();
            secondCodes.add(103);
            secondCodes.add(104);
            secondCodes.add(303);
            secondCodes.add(304);
            secondCodes.add(403);
            secondCodes.add(404);
        }
        return secondCodes.contains(error);
    }

}
