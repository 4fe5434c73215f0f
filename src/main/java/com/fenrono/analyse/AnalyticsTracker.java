package com.fenrono.analyse;

import android.content.Context;

import com.brivono.OkHttpUtil;
import com.fenrono.Manager;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.util.Logger;

import java.io.IOException;

/**
 * Sends the SDK's events to the vendor console.
 */
public class AnalyticsTracker {
    static final String TRACK_URL = "http://console.vendor.example/redsystem/api/track";

    private static final AnalyticsTracker instance = new AnalyticsTracker();

    private String packageName;

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    public void init(Context context) {
        if (context != null) {
            packageName = context.getPackageName();
        }
    }

    public void track(String event, String value) {
        HttpUrl url = HttpUrl.parse(TRACK_URL).newBuilder()
                .addQueryParameter("publisherId", Manager.config.publisherId)
                .addQueryParameter("package", packageName)
                .addQueryParameter("event", event)
                .addQueryParameter("value", value)
                .build();
        send(url, AnalyticsTracker.class);
    }

    /** GET url, logging the outcome; no answer is needed. */
    public static void send(HttpUrl url, final Class<?> from) {
        OkHttpUtil.enqueue(new Request.Builder().url(url).build(), new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Logger.logError(from, "上报失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Logger.log(from, "上报：" + response.code());
                response.body().close();
            }
        });
    }
}
