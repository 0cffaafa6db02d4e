/*
 * Shows a bottom-sheet dialog that recommends books from a Response151 payload, but only over the
 * bookshelf or bookstore activity. The companion's show() checks its inputs, then gives
 * DialogFragmentHelper a creator that builds a DialogViewHolder, stores the response in it and
 * attaches it to a new RecommendDialog. The fragment puts the holder's view into a
 * BottomSheetDialog, takes the peek height from the holder, and opens the current book once the
 * sheet is fully expanded. The holder binds the single-book and multi-book views, loads
 * first-chapter text for whichever book becomes current, swaps books through request 152 and sends
 * exposure and click tracking. The static isShowing flag is set in onStart and cleared in
 * onDestroy.
 */
package com.tormelin.recommend

import android.app.Dialog
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tormelin.ApplicationInit
import com.tormelin.HttpBuilderFactory
import com.tormelin.R
import com.tormelin.analytics.AnalyticsHelper
import com.tormelin.analytics.SaConst
import com.tormelin.bookshelf.BookShelfActivity
import com.tormelin.changdulib.LogManager
import com.tormelin.common.data.ObjectPoolCenter
import com.tormelin.databinding.RecommendDialogFragmentLayoutBinding
import com.tormelin.extend.HttpCallback
import com.tormelin.extend.HttpHelper
import com.tormelin.frame.FrameConst
import com.tormelin.frame.Utils
import com.tormelin.frame.dialogfragment.DialogFragmentHelper
import com.tormelin.frame.inflate.DialogViewStubHolder
import com.tormelin.frameutil.ActionFactory
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.tracking.TrackExtraData
import com.tormelin.tracking.TrackPositionHelper2
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.zone.BookStoreActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.JvmField

class RecommendDialog : BottomSheetDialogFragment(), DialogViewStubHolder.OnCloseListener {

    /**
     * Makes sure viewHolder.expose() runs once per fragment instance, even though onResume runs
     * again each time the dialog comes back to the foreground.
     */
    private var exposed = false

    /**
     * Any Throwable from the superclass dismissal is discarded, so the dismiss calls in onCreate,
     * onCreateDialog and onClose never pass an exception on.
     */
    override fun dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss()
        } catch (e: Throwable) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewHolder is a plain field that only show() fills in, and it is not saved in the
        // bundle. A recreated fragment, or one built without show(), has no content to show, so it
        // dismisses itself at once.
        if (savedInstanceState != null || viewHolder == null) {
            dismissAllowingStateLoss()
        }
        // Being the close listener lets openReadBook end with closeListener?.onClose(), which
        // dismisses this fragment.
        viewHolder?.let {
            it.closeListener = this@RecommendDialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireActivity(), R.style.bottom_sheet_dialog)

        try {
            dialog.behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {

                    // Dragging the sheet to fully expanded counts as choosing to read.
                    // openReadBook tracks the click, runs the book's reading action and closes the
                    // dialog.
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        viewHolder?.openReadBook()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
            viewHolder?.let {
                dialog.setContentView(it.viewOrStub)
            }
            viewHolder?.let {
                // The peek height is one pixel less than the sheet height computed in initView, so
                // the collapsed sheet shows almost all of its content and a small upward drag
                // expands it. Example: a 2400 px screen gives height 2016 and peek 2015.
                dialog.behavior.peekHeight = it.height - 1
            }
        } catch (th: Throwable) {
            LogManager.logError(th)
            runCatching {
                dismissAllowingStateLoss()
            }
        }
        return dialog
    }


    /**
     * Filled in by the creator in show() before the fragment is added. It stays null in any other
     * path, which onCreate treats as a reason to dismiss.
     */
    var viewHolder: DialogViewHolder? = null

    /**
     * isShowing is cleared first, then the holder cancels its chapter load and may send its
     * dismissal exposure before the reference is dropped.
     */
    override fun onDestroy() {
        isShowing = false
        viewHolder?.onDestroy()
        viewHolder = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (!exposed) {
            viewHolder?.expose()
            exposed = true
        }
    }

    override fun onStart() {
        isShowing = true
        super.onStart()
    }

    override fun onClose() {
        dismissAllowingStateLoss()
    }

    /**
     * Owns the dialog's content view and its Response151 data. It is created and given its data
     * before the fragment exists, and it tracks which book is current for the reading and tracking
     * actions.
     */
    class DialogViewHolder(
        val act: FragmentActivity,
        val bookId: String,
        val chapterId: String,
        val element: SaConst.Element
    ) :
        DialogViewStubHolder<ProtocolData.Response151>(
            act,
            R.layout.recommend_dialog_fragment_layout
        ) {

        /**
         * Both book holders call this when a book becomes current. Any still-active chapter load
         * is cancelled before a new one starts, so only the latest selection's text is meant to
         * reach contentTv.
         */
        private val contentCallBack = object : ContentCallBack {
            override fun updateContent(bookInfo: ProtocolData.BookDto) {
                currentBook = bookInfo
                if (contentJob != null) {
                    if (contentJob?.isActive == true) {
                        contentJob?.cancel()
                    }
                }
                // The download runs on Dispatchers.Default in the activity's lifecycleScope, so
                // destroying the activity cancels it. The text is written back on Main.
                contentJob = act.lifecycleScope.launch(Dispatchers.Default) {
                    val loadChapterContent = RecommendBookDataHelper.downloadFirstChapterText(bookInfo)
                    withContext(Dispatchers.Main) {
                        layoutBinding.contentTv.text = loadChapterContent

                    }
                }
            }
        }
        private var currentBook: ProtocolData.BookDto? = null
        private var contentJob: Job? = null
        /**
         * Written in initView as 84% of the screen height and read by onCreateDialog to set the
         * peek height.
         */
        var height: Int = 0

        override fun onExposed() {
            // Tracking is deferred through FrameConst.post on the content view instead of running
            // inside the onExposed call.
            FrameConst.post(viewOrStub) { this@DialogViewHolder.trackAndRefreshSimpleBook() }
        }

        /**
         * Returns without tracking if there is no response data or no current book. The event
         * carries the first book of the response's list as book_id, with the current book's
         * sensors data attached as extra data.
         */
        fun trackExposure() {
            val response151 = data
            if (response151 == null) {
                return
            }
            val book = currentBook
            if (book == null) {
                return
            }
            // unparsable sensors data skips the exposure event
            val result = try {
                JSON.parseObject(response151.sensorsData)
            } catch (e: Exception) {
                null
            } ?: return
            result["book_id"] = response151.bookInfo.books[0].bookId.toString()
            val trackExtraData = TrackExtraData.Builder().setSensorsData(book.sensorsData).extraData
            TrackPositionHelper2.appendExtraData(result, trackExtraData)
            TrackPositionHelper2.trackPagerExpose(act, result.toJSONString(), 0, element.id, false)
            // The parsed object goes back to ObjectPoolCenter only after the tracking call has
            // taken its string form.
            ObjectPoolCenter.getInstance(JSONObject::class.java).release(result)

        }

        fun trackExposureAgain() {
            trackExposure()
        }

        private fun trackAndRefreshSimpleBook() {
            this.trackExposure()
            simpleBookHolder?.trackBookClick()
        }

        private fun refreshSimpleBook() {
            simpleBookHolder?.trackBookClick()
        }

        /**
         * Refresh results are ignored once the view is detached. Only a non-empty book list
         * replaces bookInfo on the stored Response151 and rebinds; a null or empty list leaves the
         * current books shown.
         */
        fun applyRefreshData(data: ProtocolData.Response152) {
            if (Utils.isViewDetached(viewOrStub)) {
                return
            }
            val response151 = this@DialogViewHolder.data ?: return
            val bookInfo = data.bookInfo
            if (null != bookInfo && !bookInfo.books.isNullOrEmpty()) {
                response151.bookInfo = data.bookInfo
                rebind()
                FrameConst.post(viewOrStub) {
                    refreshSimpleBook()
                }
            }
        }

        override fun initView(view: View) {
            layoutBinding = RecommendDialogFragmentLayoutBinding.bind(view)
            // the sheet takes 84% of the screen height
            val screenHeight = Resources.getSystem().displayMetrics.heightPixels * 0.84f

            layoutBinding.root.layoutParams?.let {
                it.height = screenHeight.toInt()
            }
            // The root is given the same value as a minimum height, so shorter content cannot
            // shrink the sheet below the height that the peek height is based on.
            layoutBinding.rootView.minHeight =
                (Resources.getSystem().displayMetrics.heightPixels * 0.84f).toInt()
            height = screenHeight.toInt()
            // Two gradient layers are stacked, with the second drawn over the first. cornerRadii
            // takes x/y pairs for top-left, top-right, bottom-right and bottom-left, so only the
            // top corners are rounded by 21 dp.
            layoutBinding.bgView.apply {
                val radius: Float = com.tormelin.mainutil.tutil.Utils.dpToPx(21f)
                val rect =
                    GradientDrawableFactory.create(
                        context,
                        intArrayOf(
                            Color.parseColor("#E3D5FF"),
                            Color.parseColor("#F6E5FF"),
                            Color.parseColor("#FAC5FF")
                        ),
                        GradientDrawable.Orientation.LEFT_RIGHT
                    ).apply {
                        cornerRadii = floatArrayOf(
                            radius,
                            radius,
                            radius,
                            radius,
                            0f,
                            0f,
                            0f,
                            0f
                        )
                    }
                val color =
                    GradientDrawableFactory.create(
                        context,
                        intArrayOf(
                            Color.parseColor("#4cFFFFFF"),
                            Color.parseColor("#ffffff")
                        ),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    ).apply {
                        cornerRadii = floatArrayOf(
                            radius,
                            radius,
                            radius,
                            radius,
                            0f,
                            0f,
                            0f,
                            0f
                        )
                    }
                val layers = arrayOf(rect, color)
                this.background = LayerDrawable(layers)
            }
            // A five-stop top-to-bottom gradient laid over the bottom of the sheet.
            layoutBinding.bottomView.apply {
                this.background = GradientDrawableFactory.create(
                    context,
                    intArrayOf(
                        Color.parseColor("#00ffffff"),
                        Color.parseColor("#80ffffff"),
                        Color.parseColor("#A0FFFFFF"),
                        Color.parseColor("#F0FFFFFF"),
                        Color.parseColor("#FFFFFFFF")
                    ),
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
            }
            layoutBinding.refreshTv.apply {
                val drawable =
                    ResourceExtractor.getDrawable(R.drawable.recommend_refresh_icon)
                // setCompoundDrawables uses the drawable's own bounds, so they are set here to a
                // 10 dp square before the icon is placed on the right.
                drawable.setBounds(
                    0,
                    0,
                    Utils.dpToPx(ApplicationInit.appContext, 10f),
                    Utils.dpToPx(ApplicationInit.appContext, 10f)
                )
                this.setCompoundDrawables(null, null, drawable, null)
                background = GradientDrawableFactory.create(
                    context,
                    Color.TRANSPARENT,
                    Color.parseColor("#80fb5a9c"),
                    Utils.dpToPx(ApplicationInit.appContext, 1f),
                    Utils.dpToPx(ApplicationInit.appContext, 10f)
                )
                setOnClickListener {
                    refreshData()
                }
            }

            // Both holders share contentCallBack, so either one can set currentBook and start the
            // chapter text load.
            simpleBookHolder = SimpleBookHolder(
                layoutBinding.singleBook,
                contentCallBack = contentCallBack,
                questBookId = bookId,
                element = element
            )
            multBookHolder = MultBookHolder(
                layoutBinding.mulitBook,
                contentCallBack = contentCallBack,
                questBookId = bookId,
                element = element
            )
            layoutBinding.readBookTv.setOnClickListener {
                // Taps on the same view id within 1000 ms are ignored, so a double tap does not
                // open the book twice.
                if (!com.tormelin.mainutil.tutil.Utils.isClickAllowed(it.id, 1000)) {
                    return@setOnClickListener
                }
                openReadBook()
            }

        }

        /**
         * First sends a "switch" click event for the current book; a parse failure skips only the
         * tracking. A request follows only if the response has changeInfo. It is request 152,
         * carrying its paging fields plus bookId and chapterId when they are non-empty, and it is
         * forced to pull fresh data.
         */
        private fun refreshData() {
            val response151 = data ?: return
            // The callback reaches the holder only through this weak reference, so a pending
            // request does not keep a destroyed holder reachable. Errors are ignored and the books
            // stay as they are.
            val safeWR = WeakReference<DialogViewHolder>(this@DialogViewHolder)
            val bookInfo = response151.bookInfo ?: return
            currentBook?.let {
                try {
                    val result =
                        JSON.parseObject(response151.sensorsData) as JSONObject
                    result["book_id"] = it.bookId.toString()
                    result["click_content"] = "switch"
                    TrackPositionHelper2.trackClick(
                        act,
                        "",
                        result.toString(),
                        element.id
                    )
                    ObjectPoolCenter.getInstance(JSONObject::class.java).release(result)
                } catch (e: Exception) {
                }
            }

            val changeInfo = bookInfo.changeInfo ?: return
            val net = NetWriter()
            net.append("schemeId", changeInfo.schemeId)
            net.append("channelId", changeInfo.channelId)
            net.append("listId", changeInfo.listId)
            net.append("currentIndx", changeInfo.currentIndx)
            if (bookId.isNotEmpty()) {
                net.append("bookId", bookId)
            }
            if (chapterId.isNotEmpty()) {
                net.append("chapterId", chapterId)
            }
            HttpBuilderFactory.createBuilder<ProtocolData.Response152>(HttpHelper)
                .setDataClass(ProtocolData.Response152::class.java)
                .setTag(152)
                .setUrl(net.url(152))
                .setForcePull(true)
                .setCallback(object : HttpCallback<ProtocolData.Response152>() {
                    override fun onPulled(ndData: ProtocolData.Response152) {
                        safeWR.get()?.applyRefreshData(ndData)
                    }

                    override fun onError(errCode: Int, exception: Throwable?) {
                    }
                })
                .get()
        }

        /**
         * Does nothing without response data or a current book. Tracking runs inside runCatching
         * so that a failure there still lets the reading action, the readClicked flag and the
         * close go ahead.
         */
        fun openReadBook() {
            val response151 = data ?: return
            currentBook?.let { b ->
                runCatching {
                    val result =
                        JSON.parseObject(response151.sensorsData) as JSONObject
                    result["book_id"] = b.bookId.toString()
                    result["click_content"] = "readbook"
                    TrackPositionHelper2.trackClick(
                        act,
                        "",
                        result.toString(),
                        element.id
                    )
                    ObjectPoolCenter.getInstance(JSONObject::class.java).release(result)

                    val trackData =
                        TrackExtraData.Builder().setBookId(bookId)
                            .setSensorsData(b.sensorsData).extraData
                    AnalyticsHelper.trackBookClick(
                        act,
                        b.bookId.toString(),
                        response151.sensorsData,
                        element.id,
                        trackData
                    )
                }


                ActionFactory.executeAction(
                    act,
                    b.startReadingHref,
                    null
                )
                // Setting this stops onDestroy from sending the dismissal exposure for a dialog
                // the user left by reading.
                readClicked = true
                closeListener?.onClose()
            }
        }

        /**
         * Cancels any chapter load. If the user never chose to read and the element is
         * RECOMMEND_ELEMENT, an exposure is reported with the response's sensors data, which may
         * be null when no data was set.
         */
        override fun onDestroy() {
            contentJob?.cancel()
            val response151 = data
            if (!readClicked && element == SaConst.RECOMMEND_ELEMENT) {
                val trackData =
                    TrackExtraData.Builder().setSensorsData(response151?.sensorsData).extraData
                AnalyticsHelper.trackExposure(layoutBinding.root, element.id, trackData)
            }
        }

        private lateinit var layoutBinding: RecommendDialogFragmentLayoutBinding
        private var simpleBookHolder: SimpleBookHolder? = null
        private var multBookHolder: MultBookHolder? = null
        private var readClicked = false

        /**
         * The style string, compared case-insensitively, picks the active layout. "H11" shows the
         * refresh button and enables the single-book holder; "H12" sets the multi-book holder's
         * pendingLoad. Both holders still receive the response. Example: style "h11" gives a
         * visible refresh button, an enabled single holder and pendingLoad false.
         */
        override fun bindData2(view: View?, response151: ProtocolData.Response151) {
            layoutBinding.title.text = response151.popTitle
            val showIt = "H11".equals(response151.style, ignoreCase = true)
            layoutBinding.refreshTv.visibility = if (showIt) {
                View.VISIBLE
            } else {
                View.GONE
            }
            simpleBookHolder?.let {
                it.isEnabled = showIt
                it.bindBooks(response151)
            }

            val showMulit = "H12".equals(response151.style, ignoreCase = true)
            multBookHolder?.let {
                it.pendingLoad = showMulit
                it.showBooks(response151)
            }
        }

    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    companion object {

        /**
         * Fragment tag passed to DialogFragmentHelper.show.
         */
        const val TAG = "recommend_book"

        @JvmField
        var isShowing = false

        /**
         * Returns without showing if the activity is destroyed, the response is null, its style is
         * empty, or the activity is neither BookShelfActivity nor BookStoreActivity.
         */
        fun show(
            act: AppCompatActivity,
            response: ProtocolData.Response151?,
            bookId: String,
            chapterId: String,
            element: SaConst.Element
        ) {
            if (Utils.isActivityDestroyed(act)) {
                return
            }
            response ?: return
            if (TextUtils.isEmpty(response.style)) {
                return
            }
            // The empty branch lets these two activity types continue; every other type returns.
            if (act is BookShelfActivity || act is BookStoreActivity) {

            } else {
                return
            }

            DialogFragmentHelper.show(
                act,
                object : DialogFragmentHelper.DialogFragmentCreator {
                    override fun create(activity: FragmentActivity?): DialogFragment {
                        // The holder gets its data before the fragment exists, and the fragment
                        // receives it only through this field. That is why a recreated fragment
                        // finds no holder and dismisses itself.
                        val holder = DialogViewHolder(act, bookId, chapterId, element)
                        val dialog = RecommendDialog()
                        holder.setData2(response)
                        dialog.viewHolder = holder
                        return dialog
                    }

                },
                TAG
            )
        }
    }

    /**
     * Implemented by the holder's contentCallBack and passed to both book holders, so they can
     * report the newly current book.
     */
    interface ContentCallBack {
        fun updateContent(bookInfo: ProtocolData.BookDto)
    }
}
