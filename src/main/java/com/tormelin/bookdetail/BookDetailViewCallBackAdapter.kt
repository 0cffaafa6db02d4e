/*
 * Forwards each of the seven abstract callback methods to the wrapped callBack, and is open so
 * subclasses can replace single events. Methods with interface defaults are not forwarded and run
 * their defaults on the adapter. replyComment still reaches callBack through replyToComment.
 * onBookDetailHidden, reportBook and onReportElement do nothing and never reach the wrapped
 * callback.
 */
package com.tormelin.bookdetail

import android.view.View
import com.tormelin.bookdetail.adapter.BookDetailAdapterItem
import com.tormelin.netprotocol.data.DetailCommentInfoDto

/**
 * 代理 BookDetailViewCallBack
 */
open class BookDetailViewCallBackAdapter(val callBack: BookDetailViewCallBack) :
    BookDetailViewCallBack {

    override fun viewAllComment(view: View) {
        callBack.viewAllComment(view)
    }

    override fun onItemClick(item: BookDetailAdapterItem) {
        callBack.onItemClick(item)
    }

    override fun onBookDetailShown() {
        callBack.onBookDetailShown()
    }

    override fun onCommentItemClick(view: View, comment: DetailCommentInfoDto) {
        callBack.onCommentItemClick(view, comment)
    }

    override fun replyToComment(
        view: View,
        replyNickName: String,
        comment: DetailCommentInfoDto
    ) {
        // replyComment called on the adapter reaches the wrapped callback through this override,
        // with an empty nickname.
        callBack.replyToComment(view, replyNickName, comment)
    }

    override fun onCommentViewClick(view: View, comment: DetailCommentInfoDto) {
        callBack.onCommentViewClick(view, comment)
    }

    override fun writeNewComment(view: View) {
        callBack.writeNewComment(view)
    }
}
