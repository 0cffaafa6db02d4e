package com.tormelin.bookread.text.readfile;

import android.view.ViewStub;

import com.tormelin.netprotocol.data.AdmobAdDto20018;

/**
 * The watch-ad-for-points entry of the pay wall (watch_ad_point, layout_chapter_pay_watch_ad_point):
 * a star and the ad's title; the pay wall binds it instead of the video button in its points mode.
 */
public class WatchAdPointPartHolder extends WatchMultiAdPartDHolder {

    public WatchAdPointPartHolder(ViewStub viewStub, WatchMultiAdListener listener) {
        super(viewStub, listener);
    }

    @Override
    public boolean isVideo(AdmobAdDto20018 ad) {
        return false;
    }
}
