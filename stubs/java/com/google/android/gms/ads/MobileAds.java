// Stand-in for the Google Mobile Ads (AdMob) API: the SDK entry point. No mediation adapters run
// here, so initialisation completes at once with none, and the ad inspector cannot open.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.Collections;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(Collections::emptyMap));
    }

    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdInspectorClosed(
                new AdInspectorError(AdRequest.ERROR_CODE_INTERNAL_ERROR, "The ad inspector is not available.")));
    }

    /** Without the SDK there is no ad content in web views to register. */
    public static void registerWebView(WebView webView) {
    }
}
