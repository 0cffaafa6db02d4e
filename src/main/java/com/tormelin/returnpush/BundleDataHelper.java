/*
 * Asks for cost info for a cost key with action 3721 and passes a successful reply, together with
 * the caller's type, to a listener. The listener is held weakly, so a listener that has been
 * collected gets nothing, and errors or result states other than 10000 are dropped with no
 * callback.
 */
package com.tormelin.returnpush;

import androidx.annotation.Nullable;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.lang.ref.WeakReference;

public class BundleDataHelper {

    public interface IDataResponse {
        void onDataResponse(ProtocolData.Response_3721 responseBase, int type);
    }

    public static void requestCostInfo(String costKey, int type, int appendParam, IDataResponse iDataResponse) {
        NetWriter netWriter = new NetWriter();
        netWriter.append("costKey", costKey);
        netWriter.append("type", type);
        // An appendParam of zero or below leaves hasExtStr out of the query, which is why
        // requestCostInfoDefault passes 0.
        if (appendParam > 0) {
            netWriter.append("hasExtStr", appendParam);
        }

        int actionId = 3721;

        String url = netWriter.url(actionId);
        // The pending request does not keep the listener alive; if it is collected before the
        // reply, the reply is ignored.
        WeakReference<IDataResponse> weakResponse = new WeakReference<>(iDataResponse);
        HttpHelper.Builder httpHelper = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        httpHelper.setDataClass(ProtocolData.Response_3721.class);
        httpHelper.setUrl(url);
        httpHelper.setTag(3721);
        httpHelper.setForcePull(true);
        httpHelper.setCallback(new HttpCallback<ProtocolData.Response_3721>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_3721 data) {
                if (data != null && data.resultState == 10000) {
                    IDataResponse iDataResponse = weakResponse.get();
                    if (iDataResponse != null) {
                        iDataResponse.onDataResponse(data, type);
                    }
                }
            }

            @Override
            public void onError(int code, @Nullable Throwable error) {

            }
        });
        httpHelper.get();
    }

    public static void requestCostInfoDefault(String costKey, int type, IDataResponse iDataResponse) {
        requestCostInfo(costKey, type, 0, iDataResponse);
    }

}
