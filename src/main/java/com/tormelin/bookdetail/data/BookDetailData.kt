/*
 * Holds the state of a book detail screen: default book info, the detail response, shelf
 * membership and a display form of the title. setDetail stores the response and flags the first
 * one received. checkBookNameLine needs a title from detailInfo or bookDefault, lays it out once
 * with a bold paint, and builds a three-line version ending in "..." when it wraps further.
 * updateInShelfState asks DbMap for shelf membership and is marked as worker-thread code.
 */
package com.tormelin.bookdetail.data

import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.annotation.WorkerThread
import com.tormelin.DbMap
import com.tormelin.R
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.setting.FontUtils
import java.text.BreakIterator
import kotlin.math.ceil

data class BookDetailData(
    var bookDefault: ProtocolData.BookInfoViewDto? = null
) : Parcelable {

    /**
     * Null until setDetail; checkBookNameLine prefers its title over bookDefault's.
     */
    var detailInfo: ProtocolData.Response148? = null

    var firstUpdateDetailInfo = false // 是否是第一次更新
    var isInShelf = false // 是否在书架

    /**
     * 书名最多默认显示几行
     */
    var currentBookNameLine = -1

    /**
     * bookName的实际行数
     */
    var bookNameMaxLine = -1

    /**
     * 如果大于3行，只显示三行
     */
    var subBookName: String? = ""

    /**
     * 是否检查过bookName，只检查一次
     */
    private var hasCheckedBookName = false

    constructor(parcel: Parcel) : this(null)

    /**
     * 根据字体大小计算书名行数
     */
    fun checkBookNameLine(refresh: Boolean) {
        // Once the flag is set, later calls return at once, so a later title change is not
        // measured again.
        if (hasCheckedBookName) return

        var bookName: String? = detailInfo?.bookDetail?.title
        // Falls back to the default title. If both are empty it returns before the flag is set, so
        // a later call can still measure.
        if (bookName.isNullOrEmpty()) {
            bookName = bookDefault?.title
        }
        if (bookName.isNullOrEmpty()) {
            return
        }
        val nameWidth = ResourceExtractor.getDimension(R.dimen.book_detail_book_name_width)
            .toInt() // 最大可显示宽度

        val paint = TextPaint()
        val oldSize = ResourceExtractor.getDimension(R.dimen.text_size_15)
        paint.textSize = oldSize
        paint.typeface = Typeface.DEFAULT_BOLD
        val breakIterator = BreakIterator.getCharacterInstance(FontUtils.getLocale())
        // Wraps the title at nameWidth with line spacing 1 and extra 0; lineCount is the real
        // number of lines.
        val scanner =
            StaticLayout(bookName, paint, nameWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)

        val count = scanner.lineCount
        // A count of 5 gives currentBookNameLine 3 and bookNameMaxLine 5; a count of 2 gives 2 for
        // both.
        currentBookNameLine = if (count >= 3) 3 else count
        bookNameMaxLine = count
        // 如果大于3行，保留前两行，第三行截断后加 ...
        if (count > 3) {
            val height = bookName?.let {
                val str = it
                // Room for the third line is the name width minus the width of "..." and 20 dp.
                val strWidth = nameWidth - (paint.measureText("...") + Utils.dpToPx(20f))
                val strLine3 = str.substring(scanner.getLineStart(2), scanner.getLineEnd(2))
                // A character break iterator walks grapheme clusters, so a character made of
                // several code units is never split.
                breakIterator.setText(strLine3)
                var start = breakIterator.first()
                var end = breakIterator.next()
                var fontWidth = 0
                val subBuilder = StringBuilder()
                // Adds cluster widths, rounding up after each one. The first cluster that reaches
                // strWidth is measured but not kept, and the loop ends. With strWidth 100 and
                // running widths 40, 80, 110, two clusters are kept.
                while (fontWidth < strWidth && end != BreakIterator.DONE) {
                    val fontText = strLine3.substring(start, end)
                    fontWidth =
                        ceil(fontWidth + paint.measureText(fontText)).toInt()
                    if (fontWidth < strWidth) {
                        subBuilder.append(fontText)
                    }
                    start = end
                    end = breakIterator.next()
                }
                // Text up to the end of the second line, then the kept part of the third, then
                // "...". subBookName is only set for more than three lines; otherwise it stays "".
                str.substring(0, scanner.getLineEnd(1)) + subBuilder + "..."
            }
            subBookName = height
        }
        hasCheckedBookName = true
    }

    fun setDetail(
        para: ProtocolData.Response148,
    ) {
        // Only the first setDetail on an instance sets the flag; nothing here clears it.
        if (detailInfo == null) firstUpdateDetailInfo = true

        this.detailInfo = para
    }


    @WorkerThread
    fun updateInShelfState() {
        // Cleared first, so a missing bookDefault leaves the book marked as not in the shelf.
        this.isInShelf = false
        val book = bookDefault ?: return
        this.isInShelf = DbMap.isInShelf(book.bookId.toString())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

    }

    companion object CREATOR : Parcelable.Creator<BookDetailData> {
        override fun createFromParcel(parcel: Parcel): BookDetailData {
            return BookDetailData(parcel)
        }

        override fun newArray(size: Int): Array<BookDetailData?> {
            return arrayOfNulls(size)
        }
    }
}
