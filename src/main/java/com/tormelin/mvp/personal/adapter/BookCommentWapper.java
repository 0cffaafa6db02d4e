/*
 * Pairs a book's comment group with an expanded flag that CommentAdapter reads to fold the list;
 * wrap builds one unexpanded wrapper per book, and a null list gives an empty one.
 */
package com.tormelin.mvp.personal.adapter;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.List;

/**
 * A book's comments on a user's page, folded to the first few until expanded.
 */
public class BookCommentWapper {
    public final ProtocolData.BookComment_Book book;
    public boolean expanded;

    public BookCommentWapper(ProtocolData.BookComment_Book book) {
        this.book = book;
    }

    public static List<BookCommentWapper> wrap(List<ProtocolData.BookComment_Book> books) {
        List<BookCommentWapper> list = new ArrayList<>();
        if (books != null) {
            for (ProtocolData.BookComment_Book book : books) {
                list.add(new BookCommentWapper(book));
            }
        }
        return list;
    }
}
