/*
 * Callbacks fired when an ad entry is shown and when it is clicked, each given the view and its ad
 * data.
 */
package com.tormelin.bookread.text.readfile;

import android.view.View;

import com.tormelin.netprotocol.data.AdmobAdDto20018;

public interface WatchAdOnReadListener {
    void onWatchAdShown(View adType, AdmobAdDto20018 data);
    void onWatchAdClicked(View adType, AdmobAdDto20018 data);
}
