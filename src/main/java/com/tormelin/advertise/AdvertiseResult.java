package com.tormelin.advertise;

/**
 * A loaded ad. A result that nobody shows is handed to onResult, which releases it.
 */
public abstract class AdvertiseResult extends AdvertiseInfo {

    public void release() {
    }

    public boolean isExpired() {
        return false;
    }

    public void onResult() {
        release();
    }
}
