/*
 * Reads one fan's head image link and head frame link, in that order.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class FanHeadDto implements NetReader.Readable {
    public String headUrl, headFrameUrl;

    public void read(NetReader r) {
        headUrl = r.readString(); headFrameUrl = r.readString();
    }
}
