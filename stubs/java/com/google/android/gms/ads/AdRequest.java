// Stand-in for the Google Mobile Ads (AdMob) API: an ad request. Nothing here reaches an ad server.
package com.google.android.gms.ads;

import android.content.Context;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    protected final String contentUrl;

    protected AdRequest(AbstractAdRequestBuilder<?> builder) {
        contentUrl = builder.contentUrl;
    }

    /** No device is registered as a test device. */
    public boolean isTestDevice(Context context) {
        return false;
    }

    public static class Builder extends AbstractAdRequestBuilder<Builder> {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
