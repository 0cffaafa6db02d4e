package com.tormelin.bookread.text.readfile;

import android.view.ViewStub;

/**
 * The dimmed watch-ad entry of the half-screen pay list, for an ad that can't be watched now
 * (layout_chapter_pay_watch_ads_d_un_enable, as on the pay wall).
 */
public class WatchAdPartUnEnableHolder extends WatchAdPartDUnEnableHolder {

    public WatchAdPartUnEnableHolder(ViewStub viewStub, WatchMultiAdListener listener) {
        super(viewStub, listener);
    }
}
