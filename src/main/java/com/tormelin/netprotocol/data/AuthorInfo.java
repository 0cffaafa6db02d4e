/*
 * Reads an author's name, image and tag as three strings, in stream order.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class AuthorInfo implements NetReader.Readable {
    public String authorName, authorImg, authorTag;

    public void read(NetReader r) {
        authorName = r.readString(); authorImg = r.readString(); authorTag = r.readString();
    }
}
