/*
 * Reads a discount popup's five texts in declaration order; each is a length-prefixed UTF-8 string
 * that is null if the body ends before its length.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class PopPriceDiscountVo implements NetReader.Readable {
    public String discountTitle, subTitle, cardSubTitle, btnTitle, sensorsData;

    public void read(NetReader r) {
        discountTitle = r.readString(); subTitle = r.readString(); cardSubTitle = r.readString();
        btnTitle = r.readString(); sensorsData = r.readString();
    }
}
