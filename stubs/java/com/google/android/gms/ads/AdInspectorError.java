// Stand-in for the Google Mobile Ads (AdMob) API: the error the ad inspector reports.
package com.google.android.gms.ads;

public class AdInspectorError extends AdError {
    public AdInspectorError(int code, String message) {
        super(code, message);
    }
}
