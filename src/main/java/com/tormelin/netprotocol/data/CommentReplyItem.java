/*
 * Reads a comment reply: sender and recipient names, the content, then the reply link.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class CommentReplyItem implements NetReader.Readable {
    public String senderName, toName, content, replyHref;

    public void read(NetReader r) {
        senderName = r.readString(); toName = r.readString(); content = r.readString();
        replyHref = r.readString();
    }
}
