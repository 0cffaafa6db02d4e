/*
 * Callback contract the book detail UI uses for comment actions, item clicks, show/hide events and
 * tracking. Implementers must supply seven methods. replyComment, onBookDetailHidden, reportBook
 * and onReportElement have defaults; the last three do nothing.
 */
package com.tormelin.bookdetail

import android.view.View
import com.tormelin.bookdetail.adapter.BookDetailAdapterItem
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.DetailCommentInfoDto
import com.tormelin.netprotocol.data.DetailListHeaderInfoDto
import com.tormelin.tracking.TrackExtraData

interface BookDetailViewCallBack {
    /**
     * 写评论
     */
    fun writeNewComment(view: View)

    /**
     * 查看所有评论
     */
    fun viewAllComment(view: View)

    /**
     * 回复
     */
    fun replyComment(view: View, comment: DetailCommentInfoDto) {
        // A plain reply is a reply to an empty nickname, so implementers handle both through
        // replyToComment.
        replyToComment(view, "", comment)
    }

    /**
     * 回复
     */
    fun replyToComment(view: View, replyNickName: String, comment: DetailCommentInfoDto)

    /**
     * 点击了评论的回复
     */
    fun onCommentItemClick(view: View, comment: DetailCommentInfoDto)

    /**
     * 点击了评论的背景
     */
    fun onCommentViewClick(view: View, comment: DetailCommentInfoDto)

    /**
     * 点击了某个item
     */
    fun onItemClick(item: BookDetailAdapterItem)

    /**
     * 书籍详情显示了
     */
    fun onBookDetailShown()

    /**
     * 书籍详情隐藏了
     */
    fun onBookDetailHidden() {
    }

    /**
     * 上报书籍的埋点
     */
    fun reportBook(
        elementId: String,
        book: ProtocolData.BookInfoViewDto,
        header: DetailListHeaderInfoDto,
        isPopup: Boolean = true,
    ) {

    }

    /**
     * The default ignores the report; data defaults to null for callers with no extra tracking
     * fields.
     */
    fun onReportElement(view: View, elementId: String?, isExposure: Boolean, data: TrackExtraData? = null){

    }
}
