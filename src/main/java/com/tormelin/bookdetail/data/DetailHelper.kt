/*
 * Hands a book list to the next screen through singleton state: a setter fills the list and stamps
 * the time, and getBookList hands out a copy only once, dropping anything set more than 3 seconds
 * earlier. It also builds a book's share text.
 */
package com.tormelin.bookdetail.data

import android.text.Html

import com.tormelin.PackCompatConfig
import com.tormelin.R
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.DetailBookInfoDto

object DetailHelper {
    private val books = ArrayList<BookDetailData>()
    private var setTime = 0L

    /**
     * Returns a copy and then empties the store, so each set list is read at most once. For
     * example, set at t=0 and read at t=2000 gives the list, a second read gives an empty list,
     * and a first read at t=4000 also gives an empty list.
     */
    fun getBookList(): ArrayList<BookDetailData> {
        val time = System.currentTimeMillis()
        if (time - setTime > 3000) { // 只读取3秒以内的数据
            books.clear()
        }
        return books.run {
            ArrayList(this).also {
                this.clear()
            }
        }
    }

    fun setBookList(lists: ArrayList<ProtocolData.BookInfoViewDto>) {
        books.clear()
        lists.forEach {
            val book = BookDetailData(it)
            books.add(book)
        }
        setTime = System.currentTimeMillis()
    }

    fun setBookDetailList(dataList: ArrayList<BookDetailData>?) {
        // A null or empty list still clears the store but leaves setTime unchanged.
        books.clear()
        if (dataList != null && dataList.isNotEmpty()) {
            books.addAll(dataList)
            setTime = System.currentTimeMillis()
        }
    }

    /**
     * 生成分享文案
     */
    fun getShareInfo(bookDetail: DetailBookInfoDto?): String {
        return if (bookDetail == null) {
            ""
        } else {
            val info = bookDetail.introduce
            val shareUrl = PackCompatConfig.getBookShareUrl("${bookDetail.bookId}")
            val title = bookDetail.title
            val header =
                ResourceExtractor.getString(R.string.changdu_share) + if (ResourceExtractor.getBoolean(R.bool.is_stories_product)) "《${title}》" else ""
            val tail = ResourceExtractor.getString(R.string.app_name)
            // The 130-character cap covers header, introduction and app name, but not the "。@"
            // marker or the URL. For example, a 10-character header and a 4-character name leave
            // 116 characters for the introduction.
            val shareMaxCharacter = 130 - header.length - tail.length

            var content = info
            if (content != null) {
                // Strips HTML markup before measuring, so the cap counts visible characters, not
                // tags.
                content = Html.fromHtml(info).toString()
                if (content.length > shareMaxCharacter) {
                    content = content.substring(0, shareMaxCharacter)
                }
            }

            header + (content ?: "") + "。@${tail}" + " $shareUrl"
        }
    }
}
