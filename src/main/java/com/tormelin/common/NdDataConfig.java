package com.tormelin.common;

import android.content.Context;

/** Configuration of the data layer, set when the app starts (NdDataInit). */
public class NdDataConfig {
    public static Context appInit;
    public static DataConfigListener listener;
    public static String apiUrlHead;
    public static boolean isSpainProduct;
    public static boolean isStoriesProduct;
}
