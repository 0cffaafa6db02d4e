package com.tormelin.bookread.text.rewards;

import android.app.Activity;
import android.view.View;

import com.tormelin.bookread.text.ExitReadingPopupWindow;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.frame.dialogfragment.BaseDialogFragment;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.recharge.retention.RechargeRetentionHelper;
import com.tormelin.returnpush.ReturnPushDataHelper;

/**
 * Notes when the reader touches the style-D pay wall of a locked chapter. Leaving the book after
 * such a touch, without buying, brings up the exit offer once.
 */
public class StyleDViewTouchMonitor implements StyleDPageMonitor {

    public interface StyleDPageMonitorProvider {
        StyleDPageMonitor getMonitor();
    }

    public static boolean touched;

    public final Activity activity;
    public final RechargeRetentionHelper retentionHelper;
    public final ReturnPushDataHelper pushDataHelper;
    public BookChapterInfo chapterInfo;
    public ProtocolData.GetChaptersResponse chaptersResponse;

    public StyleDViewTouchMonitor(Activity activity, RechargeRetentionHelper retentionHelper, ReturnPushDataHelper pushDataHelper) {
        this.activity = activity;
        this.retentionHelper = retentionHelper;
        this.pushDataHelper = pushDataHelper;
    }

    public static void markTouched(View view) {
        touched = true;
    }

    public static void recordClick(View view) {
        touched = true;
    }

    public void setChapterInfo(BookChapterInfo chapterInfo) {
        if (this.chapterInfo == null || chapterInfo == null || this.chapterInfo.chapterIndex != chapterInfo.chapterIndex) {
            resetTouch();
        }
        this.chapterInfo = chapterInfo;
    }

    public void setChaptersResponse(ProtocolData.GetChaptersResponse response) {
        this.chaptersResponse = response;
    }

    @Override
    public void resetTouch() {
        touched = false;
    }

    /** The exit offer, when the pay wall of the locked chapter was touched; null otherwise. */
    public BaseDialogFragment tryShowDialog(ExitReadingPopupWindow.Listener listener) {
        if (!touched || chapterInfo == null || !chapterInfo.isLocked()) {
            return null;
        }
        resetTouch();
        return ExitReadingPopupWindow.show(activity, true, chapterInfo, listener);
    }
}
