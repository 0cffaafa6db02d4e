package com.tormelin.zone.bookstore;

import android.content.Context;
import android.text.TextUtils;

import com.tormelin.analytics.SaConst;
import com.tormelin.common.data.ObjectFactory;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.List;

/**
 * A row built from the book lists of a channel. A list whose style shows one book per row
 * (isAppendableStyle) becomes a head row, one row per book and, with a button text, a foot row;
 * any other list is one row of its style. Rows come from a pool and go back with releaseAll.
 */
public class BookStoreData1 extends BookStoreData {

    /**
     * dataPart of the rows: a list's head, its content and its foot.
     */
    public static final int PART_CONTENT = 1;
    public static final int PART_HEAD = 2;
    public static final int PART_FOOT = 3;

    static {
        ObjectPoolCenter.register(BookStoreData1.class, new ObjectFactory<BookStoreData1>() {
            @Override
            public BookStoreData1 create() {
                return new BookStoreData1();
            }

            @Override
            public BookStoreData1 create(Context context) {
                return create();
            }

            @Override
            public void release(BookStoreData1 data) {
                data.reset();
            }
        });
    }

    public ProtocolData.BookListViewDto bookList;
    /**
     * The book of a one-book row, as its position in bookList.books.
     */
    public int index;
    /**
     * Which part of its list the row is (PART_*).
     */
    public int dataPart;
    public int viewType;
    public Object extraData;

    public BookStoreData1() {
    }

    /**
     * A row of a fixed view type that shows extraData.
     */
    public BookStoreData1(int viewType, Object extraData) {
        this.viewType = viewType;
        this.extraData = extraData;
        this.dataPart = PART_CONTENT;
    }

    public final void reset() {
        bookList = null;
        index = 0;
        dataPart = 0;
        viewType = 0;
        extraData = null;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    /**
     * The part of its list the row is.
     */
    public int getType() {
        return dataPart;
    }

    public Object getExtraData() {
        return extraData;
    }

    public ProtocolData.BookListHeaderInfoDto getHeader() {
        return bookList == null ? null : bookList.header;
    }

    public ArrayList<ProtocolData.BookInfoViewDto> getBooks() {
        return bookList == null ? null : bookList.books;
    }

    /**
     * The row's own book for a one-book row, else the first book of its list.
     */
    public ProtocolData.BookInfoViewDto getFirstBook() {
        if (viewType >= StoreViewType.A1 && viewType <= StoreViewType.A5)
            return getBookInfo();

        ArrayList<ProtocolData.BookInfoViewDto> books = getBooks();
        return books == null || books.isEmpty() ? null : books.get(0);
    }

    /**
     * The book of a one-book row.
     */
    public ProtocolData.BookInfoViewDto getBookInfo() {
        ArrayList<ProtocolData.BookInfoViewDto> books = getBooks();
        return books == null || index < 0 || index >= books.size() ? null : books.get(index);
    }

    /**
     * The list's title, reported as the source of book clicks.
     */
    public String getSourceName() {
        ProtocolData.BookListHeaderInfoDto header = getHeader();
        return header == null || TextUtils.isEmpty(header.title) ? SaConst.DEFAULT_SOURCE.id : header.title;
    }

    /**
     * Styles shown one book per row; a next page of such a list is appended to its rows.
     */
    public static boolean isAppendableStyle(String style) {
        int viewType = StoreViewType.fromStyle(style);
        return viewType >= StoreViewType.A1 && viewType <= StoreViewType.A5;
    }

    /**
     * The rows above the lists: the VIP block.
     */
    public static void appendHeaderData(List<BookStoreData1> list, ProtocolData.DtoResult dtoResult) {
        if (dtoResult == null || dtoResult.vip == null)
            return;

        BookStoreVipViewData vipData = new BookStoreVipViewData();
        vipData.vipInfo = dtoResult.vip;
        list.add(vipData);
    }

    public static void appendBookLists(List<BookStoreData1> list, List<ProtocolData.BookListViewDto> bookLists, boolean append) {
        if (bookLists == null)
            return;

        for (ProtocolData.BookListViewDto dto : bookLists) {
            appendBookListData(list, dto, append, true);
        }
    }

    /**
     * The rows of one list. Without withHead a one-book-per-row list gets no head row; append
     * marks rows that continue a list already shown.
     */
    public static void appendBookListData(List<BookStoreData1> list, ProtocolData.BookListViewDto dto, boolean append, boolean withHead) {
        if (dto == null || dto.header == null)
            return;

        int viewType = StoreViewType.fromStyle(dto.header.style);
        if (!isAppendableStyle(dto.header.style)) {
            list.add(create(dto, viewType, PART_CONTENT, 0));
            return;
        }

        if (withHead) {
            list.add(create(dto, StoreViewType.HEAD, PART_HEAD, 0));
        }
        int size = dto.books == null ? 0 : dto.books.size();
        for (int i = 0; i < size; i++) {
            BookStoreData1 row = viewType == StoreViewType.A2 ? new BookInfoItem() : null;
            if (row == null) {
                list.add(create(dto, viewType, PART_CONTENT, i));
            } else {
                row.bookList = dto;
                row.viewType = viewType;
                row.dataPart = PART_CONTENT;
                row.index = i;
                list.add(row);
            }
        }
        if (!TextUtils.isEmpty(dto.header.buttonText)) {
            list.add(create(dto, StoreViewType.FOOT, PART_FOOT, 0));
        }
    }

    public static BookStoreData1 create(ProtocolData.BookListViewDto dto, int viewType, int dataPart, int index) {
        BookStoreData1 row = ObjectPoolCenter.getInstance(BookStoreData1.class).create();
        row.bookList = dto;
        row.viewType = viewType;
        row.dataPart = dataPart;
        row.index = index;
        return row;
    }

    /**
     * Gives pooled rows back to the pool.
     */
    public static void releaseAll(List<BookStoreData1> list) {
        if (list == null)
            return;

        for (BookStoreData1 row : list) {
            if (row.getClass() == BookStoreData1.class) {
                ObjectPoolCenter.getInstance(BookStoreData1.class).release(row);
            }
        }
    }
}
