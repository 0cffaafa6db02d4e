/*
 * Turns raw response bytes into protocol data objects by reflection, runs each result through
 * ResponseInterceptor, and reports a signing error to analytics when the result carries one. It
 * also supplies client info from NdDataConfig and signs request URLs with NetWriter.finalSign. It
 * also derives how long a parsed result stays fresh before the next update.
 */
package com.tormelin.common.data;

import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.PathStack;
import com.tormelin.common.NdDataConfig;
import com.tormelin.extend.data.DataResolver;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ResponseInterceptor;
import com.tormelin.netprotocol.SuperByteNdData;
import com.tormelin.netprotocol.netreader.NetWriter;

public class ChangduNdDataResolver implements DataResolver {

    @Override
    public <D> D parser(Class<D> clazz, byte[] data) throws Exception {
        D result;

        // A "$" in the binary name marks a nested class, which is built with the shared
        // ProtocolData instance as its first constructor argument; other classes need a public
        // byte[] constructor.
        boolean isInnerClass = clazz.getName().contains("$");

        if (isInnerClass)
            result = clazz.getConstructor(ProtocolData.class, byte[].class).newInstance(ProtocolData.getInstance(), data);
        else
            result = clazz.getConstructor(byte[].class).newInstance((Object)data);

        ResponseInterceptor.intercept(result);

        if (result instanceof BaseNdData) {
            BaseNdData ndData = (BaseNdData) result;
            // Only result state 10001 together with this exact error message triggers the report,
            // tagged with the current analytics path and the data class name.
            if (10001 == ndData.resultState && "\u8bf7\u6c42\u7b7e\u540d\u9519\u8bef".equals(ndData.errMsg)) {
                AnalyticsSa.reportSignError(PathStack.getCurrentPath(), clazz.getName());
            }
        }

        return result;
    }

    @Override
    public String getClientInfo() {
        return NdDataConfig.listener
                .getClientInfo();
    }

    @Override
    public String doUrlEncrypt(String url) {
        return NetWriter.finalSign(url);
    }

    /**
     * A successful (10000) SuperByteNdData gives its positive span times 1000, so 30 gives 30000.
     * Other successful BaseNdData give 99000, and everything else gives 0.
     */
    @Override
    public <D> long getNextUpdateTime(D data) {
        long updateSpareTime = 0;
        if (data instanceof BaseNdData) {//是否为BaseNdData的子类
            BaseNdData superByteNdData = (BaseNdData) data;
            if(superByteNdData.resultState == 10000)
            {
                if (superByteNdData instanceof SuperByteNdData)
                {
                    SuperByteNdData superByteNdData2 = (SuperByteNdData) data;
                    if (superByteNdData2.nextUpdateTimeSpan > 0)
                    {
                        updateSpareTime = superByteNdData2.nextUpdateTimeSpan * 1000l;
                    }
                }
                else {
                    updateSpareTime = 99000L;
                }
            }
        }
        return updateSpareTime;
    }
}
