/*
 * GET request task that sends its JSON parameters as URL query parameters, not as a request body.
 */
package com.quaralix.sdk;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdRequestTask<T> extends HttpRequestTask<T> {
    public AdRequestTask(HttpClient request, ResponseListener<T> listener) {
        super(request, listener);
    }

    @Override
    public final String getRequestMethod() {
        return "GET";
    }

    @Override
    public final String buildUrl(String baseUrl, JSONObject params) {
        // With no parameters, the base URL is returned untouched.
        if (params == null || params.length() == 0 || params.names() == null) {
            return baseUrl;
        }
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        JSONArray keys = params.names();
        if (keys != null && keys.length() > 0) {
            for (int i = 0; i < keys.length(); i++) {
                String key = keys.optString(i);
                Object value = params.opt(key);
                if (value != null) {
                    // Each non-null value is added through toString, so {a:1, b:"x"} yields
                    // base?a=1&b=x; Uri.Builder encodes keys and values, and the order follows
                    // names().
                    builder.appendQueryParameter(key, value.toString());
                }
            }
        }
        return builder.build().toString();
    }
}
