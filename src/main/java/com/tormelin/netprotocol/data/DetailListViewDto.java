/*
 * Reads a detail list section as a header, a book list, and four nested objects: author books,
 * comments, fans and first chapter.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;

import java.util.ArrayList;

public class DetailListViewDto implements NetReader.Readable {
    public DetailListHeaderInfoDto header;
    public ArrayList<ProtocolData.BookInfoViewDto> books;
    public DetailAuthorBooksDto authorBooks;
    public DetailCommentDto comments;
    public FanListDto fanList;
    public ProtocolData.EndChapterBookInfoDto firstChapter;

    public void read(NetReader r) {
        header = r.readObject(DetailListHeaderInfoDto::new);
        // Book entries and the first chapter are inner classes of ProtocolData, so each is made
        // through its instance.
        books = r.readList(() -> ProtocolData.getInstance().new BookInfoViewDto());
        authorBooks = r.readObject(DetailAuthorBooksDto::new); comments = r.readObject(DetailCommentDto::new);
        fanList = r.readObject(FanListDto::new);
        firstChapter = r.readObject(() -> ProtocolData.getInstance().new EndChapterBookInfoDto());
    }
}
