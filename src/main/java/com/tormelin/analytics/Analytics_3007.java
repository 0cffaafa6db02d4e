/*
 * Reports a share to the server as protocol 3007: requestShare maps the local share type through
 * ShareConst.toServerType, writes IsSuccess set to 1, ShareTo and any extra params into a
 * NetWriter URL, then issues a forced GET whose response NdDataResolver turns into a BaseResponse.
 * The two instance methods pass no callback, so their responses are ignored.
 */
package com.tormelin.analytics;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.common.data.NdDataResolver;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.share.ShareConst;

import java.util.Map;

public class Analytics_3007 {
    public static final int PROTOCOL_ID = 3007;
    public static final String SHARE_TO_KEY = "ShareTo";
    public static final String IS_SUCCESS_KEY = "IsSuccess";

    public void shareToDefault(int shareType) {
        shareToWithParams(shareType, null);
    }

    public void shareToWithParams(int shareType, Map<String, Object> params) {
        requestShare(shareType, params, null);
    }

    public static void requestShare(int shareType, Map<String, Object> params, HttpCallback<ProtocolData.BaseResponse> callback) {

        int shareTo = ShareConst.toServerType(shareType);
        NetWriter builder = new NetWriter();
        // IsSuccess is sent as 1 on every call, so this request records only completed shares.
        builder.append(IS_SUCCESS_KEY, 1);
        builder.append(SHARE_TO_KEY, shareTo);
        if (params != null) {
            builder.append(params);
        }
        String url = builder.url(PROTOCOL_ID);

        HttpHelper.Builder httpBuilder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        httpBuilder.setDataClass(ProtocolData.BaseResponse.class);
        httpBuilder.setTag(PROTOCOL_ID);
        httpBuilder.setUrl(url);
        httpBuilder.setForcePull(true);
        httpBuilder.setResolverClass(NdDataResolver.class);
        // The callback may be null when called from the instance methods.
        httpBuilder.setCallback(callback);
        httpBuilder.get();
    }
}
