/*
 * Reads a comment section: a long count, the comment list, then a hint string, which comes after
 * the list, not after the count.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

import java.util.ArrayList;

public class DetailCommentDto implements NetReader.Readable {
    public long commentCount;
    public String commentHint;
    public ArrayList<DetailCommentInfoDto> comments;

    public void read(NetReader r) {
        commentCount = r.readLong(); comments = r.readList(DetailCommentInfoDto::new);
        commentHint = r.readString();
    }
}
