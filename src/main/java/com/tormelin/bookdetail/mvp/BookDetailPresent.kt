/*
 * Presenter contract that the detail view drives: it holds a list of books and a current one,
 * moves between them, reloads, and acts on comments.
 */
package com.tormelin.bookdetail.mvp

import android.os.Bundle
import com.tormelin.bookdetail.adapter.BookDetailAdapterItem
import com.tormelin.bookdetail.data.BookDetailData
import com.tormelin.mvp.IPresent
import com.tormelin.netprotocol.data.DetailCommentInfoDto

/** What the book detail screen asks of its presenter. */
interface BookDetailPresent : IPresent {
    fun setBookList(booklist: ArrayList<BookDetailData>)
    fun setCurrentBook(book: BookDetailData)
    fun switchBook(item: BookDetailData)
    fun preloadAdjacent(currentBook: BookDetailData)
    fun refresh(refreshComment: Boolean)
    fun reloadCurrentBook(refreshComment: Boolean)
    fun refreshYouLike(data: BookDetailAdapterItem)
    fun onViewHidden()
    fun openComments()
    /**
     * The comment parameter is nullable, so a reply can be opened without a target comment.
     */
    fun openCommentReply(nickName: String, comment: DetailCommentInfoDto?)
    fun handleInputEvent(data: Bundle)
    fun voteSupport(data: DetailCommentInfoDto)
    fun deleteComment(data: DetailCommentInfoDto)
}
