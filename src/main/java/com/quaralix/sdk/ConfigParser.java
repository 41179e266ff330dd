/*
 * Turns a configuration JSON object into an AdResponse, reading each field with optX defaults so
 * that absent or mistyped values do not throw. Entries of "ads" become TrackInfo records, while
 * "urls" and "codes" become plain lists. A null object gives null.
 */
package com.quaralix.sdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析初始化、全局规则接口下发的配置
 */
public final class ConfigParser {

    /**
     * Missing numbers keep their defaults (analytics mode 2, report interval 60 minutes); missing
     * lists stay null.
     */
    public static AdResponse parseConfig(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdResponse response = new AdResponse();
        // pageIndex carries the analytics mode and pageCount the report interval in minutes, which
        // ExampleHost prints.
        response.pageIndex = json.optInt("pageIndex", 2);
        response.pageCount = json.optInt("pageCount", 60);
        response.startTime = json.optLong("startTime");
        response.endTime = json.optLong("endTime");
        response.token = json.optString("token", null);

        JSONArray ads = json.optJSONArray("ads");
        if (ads != null) {
            response.ads = new ArrayList<>();
            for (int i = 0; i < ads.length(); i++) {
                JSONObject item = ads.optJSONObject(i);
                // Entries that are not objects are skipped, so the list can be shorter than the
                // array.
                if (item == null) {
                    continue;
                }
                TrackInfo info = new TrackInfo();
                // The TrackInfo field names do not match the keys: platformId goes to timestamp,
                // appId to eventType, appKey to eventName and appSecret to data.
                info.timestamp = item.optLong("platformId");
                info.eventType = item.optString("appId", null);
                info.eventName = item.optString("appKey", null);
                info.data = item.optString("appSecret", null);
                response.ads.add(info);
            }
        }
        JSONArray urls = json.optJSONArray("urls");
        if (urls != null) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < urls.length(); i++) {
                list.add(urls.optString(i));
            }
            response.urls = list;
        }
        JSONArray codes = json.optJSONArray("codes");
        if (codes != null) {
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < codes.length(); i++) {
                // One entry per array slot; optInt gives 0 for any slot that cannot be read as a
                // number.
                list.add(codes.optInt(i));
            }
            response.codes = list;
        }
        return response;
    }
}
