package com.util;

import android.util.Log;

public class Logger {

    public static void log(Class<?> cls, String message) {
        Log.i(cls.getSimpleName(), message);
    }

    public static void logError(Class<?> cls, String message) {
        Log.e(cls.getSimpleName(), message);
    }
}
