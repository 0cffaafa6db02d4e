/*
 * Reads an entrance's title, subtitle and sensors data as three strings, in that order.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class BuyNowEntranceVo implements NetReader.Readable {
    public String entranceTitle, entranceSubTitle, sensorsData;

    public void read(NetReader r) {
        entranceTitle = r.readString(); entranceSubTitle = r.readString(); sensorsData = r.readString();
    }
}
