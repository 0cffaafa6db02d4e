package com.tormelin.bookread.text.readfile;

import android.view.ViewStub;

/**
 * The watch-ad button of the half-screen pay list (layout_chapter_pay_watch_ads_new): an icon and
 * the ad's title, shown and run like the pay wall's button.
 */
public class WatchMultiAdNewPartHolder extends WatchMultiAdPartDHolder {

    public WatchMultiAdNewPartHolder(ViewStub viewStub, WatchMultiAdListener listener) {
        super(viewStub, listener);
    }
}
