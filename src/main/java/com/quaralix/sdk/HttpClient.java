/*
 * Describes one HTTP request (URL, method code, JSON parameters and a cacheable flag) and submits
 * it through RequestBuilder.execute. execute copies the builder fields into an HttpClient, picks a
 * task class from the method code and runs that task on the shared ExecutorHolder pool. Problems
 * found before submission go to the listener as code 810 or 811 instead of being thrown.
 */
package com.quaralix.sdk;

import android.text.TextUtils;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public final class HttpClient {
    private static final int METHOD_POST = 2;
    private static final int METHOD_IMG = 3;

    public final String url;
    public final int method;
    public final JSONObject params;
    public boolean cacheable;

    public HttpClient(String url, int method, JSONObject params, boolean cacheable) {
        this.url = url;
        this.method = method;
        this.params = params;
        this.cacheable = cacheable;
    }

    public static RequestBuilder builder(String url) {
        RequestBuilder builder = new RequestBuilder();
        builder.url = url;
        // Builders start with the POST code; callers set the method field to get an image task or
        // a GET task instead.
        builder.method = METHOD_POST;
        return builder;
    }

    public static final class RequestBuilder {
        public String url;
        public int method;
        public JSONObject params;
        public boolean cacheable = true;

        public <T> void execute(ResponseListener<T> listener) {
            HttpClient request = new HttpClient(url, method, params, cacheable);

            ExecutorHolder holder = ExecutorHolder.SingletonHolder.INSTANCE;
            // A null or empty URL fails with code 810 before any task is built.
            if (request.url == null || TextUtils.isEmpty(request.url)) {
                ApiResponseDispatcher.notifyFailure(listener, 810, "\u63a5\u53e3\u8bf7\u6c42\u53c2\u6570\u5f02\u5e38");
                return;
            }
            ThreadPoolExecutor executor = holder.executor;
            // Unlike the 810 paths, this path calls the listener directly, so a null listener gets
            // no report.
            if (executor == null) {
                if (listener != null) {
                    listener.onFailure(811, "\u63a5\u53e3\u670d\u52a1\u5f02\u5e38");
                }
                return;
            }
            HttpRequestTask<T> task;
            try {
                switch (request.method) {
                    case METHOD_POST:
                        task = new PostRequest<>(request, listener);
                        break;
                    case METHOD_IMG:
                        task = new ImageRequest<>(request, listener);
                        break;
                    // Any code other than 2 or 3, including the default 0, yields a GET
                    // AdRequestTask.
                    default:
                        task = new AdRequestTask<>(request, listener);
                        break;
                }
                // 执行任务
                executor.execute(task);
            } catch (Throwable e) {
                // Errors from building or submitting the task, such as a
                // RejectedExecutionException from the pool, are also reported as code 810.
                ApiResponseDispatcher.notifyFailure(listener, 810, "\u63a5\u53e3\u8bf7\u6c42\u53c2\u6570\u5f02\u5e38");
            }
        }

    }
}
