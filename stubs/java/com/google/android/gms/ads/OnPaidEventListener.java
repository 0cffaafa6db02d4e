// Stand-in for the Google Mobile Ads (AdMob) API: told when an ad earns money.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
