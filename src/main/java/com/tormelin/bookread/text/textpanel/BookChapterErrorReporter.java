package com.tormelin.bookread.text.textpanel;

import android.util.Log;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.PathStack;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

/**
 * Reports problems of a book's chapters: what a reader submits on the error report screen (sent
 * to the server), and failures the reader met itself (a chapter without text, a book that does
 * not open), which go to the error log of the analytics.
 */
public class BookChapterErrorReporter {

    /**
     * Protocol of the reader's chapter error report. The id is not attested in the app's code; it
     * is taken next to 8100, the protocol giving the report's error types.
     */
    public static final int PROTOCOL_REPORT = 8101;

    /** Sends the reader's report: the kind of error (its label) and the reader's words. */
    public void report(String bookId, int chapterIndex, String type, String content,
                       HttpCallback<ProtocolData.BaseResponse> callback) {
        NetWriter writer = new NetWriter();
        writer.append("BookId", bookId == null ? "" : bookId);
        // 1-based on the wire, as the reader sends chapter indexes elsewhere
        writer.append("ChapterIndex", chapterIndex + 1);
        writer.append("ErrorType", type == null ? "" : type);
        writer.append("Content", content == null ? "" : content);
        HttpHelper.Builder<ProtocolData.BaseResponse> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.BaseResponse.class);
        builder.setTag(PROTOCOL_REPORT);
        builder.setUrl(writer.url(PROTOCOL_REPORT));
        builder.setForcePull(true);
        builder.setCallback(callback);
        builder.get();
    }

    /** The chapter came without readable text. */
    public void report(BookChapterInfo chapterInfo) {
        if (chapterInfo == null) {
            return;
        }
        String detail = "book=" + chapterInfo.bookId
                + " chapter=" + chapterInfo.chapterIndex + "/" + chapterInfo.getChapterId()
                + " name=" + chapterInfo.chapterName
                + " file=" + chapterInfo.filePath
                + " length=" + chapterInfo.totalLength
                + " url=" + chapterInfo.contentUrl;
        AnalyticsSa.reportError("BookChapterError", detail, PathStack.getCurrentPath(), null, null);
    }

    /** The book failed to open. */
    public void reportOpenError(String bookIndicate, String resType, String bookId, Throwable exception) {
        String detail = "book=" + bookId + " resType=" + resType + " path=" + bookIndicate
                + (exception == null ? "" : "\n" + Log.getStackTraceString(exception));
        AnalyticsSa.reportError("BookOpenError", detail, PathStack.getCurrentPath(), null, null);
    }
}
