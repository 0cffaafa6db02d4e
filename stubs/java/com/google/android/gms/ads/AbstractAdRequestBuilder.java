// Stand-in for the Google Mobile Ads (AdMob) API: the common part of the ad request builders.
package com.google.android.gms.ads;

public abstract class AbstractAdRequestBuilder<T extends AbstractAdRequestBuilder<T>> {
    String contentUrl;

    @SuppressWarnings("unchecked")
    public T setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
        return (T) this;
    }
}
