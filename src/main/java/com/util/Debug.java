package com.util;

import android.util.Log;

public class Debug {
    public static final String TAG = "tjap_Debug";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
