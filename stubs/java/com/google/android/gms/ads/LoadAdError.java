// Stand-in for the Google Mobile Ads (AdMob) API: the error a failed load reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** No ad server answered, so there is no response. */
    public ResponseInfo getResponseInfo() {
        return null;
    }
}
