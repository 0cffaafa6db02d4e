package com.tormelin.advertise;

/**
 * The ad platform the server chose at login (adInitType), held while the app runs: a new start logs
 * in again, refreshing the account, and hears it anew.
 */
public final class AdvertiseSdkTypeHelper {
    private static int sdkType = -1;

    public static int getSdkType(int defValue) {
        return sdkType == -1 ? defValue : sdkType;
    }

    public static void setSdkType(int type) {
        sdkType = type;
    }
}
