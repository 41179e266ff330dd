/*
 * Performs one HTTP request on an executor and reports back through HttpUtil.SuccessCallback. A
 * 2xx body is posted to the main thread, and other outcomes go to HttpUtil.notifyError. A 3xx
 * reply with a location header schedules a fresh task with redirectCount raised by one, until the
 * count reaches 5.
 */
package com.quaralix.sdk;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * HTTP请求任务
 *
 */
public final class HttpRequestTask2 implements Runnable {

    public final String url;
    public final Map params;
    public final String method;
    public final String body;
    public final HttpUtil.SuccessCallback callback;
    /**
     * Compared against 5 in run: a task created with 4 may still schedule one more, and that
     * task's own 3xx reply is then reported as an error.
     */
    public final int redirectCount;

    public HttpRequestTask2(String url, Map params, String method, String body,
                     HttpUtil.SuccessCallback success, int redirectCount) {
        this.url = url;
        this.params = params;
        this.method = method;
        this.body = body;
        this.callback = success;
        this.redirectCount = redirectCount;

    }

    @Override
    public final void run() {
        HttpURLConnection connection;
        OutputStream output;

        connection = null;
        output = null;
        try {
            String requestUrl = url;

            if (params != null && !params.isEmpty()) {
                StringBuilder query = HttpUtil.buildQueryString(params);
                // Removes one separator's length from the end; for a builder holding a=1&b=2& the
                // request URL becomes url?a=1&b=2.
                query.setLength(query.length() - "&".length());
                requestUrl += "?" + query.toString();
            }


            connection = HttpUtil.openConnection3(requestUrl,method);
            // A body is written only for POST and only when it is non-null; other methods send
            // just the URL.
            if (method.equals(HttpUtil.POST_METHOD) && body != null) {
                output = connection.getOutputStream();
                output.write(body.getBytes());
                output.flush();
            }

            int responseCode = connection.getResponseCode();

            if (responseCode >= 200 && responseCode <= 299) {
                String result = HttpUtil.readStreamToString(connection.getInputStream());
                if (result != null && callback != null) {
                    // The callback runs on the main thread, so callers can touch UI from it; a
                    // null body skips the callback.
                    AppExecutors.runOnMainThread(new CallbackRunnable(callback, result));
                }
            } else if (redirectCount < 5 && responseCode >= 300 && responseCode <= 399) {
                // 处理 30x 跳转
                String locationUrl = connection.getHeaderField("location");
                if (!StringUtils.isNullOrEmpty(locationUrl)) {
                    HttpRequestTask2 task = new HttpRequestTask2(url,params,method,body,callback,redirectCount + 1);
                    Executor executor = AppExecutors.executor;
                    if(executor != null){
                        executor.execute(task);
                    }
                }else{
                    HttpUtil.notifyError(callback, responseCode, new Exception("locationUrl is null"));
                }
            } else {
                if (callback != null) {
                    HttpUtil.notifyError(callback, responseCode, new Exception("失败：" + responseCode));
                }
            }

        } catch (Exception e) {
            // Any thrown failure, connection errors included, is reported with code 0.
            e.printStackTrace();
            if (callback != null) {
                HttpUtil.notifyError(callback, 0, e);
            }
        } finally {
            // Runs in every outcome, so the connection is released even after an exception.
            if (connection != null) {
                connection.disconnect();
            }

            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
