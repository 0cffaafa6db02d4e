/*
 * Reads an ad-free list header from the stream: a tip string, then a flag.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class AdFreeListHeaderVo implements NetReader.Readable {
    public String adFreeTip;
    public boolean hasAdFreeNum;

    public void read(NetReader r) {
        adFreeTip = r.readString(); hasAdFreeNum = r.readBoolean();
    }
}
