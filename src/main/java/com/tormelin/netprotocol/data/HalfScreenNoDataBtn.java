/*
 * Reads a button's title and link, two strings in that order.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class HalfScreenNoDataBtn implements NetReader.Readable {
    public String title, link;

    public void read(NetReader r) {
        title = r.readString(); link = r.readString();
    }
}
