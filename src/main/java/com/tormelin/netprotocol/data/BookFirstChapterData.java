/*
 * Holds a book's name, author, description and tags, either read from the stream or filled from a
 * book view.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;

import java.util.ArrayList;

public class BookFirstChapterData implements NetReader.Readable {
    public String bookName, author, desc;
    public ArrayList<TagInfo> tagItemList;

    public void read(NetReader r) {
        bookName = r.readString(); author = r.readString(); desc = r.readString();
        // Tags come after the three strings in the stream.
        tagItemList = r.readList(TagInfo::new);
    }

    /** The first-chapter header of a book opened at its first chapter. */
    public static BookFirstChapterData create(ProtocolData.BookInfoViewDto book) {
        BookFirstChapterData data = new BookFirstChapterData();
        data.bookName = book.title;
        data.author = book.author;
        data.desc = book.introduce;
        // Only the list reference is assigned, so this object and the book view share one tag
        // list, and a change to either shows in both.
        data.tagItemList = book.tags;
        return data;
    }
}
