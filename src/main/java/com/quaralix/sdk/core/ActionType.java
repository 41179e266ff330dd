package com.quaralix.sdk.core;

/**
 * ad action type
 */
public class ActionType {
    /**
     * unknown
     */
    public static final int UNKNOWN = -1;

    /**
     * open with webview
     */
    public static final int OPEN_URL_WITH_WEBVIEW = 1;

    /**
     * open with browser
     */
    public static final int OPEN_URL_WITH_BROWSER = 2;

    /**
     * download app
     */
    public static final int DOWNLOAD_APP = 11;

    /**
     * open deeplink
     */
    public static final int SKIP_DEEPLINK = 21;

    /**
     * call number
     */
    public static final int CALL_NUMBER = 31;
}
