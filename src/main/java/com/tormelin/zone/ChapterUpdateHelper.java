/*
 * Fetches chapter update data for a list of book ids through a synchronous POST of protocol 1013
 * and returns the parsed Response_1013.
 */
package com.tormelin.zone;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.URLEncoder;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.DataHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

public class ChapterUpdateHelper {

    @WorkerThread
    public static ProtocolData.Response_1013 fetchChapterUpdates(@NonNull String bookIds) {
        byte[] body = null;
        // If encoding fails, the error is logged and reported, and the request is still sent with
        // a null body.
        try {
            body = DataHelper.encode(new DataHelper.UploadEntity("bookids", URLEncoder.encode(bookIds, "UTF-8")));
        } catch (Exception e) {
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
        }
        // 同步请求1013协议
        NetWriter netWriter = new NetWriter();
        // With setSyncRequest(true), postByteArray waits for the reply, which is why the method is
        // marked as a worker-thread call.
        return HttpBuilderFactory
                .<ProtocolData.Response_1013>createBuilder(HttpHelper.Companion)
                .setDataClass(ProtocolData.Response_1013.class)
                .setSyncRequest(true)
                .setTag(1013)
                .setUrl(netWriter.url(1013))
                .setBody(body)
                .postByteArray();
    }
}
