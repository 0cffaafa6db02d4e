// Stand-in for the Google Mobile Ads (AdMob) API: the state of the mediation adapters after init.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
