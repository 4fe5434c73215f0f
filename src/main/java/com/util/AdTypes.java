package com.util;

public class AdTypes {

    public enum AdChannel {
        GDT
    }

    public enum AdPlacement {
        gameSplash, awake, banner, insert, nativeAd, incent
    }
}
