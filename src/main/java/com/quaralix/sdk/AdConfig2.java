/*
 * Holds process-wide static ad settings, loading each one lazily on first read and caching it in a
 * static field. The report flag and the two type values come from AnalyticsPrefs, so later
 * preference changes are not seen until the cached field is reset. shouldPoll combines all three.
 */
package com.quaralix.sdk;

import android.content.SharedPreferences;

public final class AdConfig2 {
    public static Boolean cachedFlag;
    public static String channelId;
    public static String userId;
    public static String extraId;
    
    public static Boolean reportFlag;
    public static Boolean extraFlag;
    public static Long lastReportTime;
    public static Long lastPollTime;
    public static int broadType = 0;
    public static int pollType = 0;

    
    /**
     * Replaces a null channel id with an empty string and stores it, so callers never get null;
     * getUserId does the same.
     */
    public static String getChannelId() {
        if (channelId == null) {
            channelId = "";
        }
        return channelId;
    }

    public static String getUserId() {
        if (userId == null) {
            userId = "";
        }
        return userId;
    }

    public static boolean isReportEnabled() {
        if (reportFlag == null) {
            reportFlag = AnalyticsPrefs.getInstance().getBoolean("isReport", false);
        }
        return reportFlag;
    }

    /**
     * True only when reporting is enabled and at least one of the two types is not 4; e.g. broad 4
     * with poll 3 polls, but both 4 does not.
     */
    public static boolean shouldPoll() {
        return isReportEnabled() && (getBroadType() != 4 || getPollType() != 4);
    }

    public static int getBroadType() {
        // Zero means not yet loaded, so a stored 0 is read again on every call; with no
        // preferences the default 3 is cached.
        if (broadType == 0) {
            AnalyticsPrefs prefs = AnalyticsPrefs.getInstance();
            int type = 3;
            SharedPreferences preferences = prefs.preferences;
            if (preferences != null) {
                type = preferences.getInt("broadType", type);
            }
            broadType = type;
        }
        return broadType;
    }

    public static int getPollType() {
        if (pollType == 0) {
            AnalyticsPrefs prefs = AnalyticsPrefs.getInstance();
            int type = 3;
            SharedPreferences preferences = prefs.preferences;
            if (preferences != null) {
                type = preferences.getInt("pollType", type);
            }
            pollType = type;
        }
        return pollType;
    }
}
