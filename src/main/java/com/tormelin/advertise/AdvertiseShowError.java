package com.tormelin.advertise;

/**
 * An error that came while showing an ad, not while loading it.
 */
public class AdvertiseShowError extends AdvertiseError {

    public AdvertiseShowError(AdvertiseError error) {
        super(error.adSdkType, error.adType, error.appId, error.adUnitId, error.errorCode, error.errorMsg, error.cause);
    }
}
