package com.tormelin.zone.loder;

import com.tormelin.frame.FrameConst;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the chapter list pages, on the main thread, how the batch download of chapters goes.
 */
public class ChapterAdvancer {

    public interface OnAdvanceListener {
        void onStart();

        /**
         * progress: the share of the batch that came, in percent.
         */
        void onProgress(int progress);

        /**
         * The chapter (task key, see ChapterMenuUserHelper.buildKey) started or ended.
         */
        void onChapterProgress(int chapterIndex, String key);

        /**
         * Every chapter of the batch came; nextStart is the place after the last one.
         */
        void onComplete(int nextStart);

        /**
         * The batch ended; key is its last chapter's, empty when it was stopped.
         */
        void onFinish(String key);
    }

    private static final List<OnAdvanceListener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void addListener(OnAdvanceListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void removeListener(OnAdvanceListener listener) {
        LISTENERS.remove(listener);
    }

    static void start() {
        FrameConst.runOnUiThread(() -> {
            for (OnAdvanceListener listener : LISTENERS) {
                listener.onStart();
            }
        });
    }

    static void progress(int progress) {
        FrameConst.runOnUiThread(() -> {
            for (OnAdvanceListener listener : LISTENERS) {
                listener.onProgress(progress);
            }
        });
    }

    static void chapterProgress(int chapterIndex, String key) {
        FrameConst.runOnUiThread(() -> {
            for (OnAdvanceListener listener : LISTENERS) {
                listener.onChapterProgress(chapterIndex, key);
            }
        });
    }

    static void complete(int nextStart) {
        FrameConst.runOnUiThread(() -> {
            for (OnAdvanceListener listener : LISTENERS) {
                listener.onComplete(nextStart);
            }
        });
    }

    static void finish(String key) {
        FrameConst.runOnUiThread(() -> {
            for (OnAdvanceListener listener : LISTENERS) {
                listener.onFinish(key);
            }
        });
    }
}
