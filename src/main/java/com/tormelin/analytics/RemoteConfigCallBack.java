/*
 * Callback that receives a remote config map together with its AdSdkType.
 */
package com.tormelin.analytics;

import com.tormelin.advertise.AdSdkType;

import java.util.HashMap;

public interface RemoteConfigCallBack {
    void onRemoteConfig(HashMap<String, Object> config, AdSdkType sdkType);
}
