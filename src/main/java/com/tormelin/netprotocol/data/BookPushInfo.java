/*
 * Reads one string, the book id, from the stream.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class BookPushInfo implements NetReader.Readable {
    public String bookID;

    public void read(NetReader r) {
        bookID = r.readString();
    }
}
