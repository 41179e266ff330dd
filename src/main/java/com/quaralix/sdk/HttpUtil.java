/*
 * Holds the HTTP helpers used by request tasks. sendAsync queues an HttpRequestTask2 on the shared
 * executor. openConnection3 opens and connects a JSON connection with fixed 5-second timeouts.
 * readStreamToString collects a response body as text, and notifyError sends failures to the main
 * thread. The callback interfaces let one object receive both outcomes.
 */
package com.quaralix.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public final class HttpUtil {
    /**
     * Decrypted once when the class loads; openConnection3 compares the method against it to
     * decide whether request output is enabled.
     */
    public static final String POST_METHOD = CryptoUtil.decrypt("ED3B332313B783437A3EBC743A5F9CCE", CryptoUtil.getKey());

    /**
     * Because it extends ErrorCallback, a single callback object handles both success and failure.
     */
    public interface SuccessCallback<T> extends ErrorCallback {
        void onSuccess(T data);
    }

    public interface ErrorCallback {
        void onError(int code, Exception e);
    }

    public static void sendAsync(final String method, final String path, final String contentType, final SuccessCallback callback) {
        // No request body is passed, and the final argument is always 1 for calls made through
        // here.
        HttpRequestTask2 task = new HttpRequestTask2(path, null, method, contentType, callback, 1);
        Executor executor = AppExecutors.executor;
        // If the shared executor is null, the task is never run and the callback is never called.
        if (executor != null) {
            executor.execute(task);
        }
    }

    /**
     * Keys and values are appended exactly as given, and every pair, the last included, ends with
     * '&'; for example {a=1, b=2} gives a=1&b=2& in the map's own iteration order, and an empty
     * map gives an empty builder.
     */
    public static StringBuilder buildQueryString(Map<String, String> paramMap) {
        StringBuilder sbBuild = new StringBuilder();
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            sbBuild.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        return sbBuild;
    }

    public static HttpURLConnection openConnection3(String strUrl, String method) throws IOException {
        HttpURLConnection httpURLConnection;
        if (strUrl.startsWith("https:")) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // 使用系统默认的证书校验
                sslContext.init(null, null, new SecureRandom());
                SSLSocketFactory socketFactory = sslContext.getSocketFactory();
                httpURLConnection = (HttpsURLConnection) new URL(strUrl).openConnection();
                ((HttpsURLConnection) httpURLConnection).setSSLSocketFactory(socketFactory);
            } catch (Exception e) {
                e.printStackTrace();
                // If any step of the TLS setup throws, the same URL is opened again without the
                // custom socket factory.
                httpURLConnection = (HttpURLConnection) new URL(strUrl).openConnection();
            }
        } else {
            httpURLConnection = (HttpURLConnection) new URL(strUrl).openConnection();
        }
        httpURLConnection.setDoInput(true);
        if (method.equals(POST_METHOD)) {
            httpURLConnection.setDoOutput(true);
        }
        httpURLConnection.setRequestMethod(method);
        httpURLConnection.setConnectTimeout(5000);
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        // Asking for identity encoding keeps the server from compressing the body, so the stream
        // can be read as plain bytes.
        httpURLConnection.setRequestProperty("Accept-Encoding", "identity");
        httpURLConnection.setReadTimeout(5000);
        httpURLConnection.setUseCaches(false);
        // The connection is already connected on return, and connection failures surface as
        // IOException.
        httpURLConnection.connect();
        return httpURLConnection;
    }


    public static String readStreamToString(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            while (true) {
                // Reads 1 KB chunks until read returns -1 at end of stream.
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            // The bytes are decoded with the platform's default charset.
            return new String(byteArrayOutputStream.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            // Any read error gives null instead of a partial body, and both streams are still
            // closed in finally.
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            try {
                byteArrayOutputStream.close();
            } catch (IOException e5) {
                e5.printStackTrace();
            }
        }
    }

    public static void notifyError(final ErrorCallback errorCallback, final int code, final Exception e) {
        // Callbacks always run on the main thread, whatever thread reported the error.
        AppExecutors.runOnMainThread(new ErrorCallbackRunnable(errorCallback, code, e));
    }
}
