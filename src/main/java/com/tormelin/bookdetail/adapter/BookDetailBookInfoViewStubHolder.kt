/*
 * Binds the book-detail info section: tags, description, rating, read and word counts, and the
 * latest catalog entry. initView creates the binding and tag adapter and wires the click and
 * scroll listeners. bindData2 does nothing until isInflated is true, then fills the views. Click
 * handlers read the holder's data when they fire, so they follow the last bound item.
 */
package com.tormelin.bookdetail.adapter

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.chat.RegexUtils
import com.tormelin.databinding.BookDetailBookContentInfoStubBinding
import com.tormelin.frame.Utils
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.frameutil.ActionFactory
import com.tormelin.frameutil.FlingExit
import com.tormelin.netprotocol.data.DetailTagInfoDto
import com.tormelin.widgets.RecyclerViewHelper
import kotlin.math.roundToInt

class BookDetailBookInfoViewStubHolder(viewStub: AsyncViewStub) :
    AsyncViewStubHolder<BookDetailAdapterItem>(viewStub) {

    /**
     * Assigned in initView; because it is lateinit, any access before that throws.
     */
    private lateinit var layoutBing: BookDetailBookContentInfoStubBinding
    private lateinit var tagAdapter: BookTagAdapter

    private val collapsedLines = 3
    private val expandedLines = Integer.MAX_VALUE
    /**
     * Not reset in bindData2, so a holder reused for another book keeps its expanded or collapsed
     * description.
     */
    private var currentLines = collapsedLines

    override fun bindData2(view: View?, data: BookDetailAdapterItem?) {
        if (!isInflated) return
        val bookInfo = data?.bookInfo
        val catalog = bookInfo?.catalog

        // Without a catalog, the whole content layout is hidden and nothing else is bound.
        if (catalog == null) {
            layoutBing.contentLayout.visibility = View.GONE
            return
        }

        bookInfo!!.run {
            // tags
            if (tags?.isNullOrEmpty() == false) {
                // Only a non-null, non-empty list reaches this branch, because a null list makes
                // the safe call yield null, which is not false.
                tagAdapter.setDataArray(tags)
                layoutBing.tagsLayout.visibility = View.VISIBLE
            } else {
                layoutBing.tagsLayout.visibility = View.GONE
            }

            layoutBing.detailDesc.text = introduce

            // The local score shadows the book's score field, and a failed conversion falls back
            // to 5.
            val score = try {
                score.toFloat()
            } catch (t: Throwable) {
                t.printStackTrace()
                5f
            }
            // The rating bar gets the raw value, while the label is rounded to one decimal: 4.26
            // becomes 42.6, rounds to 43 and shows as 4.3.
            layoutBing.ratingBar.rating = score

            // book score
            layoutBing.bookScore.text = ((score * 10).roundToInt() / 10f).toString()

            layoutBing.enjoyNum.text = readNum

            layoutBing.totalWords.text = wordCount

            layoutBing.recentUpdateTv.text = catalog.chapterName

            // The raw update remark is shown first and is replaced below when it converts to a
            // display date.
            layoutBing.updateTime.text = catalog.updateRemark

            // catalog title
            layoutBing.catalogTitle.text = catalog.catalogTitle

            // replace the update remark with its formatted form when it matches
            kotlin.runCatching {
                // Only numeric remarks are formatted. runCatching swallows any exception, which
                // leaves the raw remark in place, and an empty result also keeps it.
                var convertedTime = ""
                if (RegexUtils.isNumeric(catalog.updateRemark)) {
                    convertedTime = com.tormelin.mainutil.tutil.Utils.formatDisplayDate(catalog.updateRemark, true, true)
                }
                if (!TextUtils.isEmpty(convertedTime))
                    layoutBing.updateTime.text = convertedTime
            }
        }
    }

    override fun initView(view: View) {
        layoutBing = BookDetailBookContentInfoStubBinding.bind(view)

        val context = view.context
        tagAdapter = BookTagAdapter(context)
        tagAdapter.setItemClickListener {
            val data = it.getTag(R.id.style_click_wrap_data)
            if (data is DetailTagInfoDto) {
                ActionFactory.executeAction(it, data.actionUrl)
            }
        }
        layoutBing.tagList.adapter = tagAdapter


        // Only the second gap is non-zero: 17dp converted to pixels.
        val gap1 = com.tormelin.mainutil.tutil.Utils.dpToPxCtx(0f)
        val gap2 = Utils.dpToPx(ApplicationInit.appContext, 17f)
        val gap3 = Utils.dpToPx(ApplicationInit.appContext, 0f)

        layoutBing.tagList.addItemDecoration(SimpleHGapItemDecorator(gap1, gap2, gap3))
        layoutBing.detailDesc.maxLines = currentLines

        layoutBing.detailDesc.setOnClickListener {
            // Ignores the click when Utils.isClickAllowed refuses it for this view id with an 800
            // ms window.
            if (!Utils.isClickAllowed(it.id, 800)) return@setOnClickListener

            // Toggles between 3 lines and Integer.MAX_VALUE lines, swapping the icon to match.
            val newLines = if (currentLines == collapsedLines) {
                layoutBing.expandIcon.setImageResource(R.drawable.book_detail_desc_collapse_icon) // 更新图标
                expandedLines
            } else {
                layoutBing.expandIcon.setImageResource(R.drawable.book_detail_desc_expand_icon) // 更新图标
                collapsedLines
            }

            currentLines = newLines
            layoutBing.detailDesc.maxLines = currentLines
        }

        layoutBing.catalogLayout.setOnClickListener {
            if (!Utils.isClickAllowed(it.id, 800)) return@setOnClickListener

            // Read at click time from the holder's data, so it follows whichever item was bound
            // last.
            val action = data.bookInfo?.catalog?.actionUrl
            ActionFactory.executeAction(it, action)

        }

        layoutBing.catalogTitle.setOnClickListener {
            if (!Utils.isClickAllowed(it.id, 800)) return@setOnClickListener

            val action = data.bookInfo?.catalog?.catalogUrl
            ActionFactory.executeAction(it, action)
        }

        layoutBing.tagList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // flag the fling exit once the tag list starts scrolling
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    // Any non-idle state, dragging or settling, sets the global FlingExit flag,
                    // and nothing here resets it.
                    FlingExit.isFlinging = true
                }
            }
        })

        RecyclerViewHelper.addDefaultParentScrollHandler(layoutBing.tagList)
    }
}
