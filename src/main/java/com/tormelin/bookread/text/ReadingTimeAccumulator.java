package com.tormelin.bookread.text;

import android.app.Activity;
import android.os.SystemClock;

import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import androidx.annotation.Nullable;

/**
 * Adds up the time spent reading a book (not while listening or paused) and reports it to the
 * server (protocol 500431), which answers with the reading rewards earned.
 */
public class ReadingTimeAccumulator {

    public interface TimeUploadCallBack {
        void onUploaded(ProtocolData.Response_500431 response);
    }

    public final Activity activity;
    public final HttpHelper httpHelper = new HttpHelper();
    public TimeUploadCallBack callBack;
    public String bookId;
    public BookChapterInfo chapter;
    public long readMillis;
    public long resumedAt;
    public boolean listening;

    public ReadingTimeAccumulator(Activity activity) {
        this.activity = activity;
    }

    public void setTimeUploadCallBack(TimeUploadCallBack callBack) {
        this.callBack = callBack;
    }

    public String getSourcePageName() {
        return activity.getClass().getSimpleName();
    }

    /** Starts counting for another book, which was read for readTime ms before. */
    public void switchBook(String bookId, long readTime) {
        pause();
        this.bookId = bookId;
        this.readMillis = readTime;
        resume();
    }

    public void setChapter(BookChapterInfo chapter) {
        this.chapter = chapter;
    }

    public void setListening(boolean listening) {
        pause();
        this.listening = listening;
        resume();
    }

    public void resume() {
        if (resumedAt == 0 && !listening) {
            resumedAt = SystemClock.elapsedRealtime();
        }
    }

    public void pause() {
        if (resumedAt > 0) {
            readMillis += SystemClock.elapsedRealtime() - resumedAt;
            resumedAt = 0;
        }
    }

    /** Stops counting; with upload, the time so far is reported. */
    public void pause(boolean upload) {
        pause();
        if (upload) {
            refresh(true);
        }
    }

    /** Counts the time up to now in the chapter and reports it. */
    public void accumulate(BookChapterInfo chapter, boolean requestRead) {
        if (chapter != null) {
            this.chapter = chapter;
        }
        refresh(requestRead);
    }

    /** Reports the reading time; unless forced only when counting is going on. */
    public void refresh(boolean force) {
        boolean counting = resumedAt > 0;
        pause();
        if (force || counting) {
            upload();
        }
        if (counting) {
            resume();
        }
    }

    public void upload() {
        if (bookId == null || bookId.isEmpty()) {
            return;
        }
        NetWriter writer = new NetWriter();
        writer.append("BookId", bookId);
        writer.append("ChapterId", chapter == null ? "" : chapter.getChapterId());
        writer.append("ReadTime", readMillis / 1000);
        HttpHelper.Builder<ProtocolData.Response_500431> builder = httpHelper.newBuilder();
        builder.setDataClass(ProtocolData.Response_500431.class).setTag(500431).setUrl(writer.url(500431)).setForcePull(true)
                .setCallback(new HttpCallback<ProtocolData.Response_500431>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_500431 response) {
                        if (response != null && response.resultState == 10000 && callBack != null) {
                            callBack.onUploaded(response);
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable throwable) {
                    }
                });
        builder.get();
    }
}
