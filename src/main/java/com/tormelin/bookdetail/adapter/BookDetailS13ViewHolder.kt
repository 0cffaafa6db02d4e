/*
 * Shows the first chapter of a book as a preview that starts collapsed and can be expanded, then
 * used to start reading. bindData resets the collapsed state, cancels any load still kept in the
 * content view's tag, and starts a RecommendFirstChapterTask. That task's result comes back
 * through a weakly held callback into showChapterLines. The task is stored in the same tag so that
 * the next bind can cancel it. A click first expands the text and, once it is expanded, runs the
 * chapter's start reading action; clicks and exposure both report the current state to the view
 * callback.
 */
package com.tormelin.bookdetail.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import com.tormelin.R
import com.tormelin.analytics.Exposable
import com.tormelin.analytics.SaConst
import com.tormelin.bookdetail.BookDetailViewCallBack
import com.tormelin.bookread.book.Book
import com.tormelin.bookread.text.RecommendChapterCallback
import com.tormelin.bookread.text.RecommendFirstChapterTask
import com.tormelin.changdulib.readfile.ReadFileHelper
import com.tormelin.common.URLHelper
import com.tormelin.databinding.BookDetailStyleS13Binding
import com.tormelin.frameutil.ActionFactory
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.net.utils.ExecutorUtil
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.zone.ndaction.NdAction
import java.lang.ref.WeakReference

class BookDetailS13ViewHolder(context: Context, val viewCallBack: BookDetailViewCallBack) :
    BookDetailListAdapter.BookDetailHolder(context, R.layout.book_detail_style_s13), View.OnClickListener, Exposable {
    /**
     * Read by expose and onClick to pick the reported event; each bind and each new chapter text
     * reset it to false.
     */
    var expanded: Boolean = false
    private val binding: BookDetailStyleS13Binding = BookDetailStyleS13Binding.bind(itemView)

    init {
        binding.run {
            val mutableCorner = Utils.dpToPxCtx(12f).toFloat()
            // The mask fades from fully transparent to opaque white from top to bottom, with 12 dp
            // corners.
            binding.maskView.background = GradientDrawableFactory.create(
            context,
            intArrayOf(Color.parseColor("#00ffffff"), Color.WHITE),
            GradientDrawable.Orientation.TOP_BOTTOM).apply {
                cornerRadius = mutableCorner
            }
            continueText.setOnClickListener(this@BookDetailS13ViewHolder)
            maskView.setOnClickListener(this@BookDetailS13ViewHolder)
        }
    }

    val collapsedLines = 9

    private fun loadFirstChapterContentTask(
        bookName: String?, firstChapterName: String?, firstChapterUrl: String?,
        bookId: String?
    ): RecommendFirstChapterTask {
        // 弱引用持有ViewHolder,避免异步任务持有视图
        val holderReference = WeakReference(this)
        val recommendChapterReceiver: RecommendChapterCallback =
            object : RecommendChapterCallback {

                override fun onStart() {

                }

                // Lines are shown only while the holder is still reachable through the weak
                // reference.
                override fun onResult(lines: ArrayList<ReadFileHelper.LineData>?) {
                    holderReference.get()?.showChapterLines(lines)
                }

                // onResult above takes both outcomes.
                override fun onLoaded(lines: ArrayList<ReadFileHelper.LineData>) {}

                override fun onFailed() {}
            }
        val task = RecommendFirstChapterTask(
            bookName,
            firstChapterName,
            firstChapterUrl,
            recommendChapterReceiver
        )
        // Runs on the shared executor with the book id as the single task parameter; the caller
        // keeps the returned task so it can be cancelled later.
        task.executeOnExecutor(ExecutorUtil.getExecutor(), bookId)
        return task
    }

    private fun cancelRecommendTask() {
        // Cancelling with true allows a running load to be interrupted, and clearing the tag means
        // a later call finds nothing to cancel.
        val task = binding.content.getTag(R.id.style_click_wrap_data)
        if (task is RecommendFirstChapterTask) {
            task.cancel(true)
        }
        binding.content.setTag(R.id.style_click_wrap_data, null)
    }

    fun showChapterLines(lines: ArrayList<ReadFileHelper.LineData>?) {
        // Hidden when there is nothing to show; null or empty input returns right after this.
        binding.content.setVisibility(if (lines != null && lines.size > 0) View.VISIBLE else View.GONE)

        if (null == lines || lines.isEmpty()) return

        val sb = StringBuilder()
        // Lines with blank or null text are dropped before joining, so "A", " ", "B" becomes
        // "A\nB" with no trailing newline.
        val filterData = lines.filter {
            it.text?.isNotBlank() ?: false
        }
        for (index in filterData.indices) {
            val line = filterData[index]
            if (line.text?.isNotBlank() != true) {
                continue
            }
            sb.append(line.text)
            if (index != filterData.size - 1) {//最后一行不拼回车
                sb.append("\n")
            }
        }
        binding.content.text = sb.toString()

        expanded = false
        updateExpandState()
    }

    fun updateExpandState() {
        // Expanded shows every line, sets the more image to 0 degrees and uses a 17 dp top margin;
        // collapsed caps the text at collapsedLines (9), sets 90 degrees and uses 7 dp.
        if (expanded) {
            binding.content.maxLines = Int.MAX_VALUE
            binding.moreImage.rotation = 0f
            binding.continueText.setText(R.string.bookdetail_readnextchap)
            (binding.continueText.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                Utils.dpToPxCtx(17f)
        } else {
            binding.content.maxLines = collapsedLines
            binding.moreImage.rotation = 90f
            binding.continueText.setText(R.string.bookdetail_continueread)
            (binding.continueText.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                Utils.dpToPxCtx(7f)
        }
    }

    override fun expose() {
        val eventName = if (expanded) SaConst.EXPANDED_EVENT.id else SaConst.COLLAPSED_EVENT.id
        // Exposure passes true as the last argument, while click reporting in onClick passes
        // false.
        viewCallBack.onReportElement(binding.continueText, eventName, true)
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        // Utils.isClickAllowed is given the view id and 800; when it refuses, the click does
        // nothing.
        if (!Utils.isClickAllowed(v.id, 800)) {
            return
        }
        when (v.id) {
            R.id.tv_continue, R.id.mask, R.id.more -> {
                // The event reflects the state before this click, so the first click reports the
                // collapsed event.
                val eventName = if (expanded) SaConst.EXPANDED_EVENT.id else SaConst.COLLAPSED_EVENT.id
                viewCallBack.onReportElement(binding.continueText, eventName, false)
                if (!expanded) {
                    expanded = true
                    updateExpandState()
                } else {
                    // Without a start reading href, the expanded click does nothing beyond the
                    // report.
                    val href = data?.listView?.firstChapter?.startReadingHref ?: return
                    ActionFactory.executeAction(v, href)
                }
            }
        }
    }

    /**
     * A null item or list view leaves the previous content and any running task untouched.
     */
    override fun bindData(item: BookDetailAdapterItem?, position: Int) {
        item?.listView?.let {
            val binder = it.firstChapter
            binding.chapterTitle.setText(Utils.trimLeadingSpaceChar(binder?.firstChapterName))
            // The book name and id come from parsing the start reading href into an action entity
            // and its URL into a Book; if any step gives null, they stay null and the task still
            // starts.
            val entity: NdAction.Entity? = NdAction.Entity.parse(binder?.startReadingHref, null)
            val book: Book? = URLHelper.parseBook(entity?.getUrl())
            val bookName = book?.getName()
            // Stops the previous item's load before this reused holder starts a new one, then
            // collapses ahead of the new text.
            cancelRecommendTask()
            expanded = false
            updateExpandState()
            val task = loadFirstChapterContentTask(
                bookName,
                Utils.trimLeadingSpaceChar(binder?.firstChapterName),
                binder?.firstChapterUrl,
                book?.getId()
            )
            binding.content.setTag(R.id.style_click_wrap_data, task)
        }
    }

}
