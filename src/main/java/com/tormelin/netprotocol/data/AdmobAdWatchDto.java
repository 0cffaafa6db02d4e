/*
 * Reads an ad-watch entry: a title, the maximum and current watch counts as ints, then a link
 * string.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class AdmobAdWatchDto implements NetReader.Readable {
    public String titleFirstLine, ndactionLink;
    public int maxWatchNum, currentWatchNum;

    public void read(NetReader r) {
        titleFirstLine = r.readString(); maxWatchNum = r.readInt(); currentWatchNum = r.readInt();
        ndactionLink = r.readString();
    }
}
