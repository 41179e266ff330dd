/*
 * Fetches an image with a GET to the request URL, which is used unchanged, and reports a Bitmap or
 * a failure through ApiResponseDispatcher. Decoding takes two passes. A bounds-only pass reads the
 * image size, the stream is rewound, BitmapSizeUtil.computeSampleSize adjusts the options using
 * the imgW/imgH params, and then the full decode runs. The connection and stream are released in
 * finally on every path.
 */
package com.quaralix.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * 图片请求任务
 */
public final class ImageRequest<T> extends HttpRequestTask<T> {
    public ImageRequest(HttpClient request, ResponseListener<T> listener) {
        super(request, listener);
    }

    @Override
    public final String buildUrl(String url, JSONObject params) {
        return url;
    }

    @Override
    public final String getRequestMethod() {
        return "GET";
    }

    @Override
    public final void requestWithRetry(HttpClient request, ResponseListener<T> listener) {
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        try {
            conn = openConnection(request);
            inputStream = conn.getInputStream();
            Bitmap bitmap = null;
            JSONObject params = request.params;
            // If params or the keys are missing, both sizes stay 0 and are passed on to
            // BitmapSizeUtil as 0.
            int w = 0;
            int h = 0;
            if(params != null) {
                w = params.optInt("imgW");
                h = request.params.optInt("imgH");
            }
            if(inputStream != null) {
                InputStream stream = inputStream;
                // The rewind after the bounds pass needs mark/reset, so a stream without mark
                // support is wrapped in a BufferedInputStream.
                if(!inputStream.markSupported()) {
                    stream = new BufferedInputStream(inputStream);
                }
                // 先只解码尺寸，再按目标宽高解码
                stream.mark(Integer.MAX_VALUE);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(stream, null, options);
                try {
                    // If reset fails, the second decode continues from wherever the bounds pass
                    // stopped reading.
                    stream.reset();
                } catch (Exception ignored) {
                } 
                BitmapSizeUtil.computeSampleSize(options, w, h);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(stream, null, options);
            }
            if(bitmap != null) {
                ApiResponseDispatcher.notifySuccess(listener, (T) bitmap);
            } else {
                // A null bitmap, for example from a null stream or undecodable bytes, reports the
                // HTTP status code and message as the failure.
                ApiResponseDispatcher.notifyFailure(listener, conn.getResponseCode(), conn.getResponseMessage());
            }
        } catch(final Throwable e) {
            // Any throwable, including connection and I/O errors, becomes one fixed failure code
            // and message.
            ApiResponseDispatcher.notifyFailure(listener, 0x353, "图片加载异常");
        } finally {
            if(conn != null) {
                try {
                    conn.disconnect();
                } catch(Exception ignored) {
                }
            }
            IoUtil.closeQuietly(inputStream);
        }
    }
}
