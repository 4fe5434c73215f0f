package com.util;

import android.Manifest;

/**
 * What the app's manifest must declare for the SDK to start.
 */
public class Constants {
    public static final String[] REQUIRED_ACTIVITIES = {
            "com.fenrono.ads.channel.g.SplashActivity"
    };

    public static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public static final String[] REQUIRED_SERVICES = {
            "com.qq.e.comm.DownloadService"
    };
}
