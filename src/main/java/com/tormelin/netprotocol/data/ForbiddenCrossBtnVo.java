/*
 * Reads a button: a title, a price flag, then key, discount, link and sensors data.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class ForbiddenCrossBtnVo implements NetReader.Readable {
    public String title, titleKey, discount, link, sensorsData;
    public boolean titleIsPrice;

    public void read(NetReader r) {
        // titleIsPrice is read right after title, before titleKey.
        title = r.readString(); titleIsPrice = r.readBoolean(); titleKey = r.readString();
        discount = r.readString(); link = r.readString(); sensorsData = r.readString();
    }
}
