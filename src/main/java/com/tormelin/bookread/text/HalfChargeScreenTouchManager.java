package com.tormelin.bookread.text;

import android.app.Activity;

import com.tormelin.bookread.text.readfile.BookChapterInfo;

import java.lang.ref.WeakReference;

/**
 * Knows the reader and the chapter it shows; when the reader's page is touched while that chapter
 * is a half-screen pay chapter, its callback is told (so a running preview ends).
 */
public final class HalfChargeScreenTouchManager {
    public static final HalfChargeScreenTouchManager instance = new HalfChargeScreenTouchManager();

    public interface TouchCallBack {
        void onTouch();
    }

    public WeakReference<Activity> activityRef;
    public BookChapterInfo chapterInfo;
    public TouchCallBack callBack;

    public static HalfChargeScreenTouchManager getInstance() {
        return instance;
    }

    public void setTouchCallBack(TouchCallBack callBack) {
        this.callBack = callBack;
    }

    public void bind(Activity activity, BookChapterInfo chapterInfo) {
        this.activityRef = new WeakReference<>(activity);
        this.chapterInfo = chapterInfo;
    }

    /** The page of the given reader was touched. */
    public void onTouch(Activity activity) {
        if (activityRef != null && activityRef.get() == activity && chapterInfo != null
                && chapterInfo.isLocked() && chapterInfo.isHalfScreenPay() && callBack != null) {
            callBack.onTouch();
        }
    }

    public void clear() {
        activityRef = null;
        chapterInfo = null;
        callBack = null;
    }
}
