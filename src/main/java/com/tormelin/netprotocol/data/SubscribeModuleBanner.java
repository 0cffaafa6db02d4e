/*
 * Reads a banner's image, link and sensorsData strings, in that order.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class SubscribeModuleBanner implements NetReader.Readable {
    public String img, href, sensorsData;

    public void read(NetReader r) {
        img = r.readString(); href = r.readString(); sensorsData = r.readString();
    }
}
