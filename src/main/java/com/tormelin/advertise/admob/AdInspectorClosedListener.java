/*
 * Forwards the error handed over when the Google Mobile Ads ad inspector closes to
 * AdvertiseImpl.showInspectorError; both constructors keep no state, and the int argument is
 * ignored.
 */
package com.tormelin.advertise.admob;

import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.OnAdInspectorClosedListener;

/**
 * Called when the ad inspector closes.
 */
public final class AdInspectorClosedListener implements OnAdInspectorClosedListener {

    public AdInspectorClosedListener() {
    }

    public AdInspectorClosedListener(int i) {
    }

    @Override
    public final void onAdInspectorClosed(final AdInspectorError adInspectorError) {
        AdvertiseImpl.showInspectorError(adInspectorError);
    }
}
