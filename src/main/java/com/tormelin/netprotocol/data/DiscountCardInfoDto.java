/*
 * Reads tips, remark and sensors strings, then a nested ActiveData object, in that stream order.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class DiscountCardInfoDto implements NetReader.Readable {
    public String tips, remark, eleSensorsData;
    public ActiveData activeData;

    public void read(NetReader r) {
        tips = r.readString(); remark = r.readString(); eleSensorsData = r.readString();
        activeData = r.readObject(ActiveData::new);
    }
}
