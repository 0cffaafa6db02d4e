/*
 * Callback receiving an ad SDK failure with its type, cause and extras.
 */
package com.tormelin;

import android.os.Bundle;

import com.tormelin.advertise.AdSdkType;

public interface ErrorCallBack {
    void onAdSdkError(AdSdkType adSdkType, Throwable throwable, Bundle bundle);
}
