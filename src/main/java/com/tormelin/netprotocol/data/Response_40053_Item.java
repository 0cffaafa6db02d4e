/*
 * Reads an item as a word string followed by an activity link string.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class Response_40053_Item implements NetReader.Readable {
    public String word, activityLink;

    public void read(NetReader r) {
        word = r.readString(); activityLink = r.readString();
    }
}
