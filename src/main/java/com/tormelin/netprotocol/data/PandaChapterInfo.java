/*
 * Reads a chapter summary as five strings; chapterNum arrives as a string rather than an int, so
 * it must be read with readString to keep the stream aligned.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class PandaChapterInfo implements NetReader.Readable {
    public String bookID, bookName, chapterNum, lastChapterName, href;

    public void read(NetReader r) {
        bookID = r.readString(); bookName = r.readString(); chapterNum = r.readString();
        lastChapterName = r.readString(); href = r.readString();
    }
}
