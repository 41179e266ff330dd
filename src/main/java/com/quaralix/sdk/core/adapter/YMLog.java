/*
 * Thin wrapper over Logger that fixes the tag. i and e log under "YM_Third", while it and et
 * append the caller's tag, so it("Init", x) logs under "YM_Third_Init".
 */
package com.quaralix.sdk.core.adapter;

import com.quaralix.sdk.Logger;

/**
 * 简化第三方日志工具
 */
public class YMLog {

    public static void i(Object... msg) {
        Logger.info("YM_Third", msg);
    }

    public static void it(String tag, Object... msg) {
        Logger.info("YM_Third_" + tag, msg);
    }

    public static void e(Object... msg) {
        Logger.error("YM_Third", msg);
    }

    public static void et(String tag, Object... msg) {
        Logger.error("YM_Third_" + tag, msg);
    }

}
