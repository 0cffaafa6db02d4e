/*
 * Shows a book detail screen: a horizontal pager of book cards on top, a vertical list of detail
 * sections below, and a blurred cover image behind both. The layout is inflated asynchronously in
 * onCreate. preInitContent builds the views and stores the binding as a view tag. onContentCreate
 * then picks that binding up, resolves the book list from the intent's book id and hands it to the
 * presenter, which calls back into showBookList, showStatus and showBookDetail. A detail that
 * arrives before the binding exists is parked in pendingData and replayed later. Each page change
 * runs loadBookData, which starts a blur job on an IO coroutine (held in bitmapJob) and asks the
 * presenter to switch books; the finished bitmap is applied only if blurView's tag still holds the
 * same URL.
 */
package com.tormelin.bookdetail

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View

import androidx.annotation.MainThread
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.tormelin.AndroidCompatUtils
import com.tormelin.R
import com.tormelin.analytics.AnalyticsHelper
import com.tormelin.analytics.AnalyticsSa
import com.tormelin.bookdetail.adapter.BookDetailAdapterItem
import com.tormelin.bookdetail.adapter.BookDetailListAdapter
import com.tormelin.bookdetail.adapter.BookInfoPageAdapter
import com.tormelin.bookdetail.data.BookDetailData
import com.tormelin.bookdetail.data.DetailHelper
import com.tormelin.bookdetail.holder.BookDetailNavigationBarHolder
import com.tormelin.bookdetail.holder.NavigationBottomHolder
import com.tormelin.bookdetail.mvp.BookDetailPresent
import com.tormelin.bookdetail.mvp.BookDetailViewer
import com.tormelin.bookread.text.BookStyleIntent
import com.tormelin.bookread.text.TextDrawBackgroundManager
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.bookshelf.CommentReportPopWindow
import com.tormelin.changdulib.LogManager
import com.tormelin.changdulib.util.StringUtil
import com.tormelin.common.BitmapHelper
import com.tormelin.common.CallBackManager
import com.tormelin.common.ToastHelper
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.common.data.IDrawablePullover
import com.tormelin.common.data.PaginationUtil
import com.tormelin.common.guide.WizardHelper
import com.tormelin.databinding.ActBookDetailLayoutBinding
import com.tormelin.frame.FrameConst
import com.tormelin.frame.Utils as FrameUtils
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.mainutil.BookObserver
import com.tormelin.mainutil.mutil.MathUtils
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.mvp.BaseMvp2Activity
import com.tormelin.mvp.IPresent
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.DetailCommentInfoDto
import com.tormelin.netprotocol.data.DetailListHeaderInfoDto
import com.syreno.android.compat.CdViewCompat
import com.tormelin.recommend.RecommendBookDataHelper
import com.tormelin.resources.ResourceUtils
import com.tormelin.tracking.TrackExpose
import com.tormelin.tracking.TrackExtraData
import com.tormelin.tracking.TrackPositionHelper2
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.widgets.LinearVerticalLayoutManager
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper
import com.tormelin.zone.adapter.creator.widget.OnPageChangeCallBack2
import com.tormelin.zone.ndaction.NdAction
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import java.lang.ref.WeakReference

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as the presenter's viewer, the detail list's callback target, a listener on CallBackManager
 * and a BookObserver observable. It registers with the last two in onCreate and unregisters from
 * both in onDestroy.
 */
@TrackExpose(pageId = "10006")
class BookDetailActivity : BaseMvp2Activity<IPresent>(), BookDetailViewer, BookDetailViewCallBack,
    CallBackManager.CallBackListener, BookObserver.BookObservable {

    /**
     * Stays null until onContentCreate reads it from the content view's tag, so most methods
     * return early while it is null.
     */
    private var layoutBinding: ActBookDetailLayoutBinding? = null
    /**
     * Assigned in initViews, which runs from preInitContent; touching it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var detailAdapter: BookDetailListAdapter
    private var bottomHolder: NavigationBottomHolder? = null
    /**
     * The blurred bitmap currently used as blurView's background. replaceBgBitmap swaps it out and
     * onDestroy recycles it.
     */
    private var bgBitmap: Bitmap? = null
    /**
     * Assigned in initViews along with the pager setup; showBookList and showStatus depend on it.
     */
    lateinit var bookInfoPageAdapter: BookInfoPageAdapter

    /**
     * Measured lazily from the navigation bar on the first app bar offset change; 0 means it has
     * not been measured yet.
     */
    private var navBarHeight = 0
    /**
     * Kept so onDestroy can remove the same listener instance from the app bar.
     */
    private var offsetListener: AppBarLayout.OnOffsetChangedListener? = null
    /**
     * The running blur coroutine; it is cancelled before each new blur and again in onDestroy.
     */
    private var bitmapJob: Job? = null

    /**
     * Holds a detail result that came in while layoutBinding was still null; onContentCreate
     * replays it once and then clears it.
     */
    @JvmField
    var pendingData: BookDetailData? = null

    private var adReadHolder: BookDetailAdReadHolder? = null

    protected var navigationBarHolder: BookDetailNavigationBarHolder? = null

    private val wizardHelper = WizardHelper()

    /**
     * The not-null assertion throws while the activity is being constructed if the factory returns
     * null.
     */
    val imageLoader: IDrawablePullover = DrawablePulloverFactory.createDrawablePullover()!!

    /**
     * Marks the pager adapter unlimited only when there are two or more books; showStatus uses
     * this flag to choose the starting page multiplier.
     */
    override fun showBookList(bookList: ArrayList<BookDetailData>) {
        bookInfoPageAdapter.isUnlimited = bookList.size > 1
        bookInfoPageAdapter.setDataArray(bookList as List<BookDetailData?>)
    }

    override fun showStatus(index: Int) {
        if (index < 0) return
        val binding = layoutBinding ?: return
        // With the unlimited flag set, the pager starts at realCount*500+index. For example, 3
        // books and index 1 give page 1501. Without the flag the multiplier is 1.
        val multiple = if (bookInfoPageAdapter.isUnlimited) 500 else 1
        binding.pager.setCurrentItem(bookInfoPageAdapter.realCount * multiple + index, false)
        val items = bookInfoPageAdapter.items
        // An empty adapter list skips loading. An index past the end also returns without loading,
        // even though the pager has already moved.
        if (!items.isNullOrEmpty()) {
            if (items.size <= index) return
            val data = items[index] ?: return
            loadBookData(data)
        }
    }

    /**
     * Finds the old item by equality, so only the first equal item is replaced. If the old item is
     * absent, nothing changes; otherwise one changed notification is sent for that slot.
     */
    override fun updateItem(oldData: BookDetailAdapterItem, newData: BookDetailAdapterItem) {
        val items = detailAdapter.items
        val indexOf = items.indexOf(oldData)
        if (indexOf < 0) return
        items.removeAt(indexOf)
        items.add(indexOf, newData)
        detailAdapter.notifyItemChanged(indexOf)
    }

    /**
     * Always hides the waiting indicator first, so a result also ends the waiting state that
     * onContentCreate started.
     */
    override fun showBookDetail(bookDetailData: BookDetailData) {
        hideWaiting()
        val binding = layoutBinding
        // Layout not inflated yet: keep the result and let onContentCreate call this method again.
        if (binding == null) {
            this.pendingData = bookDetailData
            return
        }

        val detailInfo = bookDetailData.detailInfo ?: return

        // Only resultState 10000 fills the screen. Any other value shows detailInfo.errMsg as a
        // toast and leaves the list unchanged.
        if (detailInfo.resultState == 10000) {
            // This flag is cleared right after use, so the pager release and rebind happen once
            // per BookDetailData.
            if (bookDetailData.firstUpdateDetailInfo) {
                AbsRecycleViewHelper.releaseRecyclerView(binding.pager)
                // A page bound before the detail came shows only the book's default info: rebind it.
                AbsRecycleViewHelper.refreshVisibleItems(binding.pager)

                bookDetailData.firstUpdateDetailInfo = false
            }

            // The whole section list is rebuilt from the response and replaces the adapter's data,
            // rather than being merged item by item.
            var dataList = BookDetailAdapterItem.fromResponse(detailInfo)

            detailAdapter.setDataArray(dataList)


            this.bottomHolder?.setData2(bookDetailData)

            navigationBarHolder?.bindDetail(bookDetailData)

            // Runs after setDataArray, so the index it finds for the comment header matches the
            // adapter's positions.
            scrollToFromComment(dataList)

            wizardHelper.showOverlayWizard(this, binding.root, WizardHelper.Wizard.back_right)

            // Exposure tracking and the visible-item refresh wait 1.5 seconds after the data is
            // shown.
            FrameConst.postDelayed(this, Runnable {
                trackAndRefreshViews()
            }, 1500L)
        } else {
            ToastHelper.showToast(detailInfo.errMsg)
        }

        // Runs on both the success and the error path. The weak reference lets the posted runnable
        // do nothing if the activity has already been collected.
        val weakReference = WeakReference(this)
        FrameConst.post(this, Runnable { weakReference.get()?.updateCurrentBook() })
    }

    private fun trackAndRefreshViews() {
        trackExpose()
        refreshViews()
    }

    /**
     * Rebinds only attached children that have a valid adapter position, that are BookDetailHolder
     * instances and whose view type is in viewTypes. Each matching holder is rebound with its own
     * current data, so no adapter notification is sent.
     */
    private fun rebindHolders(vararg viewTypes: Int) {
        val binding = layoutBinding ?: return
        val recyclerView = binding.detailList ?: return

        for (index in 0..<recyclerView.getChildCount()) {
            val itemView = recyclerView.getChildAt(index)
            val position = recyclerView.getChildAdapterPosition(itemView)
            if (position != RecyclerView.NO_POSITION) {
                val viewHolder = recyclerView.getChildViewHolder(itemView)

                if (viewHolder !is BookDetailListAdapter.BookDetailHolder) continue

                if (viewTypes.contains(viewHolder.getItemViewType())) {
                    viewHolder.bindData(viewHolder.getData())
                }
            }
        }
    }


    @MainThread
    override fun showEmpty() {
        // Rebinds only holders of view type 9, the same type that scrollToCommentHeader looks for
        // as the comment header.
        this.rebindHolders(9)
    }

    /**
     * Clears the detail list; the next successful showBookDetail fills it again.
     */
    override fun onRetry() {
        this.detailAdapter.setDataArray(ArrayList())
    }

    protected fun resetRecyclerView() {
        AbsRecycleViewHelper.refreshVisibleItems(this.layoutBinding?.detailList)
    }

    /**
     * Runs after the delayed post in showBookDetail, on resume from pause, and whenever the detail
     * list stops scrolling.
     */
    protected fun refreshViews() {
        resetRecyclerView()
        refreshNavigationAndAd()
    }

    protected fun refreshNavigationAndAd() {
        navigationBarHolder?.trackButtonExposure()
        bottomHolder?.expose()
    }

    override fun replyComment(view: View, dto: DetailCommentInfoDto) {
        super.replyComment(view, dto)
    }

    /**
     * The popup's callback holds the activity only weakly. Confirming the report ends in the
     * presenter's deleteComment for that comment.
     */
    override fun onCommentItemClick(v: View, data: DetailCommentInfoDto) {
        val activity = AndroidCompatUtils.getActivity(v)

        val weakReference = WeakReference(this)

        val popWindow = CommentReportPopWindow(activity) {
            onCommentReported(weakReference, data)
        }

        popWindow.show()
    }

    override fun viewAllComment(v: View) {
        (this.getPresenter() as BookDetailPresent).openComments()
    }

    override fun onCommentViewClick(v: View, data: DetailCommentInfoDto) {
        val presenter = getPresenter() as BookDetailPresent?
        presenter?.voteSupport(data)
    }

    override fun writeNewComment(v: View) {
        val presenter = getPresenter() as BookDetailPresent?
        presenter?.openCommentReply("", null)
    }

    override fun replyToComment(v: View, replyNick: String, comment: DetailCommentInfoDto) {
        val presenter = getPresenter() as BookDetailPresent?
        presenter?.openCommentReply(replyNick, comment)
    }

    /**
     * Builds tracking extra data from the header's and the book's sensorsData and passes the flag
     * through unchanged.
     */
    override fun reportBook(
        elementId: String,
        book: ProtocolData.BookInfoViewDto,
        header: DetailListHeaderInfoDto,
        flag: Boolean
    ) {
        val id = book.bookId.toString()
        val extraData = TrackExtraData.Builder().extraData
        extraData.pid = header.sensorsData
        extraData.bookInfo = book.sensorsData
        TrackPositionHelper2.trackOperation(this, id, elementId, flag, extraData)
    }

    /**
     * A null action is dropped. getSensorsData can return null, and that null is passed on as it
     * is.
     */
    override fun onReportElement(view: View, act: String?, flag: Boolean, data: TrackExtraData?) {
        if (act == null) return
        AnalyticsHelper.trackElement(view, act, getSensorsData(), flag, data)
    }

    override fun onResume() {
        super.onResume()
        this.reportTimingOnCreate(60000000L)
    }

    /**
     * Builds all views now and parks the binding in a view tag. onContentCreate expects to find
     * this tag; without it the screen is never set up.
     */
    override fun preInitContent(view: View) {
        val binding = ActBookDetailLayoutBinding.bind(view)
        initViews(binding)
        view.setTag(R.id.style_view_holder, binding)
    }

    override fun onContentCreate(view: View) {
        val tag = view.getTag(R.id.style_view_holder)
        if (tag is ActBookDetailLayoutBinding) {
            this.layoutBinding = tag

            // Starts the navigation bar fully transparent, matching an expanded app bar with
            // offset 0.
            navigationBarHolder?.updateScrollOpacity(0.0f, true)

            // Posted so the navigation bar has been laid out and has a real height before the
            // toolbar's minimum height is set from it.
            FrameConst.post(this, Runnable {
                updateNavBarMinHeight(this)
            })

            // loadBaseData already calls finish when the intent has no book id. Returning here
            // also skips the waiting indicator and the pending replay.
            if (!loadBaseData()) {
                finish()
                return
            }

            showWaiting(0)

            // Replays a detail that arrived before the binding existed, then drops it so it is
            // shown only once.
            val data = pendingData
            if (data != null) {
                showBookDetail(data)
                pendingData = null
            }
        }
    }

    override fun onResumeFromPause() {
        super.onResumeFromPause()
        trackAndRefreshViews()
    }

    /**
     * Registers for book changes and the two callback keys before inflating, so events that come
     * during async inflation are not missed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        BookObserver.register(this)

        CallBackManager.getInstance().register(this, "comment_callback", this)
        CallBackManager.getInstance().register(this, "input_event", this)

        this.inflateAsync(R.layout.act_book_detail_layout, null)
    }

    override fun isUseDarkStatueBarForDefault(): Boolean {
        return false
    }

    /**
     * Drops the blur background and removes the offset listener while the binding is still
     * available, then cancels the blur job and recycles the held bitmap.
     */
    override fun onDestroy() {
        layoutBinding?.let { binding ->
            binding.blurView.background = null
            offsetListener?.let {
                binding.appBar.removeOnOffsetChangedListener(it)
            }
        }

        adReadHolder?.destroy()
        cancelBitmapJob()
        recycleBgBitmap()

        BookObserver.unregister(this)
        CallBackManager.getInstance().unregister(this)
        super.onDestroy()
    }

    override fun shouldUpdateBarStatueAfterResume(): Boolean {
        return false
    }

    /**
     * The ad holder gets first chance at every touch; if it consumes the event, normal dispatch is
     * skipped.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        adReadHolder?.let {
            if (it.handleTouchEvent(event)) {
                return true
            }
        }

        return super.dispatchTouchEvent(event)
    }

    /**
     * Builds the same presenter type as createPresenter.
     */
    fun newPresenter(): BookDetailPresent {
        return BookDetailPresenterImpl(this)
    }

    /**
     * Scales and blurs the cover off the main thread, lays it over a solid dark fill, then applies
     * it on the UI thread. Each stage checks that the activity is still reachable before going on.
     */
    private fun processBlurBitmap(
        bitmap: Bitmap?,
        imgUrl: String?,
        bookId: String?
    ) {

        // Only one blur job runs at a time; a newer cover cancels the older job.
        cancelBitmapJob()

        // No bitmap means the default background is used, subject to the URL tag check in
        // applyBlurBitmap.
        if (bitmap == null) {
            applyBlurBitmap(null, imgUrl)
            return
        }

        val weakReference = WeakReference(this)

        bitmapJob = lifecycleScope.launch(SupervisorJob() + Dispatchers.IO) {
            var destBitmap: Bitmap? = null
            var modifiedBitmap: Bitmap? = null

            // A null result from scaleAndBlur ends the job with nothing applied; the finally block
            // still runs with destBitmap null.
            try {
                val bgHeight = 270
                val blurRadius = 20
                val bgScale = 0.3f

                // 缩小图像
                destBitmap = BitmapHelper.scaleAndBlur(bitmap, 1080f / 740, bgHeight, bgScale, blurRadius, false)
                    ?: return@launch

                val bitmapWidth = destBitmap.width
                val bitmapHeight = destBitmap.height

                modifiedBitmap = Bitmap.createBitmap(
                    bitmapWidth, bitmapHeight,
                    TextDrawBackgroundManager.PREFERRED_CONFIG
                )

                val canvas = Canvas(modifiedBitmap)

                var paint = Paint()

                // The blurred image is drawn at alpha 150 out of 255, about 59 percent opaque, so
                // the solid color tints it.
                canvas.drawColor(Color.parseColor("#372c4f"))

                paint.setAlpha(150)

                canvas.drawBitmap(destBitmap, 0f, 0f, paint)
            } catch (_: Throwable) {
                BitmapHelper.recycle(modifiedBitmap)
                return@launch
            } finally {
                BitmapHelper.recycle(destBitmap)
            }

            // Activity collected while blurring: the output is discarded instead of being posted.
            if (weakReference.get() == null) {
                BitmapHelper.recycle(modifiedBitmap)
                return@launch
            }

            val resultBitmap = modifiedBitmap

            val activity = weakReference.get()

            // A second check runs on the UI thread, because the activity can be collected between
            // posting and running.
            FrameConst.runOnUiThread(activity, Runnable {
                val self = weakReference.get()
                if (self == null) {
                    BitmapHelper.recycle(resultBitmap)
                } else {
                    self.applyBlurBitmap(resultBitmap, imgUrl)
                }
            })
        }
    }

    /**
     * Drops stale results by comparing the URL with blurView's tag. For example, if the user
     * swipes from book A to book B, A's bitmap arrives tagged with A's URL while the tag holds
     * B's, so it is recycled and not shown.
     */
    private fun applyBlurBitmap(blurBitmap: Bitmap?, refUrl: String?) {
        val binding = layoutBinding ?: return

        if (refUrl != binding.blurView.getTag()) {
            BitmapHelper.recycle(blurBitmap) // 图片资源地址不一致进行回收
            return
        }

        var drawable: Drawable? = null

        // Falls back to the bundled default background when no blurred bitmap is given.
        if (blurBitmap == null) {
            drawable = ResourceExtractor.getDrawable(R.drawable.default_detail_book_bg)
        } else {
            drawable = BitmapDrawable(this.resources, blurBitmap)
        }

        CdViewCompat.setBackground(binding.blurView, drawable)

        // Only a real bitmap replaces the held one; the default drawable leaves bgBitmap
        // unchanged.
        if (blurBitmap != null) {
            replaceBgBitmap(blurBitmap)
        }

        isPaused()
    }

    /**
     * Items without a listView are ignored. Others ask the presenter to refresh the "you like"
     * section for that item.
     */
    override fun onItemClick(item: BookDetailAdapterItem) {
        if (item.listView == null) return
        val presenter = getPresenter() as BookDetailPresent
        presenter.refreshYouLike(item)
    }

    /**
     * Reads from the pager's current page. Returns null when there is no binding or no item, or
     * when that item has no detail loaded yet.
     */
    fun getBookId(): String? {
        val binding = layoutBinding ?: return null
        var result: String? = null
        val data = bookInfoPageAdapter.getItem(binding.pager.currentItem)
        data?.let {
            data.detailInfo?.bookDetail?.let {
                result = it.bookId.toString()
            }
        }
        return result
    }

    /**
     * Refreshes the bottom bar's shelf state.
     */
    override fun hideLoading() {
        bottomHolder?.refreshShelfState()
    }

    /**
     * Ends the pull-to-refresh animation that the refresh listener in initViews started.
     */
    override fun onDataRefreshed() {
        (layoutBinding?.refreshLayout as? SmartRefreshLayout)?.finishRefresh()
    }

    /**
     * Any observed book change reloads the current book with the flag set to true.
     */
    override fun onBookChanged(bookId: String?) {
        val presenter = getPresenter() as BookDetailPresent?
        presenter?.reloadCurrentBook(true)
    }

    override fun onBookDetailShown() {
        (this.getPresenter() as BookDetailPresent?)?.refresh(false)
    }

    override fun onBookDetailHidden() {
    }

    /**
     * Asks the presenter to preload around the page now shown. A missing item returns early, and
     * any error is swallowed.
     */
    private fun updateCurrentBook() {
        val binding = layoutBinding ?: return
        try {
            val presenter = getPresenter() as BookDetailPresent?
            presenter?.preloadAdjacent(bookInfoPageAdapter.getItem(binding.pager.currentItem) ?: return)
        } catch (_: Throwable) {
        }
    }

    /**
     * Serves both keys registered in onCreate. A null bundle is ignored, and every path returns
     * false.
     */
    override fun onCallBack(savedInstanceState: Bundle?): Any {
        if (savedInstanceState == null) {
            return false
        }

        val presenter = getPresenter() as BookDetailPresent?

        presenter?.handleInputEvent(savedInstanceState)

        return false
    }

    /**
     * The extra is reset to false after first use, so later detail reloads in this activity do not
     * jump to the comments again.
     */
    private fun scrollToFromComment(dataList: List<BookDetailAdapterItem>) {
        dataList.isEmpty()

        val binding = layoutBinding ?: return

        if (!intent.getBooleanExtra(fromCommentKey, false)) {
            return
        }

        intent.putExtra(fromCommentKey, false)

        FrameConst.runOnUiThread(this, Runnable {
            this.scrollToCommentHeader(dataList, binding)
        })
    }

    /**
     * Fades the navigation bar in as the app bar collapses. For example, an app bar 600 px high
     * and a nav bar 150 px high give a range of 450; an offset of -225 gives alpha 0.5, and -600
     * is clamped to 1.
     */
    private fun onAppBarOffsetChanged(
        activity: BookDetailActivity,
        layoutBing: ActBookDetailLayoutBinding,
        layout: AppBarLayout,
        i: Int
    ) {
        if (activity.navBarHeight == 0)
            activity.navBarHeight = layoutBing.navigationBar.root.height

        // Until the navigation bar has a measured height, offsets are ignored.
        if (activity.navBarHeight == 0) return

        val range = layout.height - activity.navBarHeight

        val alpha = min(1f, max(abs(i).toFloat() / range, 0f))

        activity.navigationBarHolder?.updateScrollOpacity(alpha, true)
    }

    /**
     * Picks the book whose default id matches the intent. The loop does not break, so the last
     * match wins. Without a match, a stub entry is built from the id and appended to the list
     * DetailHelper returned.
     */
    private fun loadBaseData(): Boolean {
        val list = DetailHelper.getBookList()
        val bookIdFrmIntent = this.intent.getStringExtra(bookIdKey)
        if (bookIdFrmIntent.isNullOrEmpty()) {
            this.finish()
            return false
        }

        var currentData: BookDetailData? = null

        for (data in list) {
            val bid = data.bookDefault?.bookId

            if (bid.toString() == bookIdFrmIntent) {
                currentData = data
            }
        }

        if (currentData == null) {
            val bookIn = ProtocolData.getInstance().BookInfoViewDto().apply {
                // A non-numeric id in the intent makes toLong throw here.
                this.bookId = bookIdFrmIntent.toLong()
            }
            currentData = BookDetailData(bookIn)
            list.add(currentData)
        }

        var filterList = list

        // Unless detailStyleType is 2, including when the cache is null, only books with the
        // intent's id are kept, which leaves the pager with a single page.
        if (RecommendBookDataHelper.response300Cache?.detailStyleType != 2) {
            filterList = ArrayList(list.filter {
                it.bookDefault?.bookId?.toString() == bookIdFrmIntent
            })
        }

        val presenter = this.getPresenter() as BookDetailPresent?
        val presenterRef = WeakReference(presenter)
        val activityRef = WeakReference(this)
        val finalCurrentData = currentData
        val finalList = filterList

        // Shelf state and name-line checks run on the Default dispatcher; the presenter is then
        // updated back on Main. Both references are weak, so a destroyed screen gets nothing.
        lifecycle.coroutineScope.launch(SupervisorJob() + Dispatchers.Default) {
            if (activityRef.get() == null) return@launch

            // Computed once for the list as a whole and passed to every book's name-line check.
            val multiBook = finalList.size > 1

            for (bookDetailData in finalList) {
                bookDetailData.updateInShelfState()
                bookDetailData.checkBookNameLine(multiBook)
            }

            withContext(Dispatchers.Main) {
                presenterRef.get()?.setBookList(finalList)
                presenterRef.get()?.setCurrentBook(finalCurrentData)
            }
        }
        return true
    }

    override fun createPresenter(): IPresent {
        return BookDetailPresenterImpl(this)
    }

    /**
     * An empty URL goes straight to applyBlurBitmap with no bitmap, which sets the default only if
     * blurView's tag equals that URL. A URL that equals the tag is not loaded again. Otherwise the
     * tag is set before loading, so applyBlurBitmap can recognise this URL's result later.
     */
    protected fun loadBlurBackground(url: String?, bookId: String?) {
        val binding = layoutBinding ?: return

        if (StringUtil.isEmpty(url)) {
            applyBlurBitmap(null, url)
        } else {
            if (url == binding.blurView.getTag()) return

            binding.blurView.setTag(url)

            val activityRef = WeakReference(this)

            imageLoader.pullDrawable(
                context,
                url,
                0,
                null, null,
                object : IDrawablePullover.OnPullDrawableAdapter() {
                    // A failed load or a destroyed activity leads to the default background or to
                    // nothing.
                    override fun onFail(url: String, errorCode: Int, errorMessage: String) {
                        val activity = activityRef.get() ?: return
                        if (FrameUtils.isActivityDestroyed(activity)) return
                        activity.applyBlurBitmap(null, url)
                    }

                    override fun onPulled(index: Int, drawable: Bitmap, imgUrl: String) {
                        val activity = activityRef.get() ?: return
                        if (FrameUtils.isActivityDestroyed(activity)) return
                        activity.processBlurBitmap(drawable, imgUrl, bookId)
                    }
                })
        }
    }

    /**
     * Only reorders the arguments for loadBlurBackground.
     */
    private fun loadBlurBgSwapped(bookId: String?, imgUrl: String?) {
        loadBlurBackground(imgUrl, bookId)
    }

    private fun initViews(binding: ActBookDetailLayoutBinding) {
        adReadHolder = BookDetailAdReadHolder(binding.arrowMessageGroup)

        navigationBarHolder = BookDetailNavigationBarHolder(this, binding.navigationBar, this)

        bottomHolder = NavigationBottomHolder(binding.bottomParent, this)

        // The listener captures this binding, so offsets are measured against this layout's
        // navigation bar.
        offsetListener = AppBarLayout.OnOffsetChangedListener {
                appBarLayout, verticalOffset ->
            onAppBarOffsetChanged(this, binding, appBarLayout, verticalOffset)
        }

        binding.appBar.addOnOffsetChangedListener(offsetListener)

        // Only pull-to-refresh is enabled; load-more is turned off in every form. A pull asks the
        // presenter to refresh with true.
        binding.refreshLayout.setEnableNestedScroll(true)
        binding.refreshLayout.setEnableAutoLoadMore(false)
        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                val presenter = getPresenter() as BookDetailPresent?
                presenter?.refresh(true)
            }
        })

        run {
            val decorator = SimpleHGapItemDecorator(
                0,
                Utils.dpToPxCtx(12f),
                Utils.dpToPxCtx(12f)
            )
            binding.detailList.addItemDecoration(decorator)
        }

        run {
            val llRefresh: View = binding.radiuView

            val backgroundColor = Color.parseColor("#F5F5F5")

            val bgRadius = FrameUtils.dpToPx(10f).toFloat() // 圆角半径

            // top corners rounded, bottom corners square
            llRefresh.background = GradientDrawableFactory.create(
                llRefresh.context,
                backgroundColor,
                0,
                0,
                floatArrayOf(bgRadius, bgRadius, bgRadius, bgRadius, 0f, 0f, 0f, 0f)
            )
        }

        detailAdapter = BookDetailListAdapter(this, this)
        binding.detailList.setAdapter(detailAdapter)

        binding.detailList.layoutManager = LinearVerticalLayoutManager(context)

        bookInfoPageAdapter = BookInfoPageAdapter(this)

        // Keeps one page on each side of the current one built.
        binding.pager.offscreenPageLimit = 1

        binding.pager.adapter = bookInfoPageAdapter

        AbsRecycleViewHelper.setupRecyclerView(binding.pager)

        binding.pager.setPageTransformer(bookInfoPageAdapter)

        // Page changes load the new page's data through postWork rather than inline, and they also
        // preload the book's href.
        binding.pager.registerOnPageChangeCallback(object : OnPageChangeCallBack2() {
            override fun onPageChanged(p: Int) {
                this.onPageSelected(p)
                val data = bookInfoPageAdapter.getItem(p) ?: return
                this@BookDetailActivity.postWork {
                    loadBookData(data)
                }
                val bookDto = data.bookDefault
                NdAction.preloadHref(bookDto?.href)
            }
        })

        // When a scroll settles, the visible items are rebound and the nav bar and bottom bar
        // exposures are reported again.
        val onScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    this@BookDetailActivity.refreshViews()
                }
            }
        }

        binding.detailList.addOnScrollListener(onScrollListener)

        AbsRecycleViewHelper.setupRecyclerView(binding.detailList)
    }

    /**
     * Prefers the loaded detail's cover and falls back to the default info's image. An empty URL
     * skips the blur reload but still switches the presenter to this book.
     */
    private fun loadBookData(data: BookDetailData) {

        var imgUrl: String? = null

        val detailInfo = data.detailInfo

        if (detailInfo != null) {
            imgUrl = detailInfo.bookDetail?.img
        } else {
            data.bookDefault?.let { imgUrl = it.img }
        }

        if (!TextUtils.isEmpty(imgUrl)) {
            data.bookDefault?.bookId.toString().let {
                loadBlurBgSwapped(it, imgUrl)
            }
        }

        (this.getPresenter() as BookDetailPresent?)?.switchBook(data)
    }

    // 使得头部顶入屏幕
    private fun scrollToCommentHeader(
        dataset: List<BookDetailAdapterItem>,
        binding: ActBookDetailLayoutBinding
    ) {
        // Looks for the first item of view type 9. The app bar is collapsed without animation and
        // the list is then scrolled so that item sits just below the navigation bar. If there is
        // no such item, nothing moves.
        val recyclerView = binding.detailList ?: return

        for (index in 0..<dataset.size) {
            val item = dataset[index]

            if (item.viewType != 9) continue

            binding.appBar.setExpanded(false, false)

            val layoutManager = recyclerView.layoutManager as LinearVerticalLayoutManager

            layoutManager.scrollToPositionWithOffset(index, binding.navigationBar.root.height)

            break
        }
    }

    /**
     * The old bitmap is recycled before the new one is stored, so the previous background's pixels
     * are released.
     */
    private fun replaceBgBitmap(f: Bitmap?) {
        this.recycleBgBitmap()
        this.bgBitmap = f
    }

    /**
     * The field is cleared before cancelling, so a later call never sees a job that has already
     * been cancelled.
     */
    private fun cancelBitmapJob() {
        val job = bitmapJob
        bitmapJob = null

        if (job != null && job.isActive) {
            job.cancel()
        }
    }

    /**
     * The field is not cleared after recycling, so the isRecycled check is what stops a second
     * recycle of the same bitmap.
     */
    private fun recycleBgBitmap() {
        if (bgBitmap != null) {
            if (!bgBitmap!!.isRecycled()) {
                BitmapHelper.recycle(bgBitmap)
            }
        }
    }

    /**
     * Returns the current page's sensorsData, or null. Any error is logged and reported instead of
     * being thrown.
     */
    fun getSensorsData(): String? {
        val binding = layoutBinding ?: return null

        try {
            val item = bookInfoPageAdapter.getItem(binding.pager.currentItem) ?: return null

            val detailInfo = item.detailInfo

            return detailInfo?.sensorsData
        } catch (th: Throwable) {
            LogManager.logError(th)
            AnalyticsSa.reportException(th)
        }

        return null
    }

    /**
     * Exposure is reported only when sensors data is present; any error is swallowed.
     */
    private fun trackExpose() {
        try {
            val str = getSensorsData()
            if (!str.isNullOrEmpty()) {
                TrackPositionHelper2.onPageExpose(this, str, null)
            }
        } catch (_: Throwable) {
        }
    }

    /**
     * Only a successful result from either of the two request codes reloads the current book, with
     * the flag set to false.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK && (requestCode == 221 || requestCode == 333)) {
            (this.getPresenter() as BookDetailPresent?)?.reloadCurrentBook(false)
        }
    }

    /**
     * Stops the collapsing toolbar at the navigation bar's height, so the bar stays visible when
     * fully collapsed; with no bar height the minimum is 0.
     */
    private fun updateNavBarMinHeight(activity: BookDetailActivity) {
        val binding = activity.layoutBinding
        if (binding?.toolbarLayout != null) {
            binding.toolbarLayout.minimumHeight = binding.navigationBar?.root?.height ?: 0
        }
    }

    /**
     * Takes a weak reference so that a popup outliving the screen does nothing.
     */
    private fun onCommentReported(
        compatActivity: WeakReference<BookDetailActivity>,
        data: DetailCommentInfoDto,
    ) {
        val activity = compatActivity.get() ?: return
        val presenter = activity.getPresenter() as BookDetailPresent?
        presenter?.deleteComment(data)
    }

    companion object {

        const val bookIdKey: String = "book_id"

        @JvmField
        val fromCommentKey: String = "from_comment"

        /**
         * Opens the detail screen only when pull_tag parses to a code that isSessionInvalidCode
         * accepts. A missing or non-numeric tag becomes -1, and an empty id returns false.
         */
        @JvmStatic
        fun openFromUrl(act: Activity, desUrl: String): Boolean {
            if (TextUtils.isEmpty(desUrl)) return false

            val action = NdAction.Entity.parse(desUrl, null) ?: return false

            if (PaginationUtil.isSessionInvalidCode(
                    MathUtils.parseInt(action.getParameter("pull_tag"), -1)
                )
            ) {
                val uri = com.tormelin.mainutil.tutil.Utils.getBookId(desUrl)
                if (uri.isNullOrEmpty()) return false

                BookDetailActivity.start(act, uri, false)
                return true
            }

            return false
        }

        /**
         * Always uses request code 0. A true throughLink is stored under fromCommentKey and makes
         * showBookDetail scroll to the comments.
         */
        @JvmStatic
        fun startWithComment(act: Activity, bookId: String, throughLink: Boolean?) {
            startForResult(act, bookId, throughLink, 0)
        }

        @JvmStatic
        fun startForResult(
            act: Activity,
            bookId: String,
            throughLink: Boolean?,
            requestCode: Int
        ) {
            val intent = BookStyleIntent.createDetailIntent(act)
            intent.putExtra(bookIdKey, bookId)
            intent.putExtra(fromCommentKey, throughLink)
            act.startActivityForResult(intent, requestCode)
        }

        /**
         * Never sets fromCommentKey; throughLink only decides whether the transition animation is
         * applied.
         */
        fun start(act: Activity, bookId: String, throughLink: Boolean = false) {
            val intent = BookStyleIntent.createDetailIntent(act)
            intent.putExtra(bookIdKey, bookId)
            act.startActivity(intent)
            if (throughLink) {
                ResourceUtils.applyActivityAnim(act, true)
            }
        }
    }
}
