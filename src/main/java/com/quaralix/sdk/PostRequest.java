/*
 * Sends a POST to the base URL unchanged. The params JSON is serialized, encrypted through
 * QuaraLixAdLib.e, and written as the UTF-8 body. connect returns true once a body has been
 * written, returns false when there is no request or no params, and rethrows any failure
 * unchecked.
 */
package com.quaralix.sdk;

import android.text.TextUtils;

import com.quaralix.sdk.core.QuaraLixAdLib;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class PostRequest<T> extends HttpRequestTask<T> {
    public PostRequest(HttpClient request, ResponseListener<T> listener) {
        super(request, listener);
    }

    @Override
    public final String buildUrl(String baseUrl, JSONObject params) {
        return baseUrl;
    }

    @Override
    public final String getRequestMethod() {
        return "POST";
    }

    @Override
    public final boolean connect(HttpURLConnection connection, HttpClient request) {
        try {
            if(request != null && request.params != null) {
                connection.setDoOutput(true);
                String paramsJson = request.params.toString();
                // An empty serialized string skips encryption and results in an empty body.
                if(!TextUtils.isEmpty(paramsJson)) {
                    String plainJson = paramsJson;
                    int loadState = QuaraLixAdLib.loadState;
                    // 请求体需加密，加密失败时发送空内容
                    paramsJson = "";
                    try {
                        // The encrypted bytes become a UTF-8 string here and are turned back into
                        // UTF-8 bytes at the write.
                        byte[] encrypted = QuaraLixAdLib.e(plainJson, 5, 0);
                        paramsJson = new String(encrypted, StandardCharsets.UTF_8);
                    } catch (final Throwable e) {
                        e.printStackTrace();
                    }
                }
                // try-with-resources closes the output stream even when the write throws.
                try (OutputStream outputStream = connection.getOutputStream()) {
                    outputStream.write(paramsJson.getBytes(StandardCharsets.UTF_8));
                    outputStream.flush();
                }
                return true;
            }
            return false;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The unchecked generic cast lets checked exceptions such as IOException leave connect without
     * a throws clause. The RuntimeException return type only lets callers write throw in front of
     * the call.
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
