/*
 * Reads a tag as a name string, an int type, then an action URL; the int sits between the two
 * strings on the wire.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class TagInfo implements NetReader.Readable {
    public String tagName, actionUrl;
    public int tagType;

    public void read(NetReader r) {
        tagName = r.readString(); tagType = r.readInt(); actionUrl = r.readString();
    }
}
