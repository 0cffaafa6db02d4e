/*
 * Adapts either a bookshelf entry or a reading-history entry to IBookItem, so one widget slot can
 * show a book from either source. Each getter checks bookShelfItem first, falls back to
 * historyData, and returns an empty string when neither is set. The book id is the item's
 * identity.
 */
package com.tormelin.desk.entity

import android.text.TextUtils
import com.tormelin.bookshelf.BookShelfItem
import com.tormelin.favorite.data.HistoryData
import com.tormelin.viewmodel.ReadingHistoryHelper
import com.tormelin.zone.BookExtension
import com.tormelin.zone.ndaction.ReadOnlineNdAction
import com.tormelin.zone.ndaction.ToVoicePlayer

class BookItem(var bookShelfItem: BookShelfItem?) : IBookItem {

    /**
     * Leaves bookShelfItem null so the history branches apply. Because bookShelfItem is a var,
     * assigning it later makes it win in every getter.
     */
    constructor(data: HistoryData) : this(null) {
        historyData = data
    }

    private var historyData: HistoryData? = null

    override val action: String
        get() = bookShelfItem?.let {
            // 990 开头为有声书，跳转播放器
            if (it.bookId.startsWith("990")) {
                ToVoicePlayer.buildPlayerUrl(it.bookId, it.resType)!!
            } else {
                ReadOnlineNdAction.buildReadUrl(it.bookId, it.fileName)!!
            }
        } ?: historyData?.let {
            "ndaction:lastread(bookid=%s)".format(it.bookID)
        } ?: ""

    override val coverUrl: String
        get() {
            bookShelfItem?.let { return it.imgUrl }
            return historyData?.run {
                if (TextUtils.isEmpty(coverUrl)) {
                    ReadingHistoryHelper.fillCoverUrl(historyData)
                }
                // The URL is read again after fillCoverUrl is called, not reused from the
                // emptiness check.
                coverUrl
            } ?: ""
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality and hashCode use id only. A shelf item and a history item with the same book id
        // are equal, and two items with no source both have id "" and are equal too.
        if (javaClass != other?.javaClass) return false

        other as BookItem

        return TextUtils.equals(id,other.id)
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override val id: String
        get() {
            bookShelfItem?.let { return it.bookId }
            historyData?.let { return it.bookID }
            return ""
        }

    override val name: String
        get() {
            bookShelfItem?.let { return it.fileName }
            historyData?.let { return BookExtension.getBookNameFromPath(it.bookID, it.filePath) }
            return ""
        }

    override fun toString(): String {
        return "BookItem(getId=$id, getName=$name, isBookShelfItem=${bookShelfItem != null})"
    }
}
