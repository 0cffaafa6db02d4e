/*
 * Builds protocol data objects from raw response bytes by reflection and answers the other
 * resolver hooks plainly. Client info comes from NdDataConfig, URLs come back unchanged, and video
 * requests are left to the interface default. Unlike ChangduNdDataResolver, parsed results get no
 * interception and no sign-error report.
 */
package com.tormelin.common.data;

import com.tormelin.common.NdDataConfig;
import com.tormelin.extend.data.DataResolver;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.SuperByteNdData;

import okhttp3.Request;

public class NdDataResolver implements DataResolver {

    @Override
    public <D> D parser(Class<D> clazz, byte[] data) throws Exception {
        D result;

        // Nested classes, marked by "$" in the name, receive the shared ProtocolData instance
        // before the bytes; other classes need a public byte[] constructor.
        boolean isInnerClass = clazz.getName().contains("$");

        if (isInnerClass)
            result = clazz.getConstructor(ProtocolData.class, byte[].class).newInstance(ProtocolData.getInstance(), data);
        else
            result = clazz.getConstructor(byte[].class).newInstance((Object)data);

        return result;
    }

    @Override
    public String getClientInfo() {
        return NdDataConfig.listener
                .getClientInfo();
    }

    @Override
    public String doUrlEncrypt(String url) {
        return url;
    }

    @Override
    public boolean doVideoEncrypt(Request source, Request.Builder videoRequest) {
        return DataResolver.super.doVideoEncrypt(source, videoRequest);
    }

    /**
     * State 10000 gives 99000 for a plain BaseNdData, or a SuperByteNdData's positive span times
     * 1000, so 5 gives 5000; anything else gives 0.
     */
    @Override
    public <D> long getNextUpdateTime(D t) {
        long updateSpareTime = 0;
        if (t instanceof BaseNdData) {//是否为BaseNdData的子类
            BaseNdData superByteNdData = (BaseNdData) t;
            if(superByteNdData.resultState == 10000)
            {
                if (superByteNdData instanceof SuperByteNdData)
                {
                    SuperByteNdData superByteNdData2 = (SuperByteNdData) t;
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
