package com.tormelin.bookread.text;

import androidx.annotation.WorkerThread;

import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

/**
 * The buy-now offer (protocol 200186) for a locked chapter: the chapter and the server's answer,
 * null when there is none.
 */
public class ChargeBuyNow {
    public final BookChapterInfo chapterInfo;
    public final ProtocolData.Response_200186 response;

    public ChargeBuyNow(BookChapterInfo chapterInfo, ProtocolData.Response_200186 response) {
        this.chapterInfo = chapterInfo;
        this.response = response;
    }

    /** Asks the server for the chapter's buy-now offer; blocks, so it runs off the main thread. */
    @WorkerThread
    public static ChargeBuyNow load(BookChapterInfo chapterInfo) {
        NetWriter writer = new NetWriter();
        writer.append("BookId", chapterInfo.bookId);
        writer.append("ChapterId", chapterInfo.getChapterId());
        HttpHelper.Builder<ProtocolData.Response_200186> builder = new HttpHelper().newBuilder();
        ProtocolData.Response_200186 response = builder.setDataClass(ProtocolData.Response_200186.class).setTag(200186)
                .setUrl(writer.url(200186)).setForcePull(true).setSyncRequest(true).get();
        if (response == null || response.resultState != 10000) {
            response = null;
        }
        chapterInfo.payResponse = response;
        return new ChargeBuyNow(chapterInfo, response);
    }
}
