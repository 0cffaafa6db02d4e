/*
 * Reads one comment: id, sender and avatar links, icon strings, time, chapter, content, score and
 * counts, then its replies and a link.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

import java.util.ArrayList;

public class DetailCommentInfoDto implements NetReader.Readable {
    public long commentId;
    public String senderName, senderNameHref, headUrl, headFrameUrl, sendTime, chapterName, content,
            supportList, href;
    public ArrayList<String> iconList;
    public float score;
    public int isParagraph, supportNum, commentNum;
    public boolean hasSupport;
    public ArrayList<CommentReplyItem> replyList;

    public void read(NetReader r) {
        commentId = r.readLong(); senderName = r.readString(); senderNameHref = r.readString();
        // iconList is a list of plain strings, read between the avatar frame and the send time.
        headUrl = r.readString(); headFrameUrl = r.readString(); iconList = r.readStringList();
        sendTime = r.readString(); chapterName = r.readString(); content = r.readString();
        // score is read as a float and isParagraph as an int, both before the support count and
        // flag.
        score = r.readFloat(); isParagraph = r.readInt(); supportNum = r.readInt();
        hasSupport = r.readBoolean(); supportList = r.readString(); commentNum = r.readInt();
        // Replies are parsed by CommentReplyItem, and the comment's own link comes only after the
        // whole reply list.
        replyList = r.readList(CommentReplyItem::new); href = r.readString();
    }
}
