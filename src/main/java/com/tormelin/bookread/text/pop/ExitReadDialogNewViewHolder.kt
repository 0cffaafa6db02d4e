/*
 * Drives a card-stack exit dialog that shows recommended books with like, dislike and read buttons
 * below. initView binds the layout, sets up the CardStackLayoutManager with this holder as its
 * listener, and wires the clicks; bindData2 hands the response's books to setBooks, which can put
 * a one-time guide card in front. As each card appears, trackBookExposure stores it in currentBook
 * when isRealBook holds, and the buttons, swipe callbacks and reporting all read that book. A
 * right swipe runs the push-to-shelf action, a left swipe can show a one-time guide overlay, and
 * once the last card disappears the dialog closes through onCloseClick, whose dismissed flag lets
 * onCancel fire only once from that path.
 */
package com.tormelin.bookread.text.pop

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import com.tormelin.R
import com.tormelin.analytics.EventReporter
import com.tormelin.analytics.SaConst
import com.tormelin.bookread.text.ExitReadingPopupWindow
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.common.ViewModeWorker
import com.tormelin.databinding.ExitReadingLayoutNewBinding
import com.tormelin.frameutil.ActionFactory
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.setting.SettingContent
import com.tormelin.storage.KVFactory
import com.tormelin.tracking.TrackExtraData
import com.tormelin.tracking.TrackPositionHelper2
import com.tormelin.zone.ndaction.PushToShelfNdAction
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.Duration
import com.yuyakaido.android.cardstackview.StackFrom
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import com.yuyakaido.android.cardstackview.SwipeableMethod

class ExitReadDialogNewViewHolder(
    act: FragmentActivity,
    bookChapter: BookChapterInfo,
    listener: ExitReadingPopupWindow.Listener?
) : ExitReadDialogViewHolder(act, R.layout.exit_reading_layout_new, bookChapter, listener),
    CardStackListener {
    /**
     * Created in initView with this holder as the CardStackListener, so swipes come back through
     * the onCard* callbacks below.
     */
    private lateinit var bookLayoutManager: CardStackLayoutManager
    internal lateinit var bookAdapter: ExitReadingBookAdapter
    private var guideView: View? = null
    /**
     * Assigned only in trackBookExposure and never cleared; until the first real card appears it
     * is null, and dragging highlights, button swipes, reports and actions all do nothing.
     */
    private var currentBook: ProtocolData.Response_400262_BookInfo? = null

    // 是否已经dismiss
    private var dismissed = false
    lateinit var layoutBinding: ExitReadingLayoutNewBinding

    /**
     * Must run before any other member, since the lateinit fields are assigned only here.
     */
    override fun initView(view: View) = with(ExitReadingLayoutNewBinding.bind(view)) {
        layoutBinding = this

        bookAdapter = ExitReadingBookAdapter(view.context)

        bookLayoutManager = CardStackLayoutManager(view.context, this@ExitReadDialogNewViewHolder)
        bookLayoutManager.setStackFrom(StackFrom.None)
        // Three cards are visible; a scale interval of 1f keeps the cards behind at full size.
        bookLayoutManager.setVisibleCount(3)
        bookLayoutManager.setTranslationInterval(8f)
        bookLayoutManager.setScaleInterval(1f)
        bookLayoutManager.setSwipeThreshold(0.2f)
        bookLayoutManager.setMaxDegree(20f)
        // Horizontal directions only, so onCardSwiped sees just Left or Right.
        bookLayoutManager.setDirections(Direction.HORIZONTAL)
        bookLayoutManager.setCanScrollHorizontal(true)
        bookLayoutManager.setCanScrollVertical(true)
        bookLayoutManager.setSwipeableMethod(SwipeableMethod.AutomaticAndManual)
        bookLayoutManager.setOverlayInterpolator(LinearInterpolator())
        bookStackView.layoutManager = bookLayoutManager
        bookStackView.adapter = bookAdapter
        (bookStackView.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false

        // 0 is day and 1 is night; only the day check reaches applyViewMode.
        val theme = if (SettingContent.getInstance().isDayMode()) 0 else 1
        ViewModeWorker.applyViewMode(view, theme == 0)

        bookAdapter.onItemClickListener = View.OnClickListener {
            onBookClick(it)
        }

        cancelButton.setOnClickListener {
           onCloseClick(it)
        }

        bottomButtonsBar.likeButton.setOnClickListener {
            onSwipeButtonClick(it)
        }
        bottomButtonsBar.dislikeButton.setOnClickListener {
            onSwipeButtonClick(it)
        }
        bottomButtonsBar.readButton.setOnClickListener {
            onReadOnlineClick(it)
        }
    }

    fun onBookClick(view: View) {
        // Taps are gated through Utils.isClickAllowed, keyed on the adapter, so every card shares
        // one gate.
        if (!Utils.isClickAllowed(bookAdapter.hashCode(), 1000)) {
            return
        }
        // Runs before the currentBook check; reportEvent returns by itself when there is no
        // current book.
        reportEvent(view, "readbook")
        currentBook?.let {
            val extraData = TrackExtraData.Builder().extraData
            extraData.chapterName = chapterInfo?.chapterName
            extraData.pid = data?.sensorsData
            // All three tracking builders in this class use page number 2.
            extraData.pageNumber = 2
            extraData.bookInfo = it.sensorsData
            TrackPositionHelper2.trackBookClick(
                view.context,
                it.bookId.toString(),
                SaConst.ExitRead.POSITION_ID,
                extraData
            )

            ActionFactory.executeAction(activity, it.bookDetailsHref)
            listener?.onBookClick(it)
        }
    }

    private fun onCloseClick(view: View? = null) {
        // The guard makes a second close call a no-op, whether it comes from the cancel button or
        // the delayed close after the last card.
        if (dismissed) {
            return
        }
        dismissed = true
        listener?.onCancel()
        data?.let {
            EventReporter.reportElementClose(view, it.sensorsData)
        }
    }

    /**
     * Unlike onBookClick there is no click gate here, and it opens readOnlineHref rather than the
     * details link.
     */
    fun onReadOnlineClick(view: View) {
        currentBook?.also {
            reportEvent(view, "readbook")
            trackBookClick(view, it)
            ActionFactory.executeAction(activity, it.readOnlineHref)
            listener?.onBookClick(it)
        }
    }

    /**
     * Only a non-null response with resultState 10000 is valid.
     */
    override fun isDataValid(response: ProtocolData.Response_400262?) =
        response != null && response.resultState == 10000

    override fun bindData2(_view: View?, response: ProtocolData.Response_400262?) {

        response ?: return

        setBooks(response.books)
    }

    private fun setBooks(list: List<ProtocolData.Response_400262_BookInfo>) {
        // setSwipeEnabled returns early when data equals response, so this call only ever turns
        // swiping on, and only when they differ.
        val isResonseData = data == response
        setSwipeEnabled(!isResonseData)
        var bookList = list
        if (!isResonseData) {
            val shadowStorageKey = GUIDE_RIGHT_KEY
            // The guide card is added only while GUIDE_RIGHT_KEY is unset, and the key is written
            // before the card is built.
            if (!KVFactory.getDefault().getBoolean(shadowStorageKey, false)) {

                KVFactory.get("setting")
                    .putBoolean(shadowStorageKey, true)

                bookList = mutableListOf<ProtocolData.Response_400262_BookInfo>().apply {
                    // This return leaves setBooks itself, so an empty list sets no data on the
                    // adapter.
                    val firstBook = list.firstOrNull() ?: return
                    // A copy of the first book with bookId -1 goes on top, e.g. [A, B] becomes
                    // [guide(A), A, B].
                    val item = ProtocolData.getInstance().Response_400262_BookInfo().apply {
                        bookId = -1
                        bookName = firstBook.bookName
                        authorName = firstBook.authorName
                        imgUrl = firstBook.imgUrl
                        introduce = firstBook.introduce
                        readOnlineHref = firstBook.readOnlineHref
                        bookDetailsHref = firstBook.bookDetailsHref
                    }
                    add(0, item)
                    // the guide card on top has no bottom buttons
                    layoutBinding.bottomButtonsBar.root.visibility = View.GONE
                    addAll(list)
                }
            }
        }
        bookAdapter.setDataArray(bookList)

        if (!isResonseData) {
            // When data equals response the list is set without this notify call.
            bookAdapter.notifyDataSetChanged()
        }
    }

    override fun onCardDragging(direction: Direction?, ratio: Float) {
        // While dragging, the button on the drag side is selected; nothing is highlighted before a
        // book has been exposed.
        if (currentBook != null) {
            updateButtonSelection(direction)
        }
    }

    /**
     * onSwipeLeft reads swipeEnabled before it is reset to true below, so a button-driven left
     * swipe never shows the left guide.
     */
    override fun onCardSwiped(direction: Direction?) {
        if (direction == Direction.Left) {
            onSwipeLeft()

            trackBookClick(layoutBinding.bookStackView,currentBook)
        } else if (direction == Direction.Right) {
            onSwipeRight()
            trackBookClick(layoutBinding.bookStackView,currentBook)
        }
        swipeEnabled = true
    }

    override fun onCardCanceled() {
        updateButtonSelection(null)
    }

    /**
     * False only between a button tap and the resulting onCardSwiped; it does not affect the
     * layout manager's swipeable method.
     */
    private var swipeEnabled = true

    /**
     * A null direction clears both buttons.
     */
    fun updateButtonSelection(direction: Direction?) {
        layoutBinding.bottomButtonsBar.run {
            dislikeButton.isSelected = direction == Direction.Left
            likeButton.isSelected = direction == Direction.Right
        }
    }

    override fun onCardDisappeared(view: View?, position: Int) {
        updateButtonSelection(null)
        // When the last card leaves, the dialog closes 300 ms later. The dismissed flag in
        // onCloseClick keeps this from firing onCancel a second time after a manual close.
        if (position == bookAdapter.itemCount - 1) {
            // Any exception thrown while posting the delayed close is ignored.
            try {
                layoutBinding.root.postDelayed({
                    // 自动跟随书籍切换而结束
                    onCloseClick(layoutBinding.root)
                }, 300)
            } catch (_: Exception) {

            }
        }
    }

    override fun onCardRewound() {

    }

    override fun onCardAppeared(view: View?, position: Int) {
        // isAddEntry decides whether the card is tracked and whether the bottom bar is shown.
        val item = bookAdapter.getItem(position)!!
        if (!item.isAddEntry) {

            // 曝光上报
            trackBookExposure(item)

            layoutBinding.bottomButtonsBar.root.visibility = View.VISIBLE
        } else {

            layoutBinding.bottomButtonsBar.root.visibility = View.GONE
        }
    }

    /**
     * A null item sends null book id and book info to the tracker.
     */
    fun trackBookClick(clickView: View, item: ProtocolData.Response_400262_BookInfo?) {
        val extraData = TrackExtraData.Builder().extraData
        extraData.chapterName = chapterInfo?.chapterName
        extraData.pid = data?.sensorsData
        extraData.pageNumber = 2
        extraData.bookInfo = item?.sensorsData
        TrackPositionHelper2.trackBookClick(
            clickView.context,
            item?.bookId?.toString(),
            SaConst.ExitRead.POSITION_ID,
            extraData
        )
    }

    /**
     * A card that is not a real book returns before currentBook changes, so the previous book
     * stays current.
     */
    fun trackBookExposure(item: ProtocolData.Response_400262_BookInfo) {
        if (!item.isRealBook()) {
            return
        }
        currentBook = item
        layoutBinding.bottomButtonsBar.run {
            // Each bottom button carries the current book under the same tag id.
            readButton.setTag(R.id.style_click_wrap_data, item)
            likeButton.setTag(R.id.style_click_wrap_data, item)
            dislikeButton.setTag(R.id.style_click_wrap_data, item)
        }

        val extraData = TrackExtraData.Builder().extraData
        extraData.chapterName = chapterInfo?.chapterName
        extraData.pid = data?.sensorsData
        extraData.bookInfo = item.sensorsData
        extraData.pageNumber = 2
        TrackPositionHelper2.trackBookExposure(
            activity, currentBook?.bookId?.toString(),
            SaConst.ExitRead.POSITION_ID,
            extraData
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    fun showGuide(): View? {
        // The stub is inflated only on the first call; later calls reuse the cached view.
        guideView = guideView ?: layoutBinding.guideLeftStub.inflate()
        guideView?.visibility = View.VISIBLE
        guideView?.setOnTouchListener { v, event ->
            onGuideTouch(v, event)
        }
        return guideView
    }

    // 引导层消费所有触摸，抬起时隐藏
    fun onGuideTouch(view: View, event: MotionEvent): Boolean {
        // The overlay hides on release but still returns true, so no touch reaches the cards
        // beneath it.
        if (event.action == MotionEvent.ACTION_UP) {
            hideGuide()
        }
        return true
    }

    /**
     * Builds an accelerating swipe of normal duration and triggers it, which later arrives in
     * onCardSwiped; it does nothing when data equals response.
     */
    fun swipeTo(direction: Direction) {
        if (data == response) {
            return
        }
        val builder = SwipeAnimationSetting.Builder()
        builder.setDirection(direction)
        builder.setDuration(Duration.Normal.duration)
        builder.setInterpolator(AccelerateInterpolator())
        bookLayoutManager.setSwipeAnimationSetting(builder.build())
        layoutBinding.bookStackView.swipe()
    }

    fun setSwipeEnabled(enabled: Boolean = true) {
        if (data == response) {
            return
        }
        // None blocks both automatic and manual swipes; AutomaticAndManual allows both.
        bookLayoutManager.setSwipeableMethod(if (enabled) SwipeableMethod.AutomaticAndManual else SwipeableMethod.None)
    }

    fun onSwipeButtonClick(view: View) {
        if (currentBook == null) {
            return
        }
        // Any view other than likeButton is treated as dislike and swipes left.
        val isRight = view == layoutBinding.bottomButtonsBar.likeButton
        swipeEnabled = false
        swipeTo(if (isRight) Direction.Right else Direction.Left)
    }

    /**
     * The guide appears only when the book is not the adapter's last, the swipe came from a drag,
     * and GUIDE_LEFT_KEY is unset.
     */
    fun onSwipeLeft() {
        currentBook?.let { book ->
            if (!bookAdapter.isLast(book)) {
                if (swipeEnabled) {
                    val shadowStorageKey = GUIDE_LEFT_KEY
                    if (!KVFactory.getDefault().getBoolean(shadowStorageKey, false)) {
                        KVFactory.get("setting")
                            .putBoolean(shadowStorageKey, true)
                        showGuide()
                    }
                }
            }
        }

        // The dislike report is sent whether or not the guide was shown.
        reportEvent(layoutBinding.bookStackView, "dislike")
    }

    /**
     * Returns silently when there is no current book, it is not a real book, the view is null or
     * data is null; otherwise data's sensorsData is the element and the book's is the extra.
     */
    fun reportEvent(view: View?, eventCode: String) {
        currentBook?.let {
            if (!it.isRealBook()) {
                return
            }
            view ?: return
            data?.let {
                EventReporter.reportElementClick(
                    view,
                    it.sensorsData,
                    eventCode,
                    extraSensorsData = currentBook?.sensorsData
                )
            }
        }
    }

    fun hideGuide() {
        guideView?.visibility = View.GONE
    }

    /**
     * Calls onCancel directly without checking or setting dismissed.
     */
    fun notifyCancelled() {
        listener?.onCancel()
    }

    fun onSwipeRight() {
        currentBook?.let {
            // The push URL is built from the current book's id and run through ActionFactory with
            // a null third argument.
            val url = PushToShelfNdAction.buildPushUrl(it.bookId.toString())
            ActionFactory.executeAction(activity, url.toString(), null)
        }

        reportEvent(layoutBinding.bookStackView, "like")
    }

    override fun onDestroy() {

    }

    override fun onExposed() {
        // Requests data only when data equals response.
        if (data == response) {
            requestData()
        }
    }

    companion object {
        const val EXIT_SOURCE = 2
        /**
         * Keys for the one-time left and right guides; each is written as true once it has been
         * used.
         */
        const val GUIDE_LEFT_KEY = "KEY_HAS_SHOW_GUIDE_LEFT"
        const val GUIDE_RIGHT_KEY = "KEY_HAS_SHOW_GUIDE_RIGHT"
    }
}
