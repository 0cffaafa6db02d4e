/*
 * Reports self-defined events to the server as a GET request for protocol 3500. The five fields
 * are written into a NetWriter, which builds the request URL. The request is sent with the
 * protocol id as its tag and BaseResponse as the data class. No callback is attached, so the
 * result is not used.
 */
package com.tormelin.analytics;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.common.data.NdDataResolver;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

/**
 * 自有统计事件，经协议 3500 上报给服务端（事件名见 AnalyticsSelf.Action）
 */
public class Analytics_3500 {
    public static final int PROTOCOL_ID = 3500;

    public static void logEvent(String action, String label) {
        // The shorter overloads pass null for the fields they omit.
        logEvent(action, label, null, null, null);
    }

    public static void logEvent(String action, String label, String content) {
        logEvent(action, label, content, null, null);
    }

    public static void logEvent(String action, String label, String content, String value) {
        logEvent(action, label, content, value, null);
    }

    /**
     * 空参数发空串，不处理返回
     */
    public static void logEvent(String action, String label, String content, String value, String position) {
        NetWriter builder = new NetWriter();
        builder.append("Action", action);
        builder.append("Label", label);
        builder.append("Content", content);
        builder.append("Value", value);
        builder.append("Position", position);

        HttpBuilderFactory.createBuilder(HttpHelper.Companion)
                .setTag(PROTOCOL_ID)
                .setUrl(builder.url(PROTOCOL_ID))
                .setDataClass(ProtocolData.BaseResponse.class)
                .setResolverClass(NdDataResolver.class)
                .setForcePull(true)
                .get();
    }
}
