/*
 * Shows one recommended book in a dialog section and reports clicks on it. The view starts hidden.
 * bindBooks shows it only when isEnabled is set and the response has books, then binds the first
 * book and passes it to contentCallBack. trackBookClick sends an analytics click for the stored
 * book, with questBookId as the referring template id.
 */
package com.tormelin.recommend

import android.view.View
import com.tormelin.R
import com.tormelin.analytics.AnalyticsHelper
import com.tormelin.analytics.SaConst
import com.tormelin.common.view.BookCoverHelper
import com.tormelin.databinding.RecommendBookSimpleLayouytBinding
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.tracking.TrackExtraData

class SimpleBookHolder(
    val layoutBinding: RecommendBookSimpleLayouytBinding,
    val contentCallBack: RecommendDialog.ContentCallBack,
    val questBookId: String,
    val element: SaConst.Element
) {
    private var bookDto: ProtocolData.BookDto? = null
    var isEnabled = false

    init {
        layoutBinding.root.visibility = View.GONE
    }

    fun bindBooks(data: ProtocolData.Response151) {
        // bookDto is cleared first so a hidden or empty result leaves no stale book for
        // trackBookClick. A null first element also leaves bookDto null while the view stays
        // visible.
        bookDto = null
        if (isEnabled && data.bookInfo.books.isNullOrEmpty().not()) {
            layoutBinding.root.visibility = View.VISIBLE
            bookDto = data.bookInfo.books.get(0)?.also {
                BookCoverHelper.loadCover(layoutBinding.bookCover, it.img, null)
                layoutBinding.cornerInCover.bindCornerMark(it.cornerMarkDto)
                layoutBinding.bookNameTv.text = it.title
                layoutBinding.authorTv.text = ResourceExtractor.getString(R.string.ticket_author, it.author)

                contentCallBack.updateContent(it)
            }
        } else {
            layoutBinding.root.visibility = View.GONE
        }
    }

    fun trackBookClick() {
        if (!isEnabled) {
            return
        }

        val tempId = questBookId
        // No event is sent while the holder is disabled or when no book has been bound or set.
        val latestBookDto = bookDto ?: return
        val trackData =
            TrackExtraData.Builder().referChannelTemplateId(tempId)
                .setSensorsData(latestBookDto.sensorsData).build()
        AnalyticsHelper.trackBookClick(
            layoutBinding.root,
            latestBookDto.bookId.toString(),
            latestBookDto.sensorsData,
            element.id,
            trackData
        )
    }

    fun getBookDto(): ProtocolData.BookDto? {
        return bookDto
    }

    fun setBookDto(dto: ProtocolData.BookDto?) {
        bookDto = dto
    }
}
