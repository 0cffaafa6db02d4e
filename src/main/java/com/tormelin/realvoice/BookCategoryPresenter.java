package com.tormelin.realvoice;

import android.content.Intent;

/**
 * What the chapter list screen of an audiobook asks of its presenter.
 */
public abstract class BookCategoryPresenter {
    /** The book whose mobile-data prompt the screen shows. */
    public String noWifiTipOption;

    public abstract void handleIntent(Intent intent);

    public abstract void loadPage(int pageIndex, int pageSize);

    /** A row was tapped: its chapter plays. */
    public abstract void onChapterClick(VoiceChapterItemData data);

    /** A row's action was tapped: buy or download its chapter. */
    public abstract void onChapterActionClick(VoiceChapterItemData data);

    /** Mobile data was accepted for playing (needPlay) or downloading the chapter. */
    public abstract void continueWithoutWifi(VoiceChapterItemData chapter, boolean needPlay);

    public abstract void onNoWifiDialogDismiss(VoiceChapterItemData chapter);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();
}
