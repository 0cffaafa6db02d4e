package com.tormelin.bookread.text;

import com.tormelin.bookread.text.textpanel.PageBitmap;

import java.lang.ref.WeakReference;

/**
 * Watches the pages the reader shows: each new page is reported to the reader (shown, exposed,
 * page ads and the progress in the banner) once monitoring has started.
 */
public class PageMonitor {
    public final WeakReference<TextViewerActivity> activityRef;
    public PageBitmap page;
    public boolean started;

    public PageMonitor(TextViewerActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void start() {
        started = true;
        refresh();
    }

    public void onPageSwitched(PageBitmap page) {
        this.page = page;
        refresh();
    }

    /** Reports the page shown again. */
    public void refresh() {
        TextViewerActivity activity = activityRef.get();
        if (!started || page == null || com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
            return;
        }
        activity.onPageBitmapShown(page);
        activity.exposePageBitmap(page, 0);
        activity.loadAdForBitmap(page);
        activity.updateBannerPercent();
    }

    public void destroy() {
        started = false;
        page = null;
    }
}
