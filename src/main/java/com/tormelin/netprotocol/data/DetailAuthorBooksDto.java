/*
 * Reads an author's book count, a link and a list of that author's books.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;

import java.util.ArrayList;

public class DetailAuthorBooksDto implements NetReader.Readable {
    public int bookCount;
    public String actionUrl;
    public ArrayList<ProtocolData.BookInfoViewDto> books;

    public void read(NetReader r) {
        bookCount = r.readInt(); actionUrl = r.readString();
        // BookInfoViewDto is an inner class, so each entry is made through the ProtocolData
        // instance.
        books = r.readList(() -> ProtocolData.getInstance().new BookInfoViewDto());
    }
}
