/*
 * Gives empty bodies to the abstract BookDetailViewCallBack methods and to onBookDetailHidden, so
 * subclasses override only the events they need. Because replyToComment is a no-op here, the
 * inherited replyComment also does nothing unless a subclass overrides one of them.
 */
package com.tormelin.bookdetail

import android.view.View
import com.tormelin.bookdetail.adapter.BookDetailAdapterItem
import com.tormelin.netprotocol.data.DetailCommentInfoDto

abstract class AbsBookDetailViewCallBack : BookDetailViewCallBack {
    override fun viewAllComment(view: View) {

    }

    override fun onItemClick(item: BookDetailAdapterItem) {
    }

    override fun onBookDetailShown() {
    }

    override fun onBookDetailHidden() {
    }

    override fun onCommentItemClick(view: View, comment: DetailCommentInfoDto) {
    }

    override fun replyToComment(
        view: View,
        replyNickName: String,
        comment: DetailCommentInfoDto
    ) {
    }

    override fun onCommentViewClick(view: View, comment: DetailCommentInfoDto) {
    }


    override fun writeNewComment(view: View) {

    }
}
