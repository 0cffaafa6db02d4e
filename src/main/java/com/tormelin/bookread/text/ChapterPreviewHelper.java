package com.tormelin.bookread.text;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Keeps which chapter files are previews (the opening part of a chapter not yet paid for). A
 * preview holds for PREVIEW_VALID_MILLIS from when its chapter was loaded. When payment changes
 * (a top-up, a card, a purchase) the previews are dropped and the listeners check again.
 */
public final class ChapterPreviewHelper {
    public static final long PREVIEW_VALID_MILLIS = 30 * 60 * 1000L;

    public interface PreviewCacheListener {
        void checkPreviewExposure();
    }

    public static final HashSet<String> previewPaths = new HashSet<>();
    public static final ArrayList<PreviewCacheListener> listeners = new ArrayList<>();

    public static void setPreviewCacheListener(PreviewCacheListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeCacheListener(PreviewCacheListener listener) {
        listeners.remove(listener);
    }

    public static synchronized void markPreview(String filePath) {
        if (filePath != null) {
            previewPaths.add(filePath);
        }
    }

    public static synchronized boolean isPreview(String filePath) {
        return filePath != null && previewPaths.contains(filePath);
    }

    /** Whether a preview loaded at that time has run out. */
    public static boolean isExpired(long loadTime) {
        return loadTime > 0 && System.currentTimeMillis() - loadTime > PREVIEW_VALID_MILLIS;
    }

    /** Payment changed: previews are dropped and the listeners check the chapter shown again. */
    public static void refresh() {
        synchronized (ChapterPreviewHelper.class) {
            previewPaths.clear();
        }
        for (PreviewCacheListener listener : new ArrayList<>(listeners)) {
            listener.checkPreviewExposure();
        }
    }
}
