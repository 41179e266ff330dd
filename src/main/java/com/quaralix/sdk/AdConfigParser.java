/*
 * Turns a JSON strategy response into a StrategyConfig and offers small helpers used around ad
 * loading. parseConfig fills the config's scalar fields and calls parseAdList twice: once for the
 * "wfs" array as the main list and once for the "bid" array as the backup list. hasAds then reads
 * those two lists to decide whether anything is loadable. getPlatformName, isValidState and
 * releaseAd each work on an AdManager and are null-tolerant.
 */
package com.quaralix.sdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdConfigParser {
    /**
     * Returns null only for a null input. Missing keys fall back to the opt defaults: with no
     * "waterfallTimeout" startTime becomes 15000, with no "cacheTime" cacheSeconds becomes 0, and
     * "sv" and "loadedTime" default to 0.
     */
    public static StrategyConfig parseConfig(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        StrategyConfig strategyConfig = new StrategyConfig();
        jsonObject.optString("reqId");
        // The "wfs" items keep their JSON "priority" in isBid, while the "bid" items pass true, so
        // their isBid is forced to 0.
        strategyConfig.marketingPlanList = parseAdList(jsonObject.optJSONArray("wfs"), false);
        strategyConfig.backupMarketingPlanList = parseAdList(jsonObject.optJSONArray("bid"), true);
        jsonObject.optInt("requestMode", 1);
        strategyConfig.backUrl = jsonObject.optString("flowGroupId");
        strategyConfig.startTime = jsonObject.optLong("waterfallTimeout", 15000L);
        strategyConfig.endTime = jsonObject.optLong("bidTimeout", 10000L);
        strategyConfig.maxRetry = jsonObject.optLong("tagTimeout", 20000L);
        strategyConfig.backupLqtStrategyVersion = jsonObject.optLong("sv");
        strategyConfig.cacheSeconds = jsonObject.optLong("cacheTime", 0L);
        strategyConfig.requestTime = jsonObject.optLong("loadedTime");
        return strategyConfig;
    }

    /**
     * Returns null, not an empty list, when the array is null or has no entries. Entries that are
     * not JSON objects are skipped, so the result can be shorter than the array: [ {...}, 5, {...}
     * ] gives two items, and an array holding no objects gives an empty list.
     */
    public static List<AdItem> parseAdList(JSONArray array, boolean isBackup) {
        if (array != null && array.length() >= 1) {
            ArrayList<AdItem> list = new ArrayList<AdItem>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObj = array.optJSONObject(i);
                AdItem item = null;
                if (jsonObj != null) {
                    item = new AdItem();
                    item.marketingPlatformId = jsonObj.optLong("platformId");
                    item.marketingPlanId = jsonObj.optString("codePositionId");
                    item.marketingId = jsonObj.optString("adSourceId");
                    // For backup items the JSON "priority" is never read, so every backup item
                    // gets 0.
                    item.isBid = isBackup ? 0 : jsonObj.optInt("priority");
                    item.adSize = jsonObj.optInt("sortPrice");
                    // A missing "timeout" defaults to 5000. A missing "priceRate" defaults to 1.0,
                    // which is narrowed to float for extensions.
                    item.timeout = jsonObj.optLong("timeout", 5000L);
                    jsonObj.optInt("renderType", 0);
                    item.extensions = (float) jsonObj.optDouble("priceRate", 1.0d);
                }
                if (item != null) {
                    list.add(item);
                }
            }
            return list;
        }
        return null;
    }

    /**
     * True when either list is non-null and non-empty. The backup list is consulted only when the
     * main list is null or empty, so a config whose "wfs" parsed to an empty list still counts if
     * "bid" has items.
     */
    public static boolean hasAds(StrategyConfig strategyConfig) {
        List<AdItem> list;
        return strategyConfig != null && ((list = strategyConfig.marketingPlanList) != null && !list.isEmpty() || (list = strategyConfig.backupMarketingPlanList) != null && !list.isEmpty());
    }

    /**
     * Maps marketingPlatformId values 1 through 14 to fixed names, for example 3 to "csj". Any
     * other id, such as 0 or 15, as well as a null manager or a null platform, yields "other".
     */
    public static String getPlatformName(AdManager adManager) {
        String name = "other";
        if (adManager == null || adManager.getPlatform() == null) {
            return name;
        }
        long platformId = adManager.getPlatform().marketingPlatformId;
        if (platformId == 1) {
            name = "Brightfield";
        } else if (platformId == 2) {
            name = "JingDong";
        } else if (platformId == 3) {
            name = "csj";
        } else if (platformId == 4) {
            name = "gdt";
        } else if (platformId == 5) {
            name = "KuaiShou";
        } else if (platformId == 6) {
            name = "Baidu";
        } else if (platformId == 7) {
            name = "vivo";
        } else if (platformId == 8) {
            name = "oppo";
        } else if (platformId == 9) {
            name = "XiaoMi";
        } else if (platformId == 10) {
            name = "HuaWei";
        } else if (platformId == 11) {
            name = "Sigmob";
        } else if (platformId == 12) {
            name = "IQiYi";
        } else if (platformId == 13) {
            name = "AliMama";
        } else if (platformId == 14) {
            name = "Tanx";
        }
        return name;
    }

    /**
     * Only states 2, 3 and 4 count as valid, and a null manager is false.
     */
    public static boolean isValidState(AdManager adManager) {
        if (adManager == null) {
            return false;
        }
        int state = adManager.getState();
        return state == 2 || state == 3 || state == 4;
    }

    /**
     * Skips managers that already report isReleased. The log line is written only when release is
     * actually called.
     */
    public static void releaseAd(AdManager adManager) {
        if (adManager != null && !adManager.isReleased()) {
            adManager.release();
            DebugLog.logMulti("释放广告");
        }
    }
}
