/*
 * Runs GET requests and image downloads on a shared cached thread pool and hands the results back
 * on the main thread. get builds a query string from alternating key/value params and parses the
 * body with Gson into an ApiResponse of the given data type. A non-1 status or any exception
 * becomes onFailure with a message. loadImage tags the ImageView with its url so that a late
 * download is shown only if the view still wants it. read does the blocking HTTP fetch for both
 * paths, so it must never run on the main thread.
 */
package com.zalnevo.shoppingguide.network;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dataoke.shoppingguide.app539011.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnevo.shoppingguide.util.common.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 接口请求：后台线程GET，结果用Gson解析后回到主线程
 */
public class ApiClient {

    /**
     * Both methods run on the main thread, and neither runs when the Context given to get is an
     * Activity that is finishing or destroyed.
     */
    public interface Callback<T> {
        void onSuccess(ApiResponse<T> response);

        void onFailure(String message);
    }

    /**
     * A cached pool reuses idle threads and starts new ones as needed, so concurrent requests
     * don't queue behind each other.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Bound to the main looper; every callback and ImageView update is posted through it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final Gson GSON = new Gson();

    /**
     * 接口地址 + path
     */
    public static String url(Context context, String path) {
        // No separator is inserted, so the base string and path must join exactly as written.
        return context.getString(R.string.api_base_url) + path;
    }

    /**
     * params为键值对：key1, value1, key2, value2 ...
     */
    public static <T> void get(final Context context, String path, Type dataType, final Callback<T> callback, Object... params) {
        StringBuilder sb = new StringBuilder(url(context, path));
        try {
            // Pairs are read two at a time and a trailing key without a value is ignored. Example:
            // ("token", t, "ids", "1,2") gives ?token=t&ids=1%2C2. Keys are appended raw, only
            // values are URL-encoded, and a null value becomes the text "null".
            for (int i = 0; i + 1 < params.length; i += 2) {
                sb.append(i == 0 ? '?' : '&').append(params[i]).append('=')
                        .append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
            }
        } catch (Exception e) {
            // This is thrown on the caller's thread before any request starts.
            throw new IllegalArgumentException(e);
        }
        final String url = sb.toString();
        // T is erased at runtime, so the full ApiResponse<dataType> type is built here for Gson to
        // parse data into the right class.
        final Type type = TypeToken.getParameterized(ApiResponse.class, dataType).getType();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse<T> response = null;
                String error = null;
                try {
                    // The body is decoded as UTF-8 before parsing.
                    response = GSON.fromJson(new String(read(url), "UTF-8"), type);
                    // Status 1 counts as success; any other status reports the server's message.
                    if (response.getStatus() != 1) {
                        error = response.getMessage();
                    }
                } catch (Exception e) {
                    // Non-200 codes from read, network errors and parse errors all end up here as
                    // the exception text.
                    error = e.toString();
                }
                // Copied into final locals so the posted Runnable can capture them.
                final ApiResponse<T> result = response;
                final String message = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // 页面已关闭时丢弃结果
                        if (context instanceof Activity
                                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                            return;
                        }
                        // The choice depends only on whether an error message was recorded.
                        if (message == null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(message);
                        }
                    }
                });
            }
        });
    }

    /**
     * 后台下载图片后显示到imageView
     */
    public static void loadImage(final ImageView imageView, final String url) {
        // The tag is set before the download starts, so the latest call on a recycled view wins
        // over earlier ones.
        imageView.setTag(url);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] bytes = read(url);
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            // 列表复用时只显示最后一次请求的图片
                            if (url.equals(imageView.getTag())) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Failures are only logged; the view keeps whatever image it had.
                    LogUtil.logError("loadImage-->" + e.toString());
                }
            }
        });
    }

    /**
     * 同步读取url的全部内容，须在后台线程调用
     */
    public static byte[] read(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Connect timeout is 5 s and read timeout is 10 s, both in milliseconds.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(10000);
        try {
            // Any code other than 200, other 2xx codes included, is thrown with the code in its
            // message.
            if (conn.getResponseCode() != 200) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Reads 8 KB chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Running in finally releases the connection whether reading succeeded or threw.
            conn.disconnect();
        }
    }
}
