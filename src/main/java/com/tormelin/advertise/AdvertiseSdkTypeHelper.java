package com.tormelin.advertise;

import com.tormelin.storage.KVFactory;

/**
 * The ad platform the server chose at login (adInitType), kept across starts.
 */
public final class AdvertiseSdkTypeHelper {
    private static final String KEY_AD_INIT_TYPE = "ad_init_type";

    public static int getSdkType(int defValue) {
        return KVFactory.getDefault().getInt(KEY_AD_INIT_TYPE, defValue);
    }

    public static void setSdkType(int type) {
        KVFactory.getDefault().putInt(KEY_AD_INIT_TYPE, type);
    }
}
