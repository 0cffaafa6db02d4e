package com.tormelin.bookread.text.banner;

import android.app.Activity;
import android.view.View;

import com.tormelin.R;
import com.tormelin.bookread.text.TextViewBannerHolder;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.textpanel.PageBitmap;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.ProtocolData;

/**
 * The footer banner ad under the reader's page: binds the chapter list response (which carries
 * the footer ads) to the banner holder, follows the chapter shown (ads are off in locked or
 * ad-free chapters) and the day/night theme. When the reader closes the ad, the banner stays
 * off for that chapter ({@link #chapterIndex}).
 */
public class TextReadBannerManager implements TextViewBannerHolder.BannerListener {

    /** The chapter whose banner the reader closed; -1 when none was closed. */
    public int chapterIndex = -1;

    public TextViewBannerHolder bannerHolder;
    public BookChapterInfo currentChapter;
    public ProtocolData.GetChaptersResponse chaptersResponse;

    public TextReadBannerManager(Activity activity) {
        View stub = activity == null ? null : activity.findViewById(R.id.banner_ad_panel);
        if (stub instanceof AsyncViewStub) {
            bannerHolder = new TextViewBannerHolder((AsyncViewStub) stub, this);
        }
    }

    /** The chapter list response arrived (or changed): shows its footer ads when allowed. */
    public void setChaptersResponse(ProtocolData.GetChaptersResponse response) {
        this.chaptersResponse = response;
        if (bannerHolder != null) {
            bannerHolder.updateAdEnabled(currentChapter);
            bannerHolder.setData2(response);
        }
    }

    /** The chapter shown changed. */
    public void onChapterChanged(BookChapterInfo chapterInfo) {
        updateChapter(chapterInfo);
    }

    /** The chapter shown, or its pay state, changed: re-checks whether ads are allowed in it. */
    public void updateChapter(BookChapterInfo chapterInfo) {
        currentChapter = chapterInfo;
        if (bannerHolder == null) {
            return;
        }
        if (chapterInfo != null && chapterInfo.chapterIndex == chapterIndex) {
            chapterInfo.setShowBanner(false);
        }
        bannerHolder.updateAdEnabled(chapterInfo);
    }

    /** A page was shown: follows its chapter (pages of the next chapter may come first). */
    public void onPageChanged(PageBitmap page) {
        if (page == null) {
            return;
        }
        BookChapterInfo chapterInfo = page.getChapterInfo();
        if (chapterInfo != null && chapterInfo != currentChapter) {
            updateChapter(chapterInfo);
        }
    }

    /** Binds the banner again (e.g. after the ad-free state or the screen layout changed). */
    public void refresh() {
        if (bannerHolder != null) {
            bannerHolder.updateAdEnabled(currentChapter);
            bannerHolder.rebind();
        }
    }

    /** The reading background changed. */
    public void refreshColor() {
        if (bannerHolder != null) {
            bannerHolder.applyTheme();
        }
    }

    public void onNightModeChanged() {
        if (bannerHolder != null) {
            bannerHolder.applyTheme();
            bannerHolder.refreshDayMode();
        }
    }

    @Override
    public void onAdClose() {
        BookChapterInfo chapterInfo = currentChapter;
        if (chapterInfo != null) {
            chapterIndex = chapterInfo.chapterIndex;
            chapterInfo.setShowBanner(false);
        }
        if (bannerHolder != null) {
            bannerHolder.updateAdEnabled(chapterInfo);
        }
    }

    public void destroy() {
        if (bannerHolder != null) {
            bannerHolder.release();
            bannerHolder = null;
        }
        currentChapter = null;
        chaptersResponse = null;
    }
}
