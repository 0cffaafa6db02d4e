/*
 * Reads a card's tip, remark, start and end titles, prices, discount and button fields as strings,
 * with one flag among them.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class ForbiddenCrossCardVo implements NetReader.Readable {
    public String tip, remark, startTitle, endTitle, currentPriceTitle, originalPriceTitle, discount, btnTitle,
            btnLink, sensorsData;
    public boolean btnTitleIsPrice;

    public void read(NetReader r) {
        tip = r.readString(); remark = r.readString(); startTitle = r.readString(); endTitle = r.readString();
        currentPriceTitle = r.readString(); originalPriceTitle = r.readString(); discount = r.readString();
        // btnTitleIsPrice sits between btnTitle and btnLink in the stream.
        btnTitle = r.readString(); btnTitleIsPrice = r.readBoolean(); btnLink = r.readString();
        sensorsData = r.readString();
    }
}
