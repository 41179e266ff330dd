/*
 * Base task for a single JSON HTTP call run on a worker thread: run() calls requestWithRetry,
 * which opens a connection through openConnection, connects through the overridable connect hook,
 * and passes either the body or the error to ApiResponseDispatcher. Subclasses supply the final
 * URL and may override the HTTP method. HTTPS connections only pass hostname checks for hosts in
 * the hosts list that also pass the platform verifier. Timeouts and retry waits come from the
 * shared PoolConfig singleton, and the retry state lives in retryCount, so each instance tracks a
 * single request.
 */
package com.quaralix.sdk;

import android.text.TextUtils;

import com.quaralix.sdk.base.utils.ContextUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONObject;

public abstract class HttpRequestTask<T> implements Runnable {

    /**
     * Allowed host patterns used by isHostAllowed; they are set in the constructor and shared by
     * every connection this task opens.
     */
    public final String[] hosts;

    /**
     * Returns false for a null or empty host and true whenever ContextUtil says the host check is
     * skipped. Otherwise a host matches if it equals a pattern, starts with one, or ends with one;
     * for example, "cdn.img.service.example" passes because it ends with "img.service.example".
     */
    public static boolean isHostAllowed(HttpRequestTask<?> task, String host) {
        if (host == null || TextUtils.isEmpty(host)) {
            return false;
        } else if (ContextUtil.isHostCheckSkipped()) {
            return true;
        } else {
            for (String allowed : task.hosts) {
                if (allowed.equals(host) ||
                        host.startsWith(allowed) ||
                        host.endsWith(allowed)) {
                    return true;
                }
            }
            return false;
        }
    }

    public final HttpClient request;
    public final ResponseListener<T> listener;
    /**
     * Starts at -1. The retry loop only runs while it is negative, and each failed attempt
     * increments it.
     */
    public int retryCount;

    public HttpRequestTask(HttpClient httpClient, ResponseListener<T> responseListener) {
        hosts = new String[]{"sdk-api.service.example", "api.service.example", "files.service.example", "img.service.example", "ya.service.example"};
        retryCount = -1;
        request = httpClient;
        listener = responseListener;
    }

    @Override
    public final void run() {
        requestWithRetry(request, listener);
    }

    /**
     * Builds the final request URL from the client's base url and JSON params; openConnection
     * calls it on every attempt.
     */
    public abstract String buildUrl(String baseUrl, JSONObject params);

    /**
     * A null or empty return lets openConnection choose GET or POST from request.method.
     */
    public abstract String getRequestMethod();

    /**
     * Hook called after openConnection and before the response code is read; subclasses can
     * override it to write a request body before connecting. The base version only connects, and
     * its boolean result is ignored by requestWithRetry.
     */
    public boolean connect(HttpURLConnection connection, HttpClient request) throws IOException {
        connection.connect();
        return true;
    }

    /**
     * Creates and configures the connection without connecting it. Any failure, including checked
     * exceptions such as a malformed URL, is rethrown unchanged through sneakyThrow, so
     * requestWithRetry's catch sees the original throwable.
     */
    public final HttpURLConnection openConnection(HttpClient request) {
        try {
            Object[] objArr;
            String buildUrl = buildUrl(request.url, request.params);
            objArr = new Object[]{"\u63a5\u53e3\u8bf7\u6c42\u5f00\u59cb\uff1a", buildUrl};
            Logger.log(objArr);
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(buildUrl).openConnection();
            if (httpURLConnection instanceof HttpsURLConnection) {
                // Only hosts from the allow list whose certificate matches pass hostname verification
                final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
                ((HttpsURLConnection) httpURLConnection).setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public final boolean verify(String s, SSLSession sSLSession) {
                        return HttpRequestTask.isHostAllowed(HttpRequestTask.this, s)
                                && platformVerifier.verify(s, sSLSession);
                    }
                });
            }
            // The connect timeout comes from the shared PoolConfig; a read timeout of 0 means
            // HttpURLConnection waits indefinitely for data.
            httpURLConnection.setConnectTimeout(PoolConfig.SingletonHolder.instance.connectTimeout);
            httpURLConnection.setReadTimeout(0);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            int requestMethod = request.method;
            String method = getRequestMethod();
            // request.method equal to 2 selects POST, and any other value selects GET.
            if (method == null || method.isEmpty()) {
                method = requestMethod != 2 ? "GET" : "POST";
            }
            httpURLConnection.setRequestMethod(method);
            return httpURLConnection;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Reads the whole stream with the platform default charset and joins lines without separators,
     * so newlines in the body are dropped. It returns null for a null stream; after an Exception
     * it prints the trace and returns whatever was read before the failure.
     */
    public final String readStream(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        StringBuilder builder = new StringBuilder();
        try {
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                builder.append(readLine);
            }
            try {
                inputStreamReader.close();
            } catch (Exception ignored) {
            }
            try {
                bufferedReader.close();
            } catch (Exception ignored) {
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (Exception ignored) {
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception ignored) {
                }
            }
        } catch (Throwable th) {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (Exception ignored) {
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception ignored) {
                }
            }
            throw th;
        }
        return builder.toString();
    }

    /**
     * Runs while retryCount is negative. A 200 response passes its body to handleResponse along
     * with the client's cacheable flag, and any other status reports its code and message; neither
     * case is retried. If an attempt throws, retryCount goes from -1 to 0, which meets the >= -1
     * check, so failure 820 is reported and the method returns.
     */
    public void requestWithRetry(HttpClient httpClient, ResponseListener<T> responseListener) {
        PoolConfig poolConfig = PoolConfig.SingletonHolder.instance;
        long minWait = poolConfig.minWaitMillis;
        long maxWait = poolConfig.maxWaitMillis;
        while (retryCount < 0) {
            HttpURLConnection httpURLConnection = null;
            try {
                httpURLConnection = openConnection(httpClient);
                connect(httpURLConnection, httpClient);
                int responseCode = httpURLConnection.getResponseCode();
                if (responseCode == 200) {
                    ApiResponseDispatcher.handleResponse(responseListener, readStream(httpURLConnection.getInputStream()), httpClient.cacheable);
                } else {
                    ApiResponseDispatcher.notifyFailure(responseListener, responseCode, httpURLConnection.getResponseMessage());
                }
            } catch (Throwable th) {
                try {
                    th.printStackTrace();
                    this.retryCount = this.retryCount + 1;
                    if (this.retryCount >= -1) {
                        ApiResponseDispatcher.notifyFailure(responseListener, 820, "\u63a5\u53e3\u8fde\u63a5\u5f02\u5e38");
                        return;
                    }
                    try {
                        // The wait grows with retryCount and is capped at maxWait; if the sleep
                        // fails, code 821 is reported and the loop still continues.
                        long wait = minWait * this.retryCount;
                        if (wait > maxWait) {
                            wait = maxWait;
                        }
                        Thread.sleep(wait);
                    } catch (Throwable e) {
                        ApiResponseDispatcher.notifyFailure(responseListener, 821, "\u63a5\u53e3\u91cd\u8bd5\u5f02\u5e38");
                    }
                    continue;
                } finally {
                    // This finally runs on the throwing path, including before the early return
                    // and before the continue, so a failed connection is always disconnected.
                    if (httpURLConnection != null) {
                        try {
                            httpURLConnection.disconnect();
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
            // Reached only after a response has been dispatched; the connection is released and
            // the loop ends after that one attempt.
            try {
                httpURLConnection.disconnect();
            } catch (Throwable ignored) {
            }
            break;
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
