/*
 * Reads the guide popup's image URL, extra text and sensorsData, three strings in declaration
 * order.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class ThirdPaymentGuidePopVo implements NetReader.Readable {
    public String imgUrl, extraText, sensorsData;

    public void read(NetReader r) {
        imgUrl = r.readString(); extraText = r.readString(); sensorsData = r.readString();
    }
}
