package com.tormelin.bookread.epub;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tormelin.frame.FrameConst;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Gets EPUB chapters ready for the reader. A chapter's text is written once to a cache file
 * ({@link #getChapterFile}), which the paged reader then reads. A chapter missing from a trial
 * copy sends the reader to buy the full book ({@link EpubRechargeActivity}, request
 * {@link #REQUEST_CODE_BUY}); once it is downloaded the waiting listener gets its path.
 */
public final class EpubHelper {

    /** Told when the chapter (or the bought full book) is ready; the argument is the book's path. */
    public interface OnEpubCompleteListener {
        void onComplete(String path);
    }

    /** Request code of the full-book purchase screen. */
    public static final int REQUEST_CODE_BUY = 6533;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static OnEpubCompleteListener pendingListener;

    private EpubHelper() {
    }

    /**
     * Makes the chapter readable. Returns false when there is nothing to wait for (the chapter is
     * in the file and its text is cached, or the request can't be served): the caller opens it at
     * once. Returns true when the listener will be told later: after the text is extracted, or
     * after the full book is bought.
     */
    public static boolean prepareChapter(Activity activity, final IEpubParser parser, final int chapterIndex,
                                         final OnEpubCompleteListener listener) {
        if (activity == null || parser == null) {
            return false;
        }
        final EpubBook book = parser.getBook();
        if (book == null || book.getChapter(chapterIndex) == null) {
            return false;
        }
        if (!parser.hasChapterContent(chapterIndex)) {
            if (book.isVip() && !TextUtils.isEmpty(book.getBookId())) {
                pendingListener = listener;
                Intent intent = new Intent(activity, EpubRechargeActivity.class);
                intent.putExtra(EpubRechargeActivity.EXTRA_BOOK_ID, book.getBookId());
                activity.startActivityForResult(intent, REQUEST_CODE_BUY);
                return true;
            }
            return false;
        }
        final File target = getChapterFile(book.getPath(), chapterIndex);
        if (target.isFile()) {
            return false;
        }
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        EXECUTOR.execute(() -> {
            try {
                parser.extractChapter(chapterIndex, target);
            } catch (IOException ignored) {
                // the reader shows the load failure when it finds no text
            }
            MAIN.post(() -> {
                Activity a = activityRef.get();
                if (a != null && !a.isFinishing() && listener != null) {
                    listener.onComplete(book.getPath());
                }
            });
        });
        return true;
    }

    /** Writes the chapter's text to its cache file now (on the calling thread) and returns it. */
    public static File extractChapter(String bookPath, int chapterIndex) throws IOException {
        File target = getChapterFile(bookPath, chapterIndex);
        if (!target.isFile()) {
            IEpubParser parser = EpubParser.create(bookPath);
            if (!parser.extractChapter(chapterIndex, target)) {
                return null;
            }
        }
        return target;
    }

    /** The cache file holding the text of the book's chapter. */
    public static File getChapterFile(String bookPath, int chapterIndex) {
        File root = FrameConst.appContext != null ? FrameConst.appContext.getCacheDir() : new File(System.getProperty("java.io.tmpdir", "/tmp"));
        File file = bookPath == null ? null : new File(bookPath);
        String key = Integer.toHexString(String.valueOf(bookPath).hashCode())
                + "_" + (file == null ? 0 : file.length()) + "_" + (file == null ? 0 : file.lastModified());
        return new File(new File(new File(root, "epub"), key), chapterIndex + ".txt");
    }

    /** Passes the purchase screen's result to the waiting listener. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_BUY) {
            return;
        }
        OnEpubCompleteListener listener = pendingListener;
        pendingListener = null;
        if (resultCode != Activity.RESULT_OK || listener == null) {
            return;
        }
        String path = data == null ? null : data.getStringExtra("absolutePath");
        if (path != null) {
            // the bought copy replaces the trial one
            EpubParser.release();
        }
        listener.onComplete(path);
    }
}
