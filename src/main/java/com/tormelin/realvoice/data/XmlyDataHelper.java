/*
 * Reports playback progress for one track to the server. It puts the track id, duration, played
 * seconds and start time into a JSON array of one object. It encodes that array with a data type
 * of "1" and posts the bytes to the URL built from tag 3017. The method returns nothing, and the
 * callback passes no result back to the caller.
 */
package com.tormelin.realvoice.data;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.cd.hacker.util.SingleEntryMap;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.UrlBuilder2;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.DataHelper;
import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.HashMap;

public class XmlyDataHelper {
    /**
     * 上传进度
     * @param trackId 广播id
     * @param duration 正片播放时长
     * @param playedSecs 广播播放时间
     * @param startedAt 广播开始时间
     */
    public static void uploadXmlyCallback(String trackId, long duration, int playedSecs, long startedAt) {
        // The payload is a list even for a single entry, so JSON.toJSONString produces an array
        // holding one object with four keys.
        ArrayList<HashMap> objectArrayList=new ArrayList<HashMap>();
        HashMap tmp;
        tmp= SingleEntryMap.of("track_id",trackId);
        tmp.put("duration",duration);
        tmp.put("played_secs",playedSecs);
        tmp.put("started_at",startedAt);

        objectArrayList.add(tmp);
        byte[] data = null;
        try {
            // If encoding throws, the stack trace is printed and data stays null, but the request
            // below is still built and posted with that body.
            data = DataHelper.encode(
                    new DataHelper.UploadEntity("Data", JSON.toJSONString(objectArrayList)),
                    new DataHelper.UploadEntity("DataType", "1"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        int tag = 3017;
        // The same tag value goes both to the URL builder and to setTag on the request builder.
        String url = UrlBuilder2.buildUrl(tag);

        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.BaseResponse.class);
        builder.setTag(tag);
        builder.setUrl(url);
        builder.setBody(data);
        builder.setCallback(new HttpCallback<ProtocolData.BaseResponse>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.BaseResponse response) {
                        if (response == null) {
                            return;
                        }
                        int resultCode = response.resultState;
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable error) {
                    }
                });
        builder.postByteArray();
    }
}
