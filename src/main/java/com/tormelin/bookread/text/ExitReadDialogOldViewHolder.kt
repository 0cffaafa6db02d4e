/*
 * Shows an exit-reading dialog with a swipeable row of book covers and, under it, the name, author
 * and intro of the centred book, plus read and cancel buttons. initView finds the views, sets up
 * the ViewPager2 with BooksAdapter as both adapter and page transformer, and wires the click and
 * page-change handlers. bindData2 loads the books into the adapter, and each page selection writes
 * that book into the text views. It also stores the book as a tag on descView and confirmView,
 * which their click handlers read back. Every click and exposure is sent to analytics with data2's
 * sensorsData as pid.
 */
package com.tormelin.bookread.text

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.math.MathUtils
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.tormelin.AndroidCompatUtils
import com.tormelin.R
import com.tormelin.analytics.AnalyticsHelper
import com.tormelin.analytics.SaConst
import com.tormelin.bookread.text.pop.ExitReadDialogViewHolder
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.common.ViewModeWorker
import com.tormelin.common.view.BookCoverHelper
import com.tormelin.common.view.ViewHelper
import com.tormelin.frameutil.ActionFactory
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.setting.SettingContent
import com.tormelin.tracking.TrackExtraData
import com.tormelin.tracking.TrackPositionHelper2
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder
import com.tormelin.zone.bookstore.ConnerMarkView
import com.syreno.imageviewlib.roundimageview.RoundedImageView
import kotlin.math.abs
import kotlin.math.min

class ExitReadDialogOldViewHolder(
    activity: FragmentActivity,
    chapterInfo: BookChapterInfo?,
    listener: ExitReadingPopupWindow.Listener?
) : ExitReadDialogViewHolder(
    activity,
    R.layout.exit_reading_layout,
    chapterInfo,
    listener
) {
    lateinit var authorView: TextView
    lateinit var bookNameView: TextView
    lateinit var descView: TextView
    lateinit var descMaskView: ImageView
    lateinit var bookAuthorMaskView: ImageView
    lateinit var titleView: TextView
    lateinit var cancelView: View
    lateinit var confirmView: TextView

    var booksPager: ViewPager2? = null
    lateinit var booksAdapter: BooksAdapter
    var bottomView: View? = null
    var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Element id sent with every click and exposure event from this holder.
     */
    var trackElement: SaConst.Element = SaConst.EXIT_READING_DIALOG
    /**
     * Activity kept for ActionFactory.executeAction and for book exposure tracking.
     */
    var activity2: Activity = activity

    override fun onDestroy() {

    }

    /**
     * 数据有效性
     */
    override fun isDataValid(data: ProtocolData.Response_400262?): Boolean {
        // Only a response whose resultState equals 10000 is valid. A null response gives null
        // here, which fails the comparison.
        return data?.resultState == 10000
    }

    override fun initView(root: View) {
        val context = root.context

        authorView = root.findViewById(R.id.author)
        bookNameView = root.findViewById(R.id.book_name)
        descView = root.findViewById(R.id.desc)
        descMaskView = root.findViewById(R.id.desc_mask)
        bookAuthorMaskView = root.findViewById(R.id.book_author_mask)
        titleView = root.findViewById(R.id.title)
        cancelView = root.findViewById(R.id.cancel)
        confirmView = root.findViewById(R.id.confirm)
        booksPager = root.findViewById(R.id.books)
        // The adapter is created only when the pager exists, yet booksAdapter is used directly
        // further down. So the layout must contain R.id.books.
        booksPager?.run {
            booksAdapter = BooksAdapter(context, 0)
            booksAdapter.setUnlimited(true)
            adapter = booksAdapter
            setPageTransformer(booksAdapter)
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            AndroidCompatUtils.getActivity(root)?.let {
                // Sets the pager's width to the first value from Utils.getActivitySize for the
                // hosting activity, when one is found.
                layoutParams.width = Utils.getActivitySize(it).get(0)
            }
        }

        val isDayMode = SettingContent.getInstance().isDayMode()
        ViewModeWorker.applyViewMode(root, isDayMode)
        // Styles the confirm button for the current day or night mode, with a 22dp size converted
        // to pixels.
        ViewHelper.applyButtonStyle(confirmView, isDayMode, com.tormelin.mainutil.tutil.Utils.dpToPxCtx(22f))

        booksPager?.run {
            // Keeps five pages on each side laid out, so the neighbouring covers the transformer
            // moves into view are already there.
            offscreenPageLimit = 5

            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Ignores positions past the end of the adapter's data, so getItem is never
                    // asked for a missing index.
                    if (booksAdapter.itemCount <= position) return
                    bindBookInfo(booksAdapter.getItem(position))
                    reportBookExposure(booksAdapter.getItem(position))
                }
            }.let {
                pageChangeCallback = it
                registerOnPageChangeCallback(it)
            }
        }

        confirmView.setOnClickListener {
            // Repeated taps on the same view id are dropped while Utils.isClickAllowed refuses the
            // key.
            if (!Utils.isClickAllowed(it.id, 800)) return@setOnClickListener

            val element = chapterInfo
            val data = data2
            reportElementClick(it, "readbook")
            (it.getTag(R.id.style_click_wrap_data) as ProtocolData.Response_400262_BookInfo?)?.let { bookInfo ->
                val builder = TrackExtraData.Builder()
                val extraData = builder.extraData
                extraData.ref = element?.bookId
                extraData.pid = data?.sensorsData
                extraData.pageNumber = 1
                // The confirm button opens the book's read-online link, while the description
                // opens its details link.
                ActionFactory.executeAction(activity2, bookInfo.readOnlineHref)
                TrackPositionHelper2.trackBookClick(it.context, bookInfo.bookId.toString(), trackElement.id, extraData)

                listener?.onBookClick(bookInfo)
            }
        }

        cancelView.setOnClickListener {
            val data = data2
            val builder = TrackExtraData.Builder()
            val extraData = builder.extraData
            extraData.pid = data?.sensorsData
            extraData.pageNumber = 1
            // The cancel click is tracked before the throttle check, so throttled taps are still
            // reported even though onCancel is not called.
            AnalyticsHelper.trackElementClick(it, trackElement.id, extraData)

            if (!Utils.isClickAllowed(it.id, 800)) return@setOnClickListener

            listener?.onCancel()
        }

        descView.setOnClickListener {
            if (!Utils.isClickAllowed(it.id, 800)) return@setOnClickListener

            val element = chapterInfo
            val data = data2
            reportElementClick(it, "readbook")
            (it.getTag(R.id.style_click_wrap_data) as ProtocolData.Response_400262_BookInfo?)?.let { bookInfo ->
                val builder = TrackExtraData.Builder()
                val extraData = builder.extraData
                extraData.ref = element?.bookId
                extraData.pid = data?.sensorsData
                extraData.pageNumber = 1
                ActionFactory.executeAction(activity2, bookInfo.bookDetailsHref)
                TrackPositionHelper2.trackBookClick(it.context, bookInfo.bookId.toString(), trackElement.id, extraData)
                listener?.onBookClick(bookInfo)
            }
        }

        booksAdapter.setItemClickListener2 {
            // All covers share one throttle key, the pager's hash code, so quick taps on different
            // covers count as repeats of each other.
            if (!Utils.isClickAllowed(booksPager.hashCode(), 400)) return@setItemClickListener2

            val element = chapterInfo
            val data = data2
            val bookInfo = it.getTag(R.id.style_click_wrap_data) as ProtocolData.Response_400262_BookInfo?
                ?: return@setItemClickListener2
            val builder = TrackExtraData.Builder()
            val extraData = builder.extraData
            extraData.ref = element?.bookId
            extraData.pid = data?.sensorsData
            extraData.pageNumber = 1
            TrackPositionHelper2.trackBookClick(it.context, bookInfo.bookId.toString(), trackElement.id, extraData)

            // This is the subPosition stored by ViewHolder.bindData, compared with the pager's
            // current page.
            val position = it.getTag(R.id.style_click_position) as Int
            // Tapping a side cover only scrolls it to the centre with animation and reports
            // "clickbook". Tapping the centred cover reports "readbook" and opens its details
            // link.
            if (Math.abs(position - booksPager!!.currentItem) > 0) {
                booksPager!!.setCurrentItem(position, true)
                reportElementClick(it, "clickbook")
            } else {
                reportElementClick(it, "readbook")
                ActionFactory.executeAction(activity2, bookInfo.bookDetailsHref)
                listener?.onBookClick(bookInfo)
            }
        }
    }

    override fun bindData2(view: View, data: ProtocolData.Response_400262) {
        showBooks(data.books)

        // Uses equals, so the masks over the author and intro areas show only when the bound data
        // equals response.
        val isUserData = data == response
        bookAuthorMaskView.visibility = if (isUserData) View.VISIBLE else View.GONE
        descMaskView.visibility = if (isUserData) View.VISIBLE else View.GONE
    }

    override fun onExposed() {
        val data = data2
        // When data2 equals response, new data is requested instead of an exposure being reported.
        if (data == response) {
            requestData()
        } else {
            val trackData = data.sensorsData
            val element = chapterInfo
            val builder = TrackExtraData.Builder()
            val extraData = builder.extraData
            extraData.pid = trackData
            extraData.pageNumber = 1
            extraData.bookId = element?.bookId
            extraData.chapterId = element?.chapterId
            extraData.chapterName = element?.chapterName
            AnalyticsHelper.trackExposure(activity, trackElement.id, extraData)
        }
    }

    private fun reportElementClick(view: View?, element: String) {
        // Nothing is reported without a view or without data2. The given string becomes the
        // event's clickContent.
        if (view == null) return

        val data = data2 ?: return
        val chapter = chapterInfo
        val trackData = data.sensorsData
        val builder = TrackExtraData.Builder()
        val extraData = builder.extraData
        extraData.pid = trackData
        extraData.pageNumber = 1
        extraData.bookId = chapter?.bookId
        extraData.clickContent = element
        extraData.chapterId = chapter?.chapterId
        AnalyticsHelper.trackElementClick(view, trackElement.id, extraData)
    }

    private fun reportBookExposure(book: ProtocolData.Response_400262_BookInfo) {
        val element = chapterInfo
        val data = data2
        // The exposure event is skipped for a book whose id is 0.
        if (book.bookId != 0.toLong()) {
            val builder = TrackExtraData.Builder()
            val extraData = builder.extraData
            extraData.ref = element?.bookId
            extraData.pid = data?.sensorsData
            extraData.bookInfo = book.sensorsData
            extraData.pageNumber = 1
            TrackPositionHelper2.trackBookExposure(
                activity2,
                book.bookId.toString(),
                trackElement.id,
                extraData
            )
        }

        TextUtils.isEmpty(book.bookDetailsHref)
    }

    private fun bindBookInfo(book: ProtocolData.Response_400262_BookInfo) {
        authorView.text = book.authorName
        bookNameView.text = book.bookName
        descView.text = book.introduce
        // These tags are what the desc and confirm click handlers read to know which book to open.
        descView.setTag(R.id.style_click_wrap_data, book)
        confirmView.setTag(R.id.style_click_wrap_data, book)
    }

    private fun showBooks(books: List<ProtocolData.Response_400262_BookInfo>?) {
        booksPager?.run {
            booksAdapter.setDataArray(books)
            // Replaces the adapter data, then jumps without animation to the adapter's midIndex.
            setCurrentItem(booksAdapter.midIndex, false)
        }
    }

    class BooksAdapter(context: Context) :
        AbsRecycleViewAdapter<ProtocolData.Response_400262_BookInfo, BooksAdapter.ViewHolder>(context),
        ViewPager2.PageTransformer {

        /**
         * The type argument is ignored and only the context is passed on.
         */
        constructor(context: Context, type: Int) : this(context)

        class ViewHolder(view: View) :
            AbsRecycleViewHolder<ProtocolData.Response_400262_BookInfo>(view, 0) {
            val coverImage: RoundedImageView = view.findViewById(R.id.book_cover)
            val coverParent: View = view.findViewById(R.id.book_cover_parent)
            val cornerMark: ConnerMarkView = view.findViewById(R.id.corner_in_cover)

            init {
                ViewModeWorker.applyViewMode(view, SettingContent.getInstance().isDayMode())
            }

            // The two-argument bind does nothing. Covers are bound only through the three-argument
            // overload.
            override fun bindData(data: ProtocolData.Response_400262_BookInfo?, position: Int) = Unit

            override fun bindData(data: ProtocolData.Response_400262_BookInfo, position: Int, subPosition: Int) {
                BookCoverHelper.loadCover(coverImage, data.imgUrl, null)
                coverImage.setTag(R.id.style_click_wrap_data, data)
                // The stored subPosition is later compared with the pager's currentItem, so it
                // must be the page index of this cover.
                coverImage.setTag(R.id.style_click_position, subPosition)
                cornerMark.bindCornerMark(data.cornerMark)
            }
        }

        var coverClickListener: View.OnClickListener? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Turning off clipping lets translated and scaled pages draw outside their own bounds,
            // so side covers stay visible.
            parent.clipChildren = false
            parent.clipToPadding = false
            return ViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.layout_exit_read_book, parent, false)
            ).apply {
                // The listener is read when each holder is created. So setItemClickListener2 must
                // run before any holder exists; holders created earlier keep the old listener.
                coverImage.setOnClickListener(coverClickListener)
            }
        }

        fun setItemClickListener2(listener: View.OnClickListener?) {
            coverClickListener = listener
        }

        override fun transformPage(v: View, position: Float) {
            // Pages without a ViewHolder stored under R.id.style_view_holder are left untouched.
            val vh = v.getTag(R.id.style_view_holder) as ViewHolder? ?: return
            val parent = v.parent as View?
            val pageWidth =
                if (parent != null && parent.width > 0) parent.width else Utils.getScreenResolution()[0]
            val coverHeight = vh.coverParent.height
            vh.coverParent.pivotY = (coverHeight / 2).toFloat()
            val scaleYOffset = 0.13f
            val absPosition = abs(position)
            // Scale shrinks by 0.13 per page away from the centre and stays at 0.87 beyond one
            // page. So 0 gives 1, 0.5 gives 0.935, and 1 or 3 both give 0.87.
            val scale = min(1f, if (absPosition > 1f) 0.87f else 1f - absPosition * scaleYOffset)
            vh.coverParent.scaleY = scale
            val coverWidth = vh.coverParent.width
            // The pivot goes to the cover's edge nearest the centre. At 0 it is 0.5 (middle); at 1
            // it is clamped to 0 (left edge); at -1 it is clamped to 1 (right edge).
            val targetPositionX = MathUtils.clamp(0.5f - position, 0f, 1f)
            vh.coverParent.pivotX = targetPositionX * coverWidth.toFloat()
            vh.coverParent.scaleX = scale

            // This pulls each page back so the covers sit side by side, not a full page width
            // apart. For page width 1080 and cover width 300, position 1 gives 1080 - (150 + 150)
            // = 780, so translationX is -780. Position 0 gives 0.
            val targetX = pageWidth * position - ((position - 0.5f) * coverWidth.toFloat() + coverWidth / 2)
            // factor is the sign of position, so the extra shift for far pages points the same way
            // as their offset.
            val factor = if (position == 0f) 1f else absPosition / position
            val extraTargetX =
                if (absPosition <= 1f) 0f else (absPosition - 1f) * (coverWidth.toFloat() * scaleYOffset) * factor
            v.translationX = -(targetX + extraTargetX)

            val background: Drawable? = vh.coverParent.background
            background?.let {
                // The cover background fades out linearly: fully opaque (255) at the centre, half
                // (127) at 0.5, and transparent from one page away.
                it.alpha = (MathUtils.clamp(1f - absPosition, 0f, 1f) * 255f).toInt()
            }
        }
    }

    companion object {
        const val STATE_VISIBLE = 1
    }
}
