package com.fenrono;

import android.content.Context;

import com.fenrono.analyse.AnalyticsTracker;
import com.fenrono.location.LocationProvider;
import com.squareup.okhttp.HttpUrl;

/**
 * Sends the location taken after a successful start to the vendor console.
 */
public class LocationReporter {
    static final String REPORT_URL = "http://console.vendor.example/redsystem/api/location";

    private static final LocationReporter instance = new LocationReporter();

    public static LocationReporter getInstance() {
        return instance;
    }

    public void report(Context context, String publisherId, LocationProvider.LocationData data) {
        HttpUrl.Builder url = HttpUrl.parse(REPORT_URL).newBuilder()
                .addQueryParameter("publisherId", publisherId)
                .addQueryParameter("latitude", String.valueOf(data.latitude))
                .addQueryParameter("longitude", String.valueOf(data.longitude))
                .addQueryParameter("address", data.address);
        if (context != null) {
            url.addQueryParameter("package", context.getPackageName());
        }
        AnalyticsTracker.send(url.build(), LocationReporter.class);
    }
}
