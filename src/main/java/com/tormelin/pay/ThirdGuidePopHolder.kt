/*
 * Shows a payment guide pop-up whose image is a live copy of an anchor view, redrawn into an
 * off-screen bitmap on every pre-draw pass of the anchor's view tree. showWithAnchor attaches the
 * pre-draw listener to the anchor, then binds the pop data and exposes the pop right away if the
 * anchor is on screen, or else after a polling coroutine sees it appear. Exposure sends a forced
 * network request and an element_expose tracking event. The anchor, binding, snapshot bitmap and
 * canvas are shared state; dismiss releases all of them, cancels the shared coroutine job and
 * removes the root from its parent.
 */
package com.tormelin.pay

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope

import com.tormelin.AndroidCompatUtils
import com.tormelin.ApplicationInit
import com.tormelin.HttpBuilderFactory
import com.tormelin.R
import com.tormelin.UrlBuilder2
import com.tormelin.analytics.AnalyticsSa
import com.tormelin.analytics.SaConst
import com.tormelin.changdulib.LogManager
import com.tormelin.common.BitmapHelper
import com.tormelin.common.ViewModeWorker
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.common.view.ViewHelper
import com.tormelin.databinding.ThirdPayGuideLayoutBinding
import com.tormelin.extend.HttpHelper
import com.tormelin.frame.FrameConst
import com.tormelin.frame.activity.DarkModeAvailable
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.kotlin.common.PreDrawAdapter
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.Response_20002_NewShopScreen
import com.tormelin.netprotocol.data.ThirdPaymentGuidePopVo
import com.tormelin.tracking.TrackExtraData
import com.tormelin.tracking.TrackPositionHelper2
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.frame.Utils as FrameUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * guideHeight is the snapshot bitmap's height in pixels and the band height centred on the anchor;
 * it defaults to 83dp.
 */
class ThirdGuidePopHolder @JvmOverloads constructor(
    val act: FragmentActivity,
    stub: AsyncViewStub?,
    private val guideHeight: Int = Utils.dpToPxCtx(83f),
) : AsyncViewStubHolder<ThirdPaymentGuidePopVo>(stub) {

    private var binding: ThirdPayGuideLayoutBinding? = null

    private var anchorView: View? = null
    /**
     * Created lazily by ensureSnapshotBitmap and released by hideView; while it exists it is also
     * the image shown in guideImg.
     */
    private var snapshotBitmap: Bitmap? = null
    private var snapshotCanvas: Canvas? = null
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    private val lifecycleScope = act.lifecycle.coroutineScope
    /**
     * Shared by every show coroutine, so cancelling it in dismiss stops a pending poll; launches
     * add Dispatchers.Main, which replaces Default.
     */
    private val coroutineContext = SupervisorJob() + Dispatchers.Default

    private var showJob: Job? = null
    var hasPendingShow: Boolean = false

    private fun onActionClick(view: View) {
        dismiss()
    }

    private fun onCloseIconClick(view: View) {
        dismiss()
    }

    private fun onRootClick(view: View) {
        dismiss()
    }

    /**
     * Every click handler, the back key and onDestroy end here. Cancelling the job comes first, so
     * a poll still waiting cannot re-bind and expose after teardown.
     */
    fun dismiss() {
        coroutineContext.cancel()
        removePreDrawListener(anchorView)
        anchorView = null
        hideView()
        val parent = binding?.root?.parent as? ViewGroup
        parent?.removeView(binding?.root)
        binding = null
        view = null
    }

    /**
     * Always returns true, so the frame is never cancelled, even when nothing is drawn or an
     * exception is logged and reported.
     */
    private fun onPreDrawUpdate(): Boolean {
        try {
            val anchorView = anchorView ?: return true
            val binding = binding ?: return true
            // 锚点没有显示，或者弹窗没显示时不绘制，直接返回
            if (!binding.guideImg.isShown) return true
            if (!anchorView.isShown) return true
            if (!ensureSnapshotBitmap()) return true
            val canvas: Canvas = snapshotCanvas ?: return true
            // anchorView 的实时坐标
            val location = IntArray(2)
            anchorView.getLocationInWindow(location)
            // 计算偏移量，使 snapshotView 的中心对齐到 anchorView 的中心，且高度不变
            val dy = -(anchorView.height - guideHeight) / 2
            // Same centring across the width: shifting by (imageWidth - anchorWidth)/2 puts the
            // anchor's horizontal centre at the bitmap's centre.
            val dx = -(anchorView.width - binding.guideImg.width) / 2
            if (binding.baseLine.layoutParams is ViewGroup.MarginLayoutParams) {
                (binding.baseLine.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // With the numbers above this is anchorTop + 300 - 25 = anchorTop + 275, i.e.
                    // the anchor's centre (150) plus half the band (125). That is the bottom edge
                    // of the guideHeight band around the anchor.
                    topMargin = location[1] + anchorView.height + dy
                }
            }
            // save/restore keeps the translation from building up over repeated frames on the
            // reused canvas.
            canvas.save()
            // 设置平移变换：以 anchorView 的位置为中心
            canvas.translate(dx.toFloat(), dy.toFloat())
            // 1. 清除上一帧的快照内容
            val activity = AndroidCompatUtils.getActivity(anchorView)
            if (activity is DarkModeAvailable) {
                // eraseColor fills the whole bitmap regardless of the canvas translation, so the
                // previous frame is fully cleared to the theme's page colour.
                snapshotBitmap!!.eraseColor(if (activity.isDayMode()) dayModeEraseColor else nightModeEraseColor)
            } else {
                // Outside DarkModeAvailable activities the bitmap is cleared to transparent and the
                // anchor's background is painted under it.
                snapshotBitmap!!.eraseColor(Color.TRANSPARENT)
                anchorView.background?.draw(canvas)
            }
            // 2. 将 anchorView 绘制到快照画布上
            anchorView.draw(canvas)
            canvas.restore()
        } catch (e: Exception) {
            LogManager.logError(e)
            AnalyticsSa.reportException(e)
        }

        return true
    }

    private val nightModeEraseColor = Color.parseColor("#212121")

    private val dayModeEraseColor = Color.WHITE

    private fun onExposureNotify() {
        requestPopData()
        trackExposure()
    }

    fun handleKeyEvent(event: KeyEvent): Boolean {
        if ((showJob?.isActive == true || isVisible()) && event.keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
            return true
        }
        return false
    }

    private fun requestPopData() {
        val url = UrlBuilder2.buildUrl(3725)
        HttpBuilderFactory.createBuilder<ProtocolData.BaseResponse>(HttpHelper).apply {
            setDataClass(ProtocolData.BaseResponse::class.java)
            setForcePull(true)
            setTag(3725)
            setUrl(url)
        }.get()
    }

    var elementType: Int = 9

    private fun trackExposure() {
        data ?: return
        val jsonObject = TrackPositionHelper2.createTrackData(SaConst.THIRD_PAY_GUIDE.id)
        val extraData = TrackExtraData.Builder().extraData
        extraData.sensorsData = data!!.sensorsData
        TrackPositionHelper2.appendExtraData(jsonObject, extraData)
        jsonObject!!.put("element_type", elementType)
        TrackPositionHelper2.trackEvent(view.context, "element_expose", jsonObject)
    }

    /**
     * Returns false while guideImg has not been measured, so the pre-draw pass skips drawing until
     * layout gives it a width. A live bitmap is reused across frames.
     */
    private fun ensureSnapshotBitmap(): Boolean {
        val binding = binding ?: return false
        // 复用尚未回收的快照位图
        if (snapshotBitmap != null && !snapshotBitmap!!.isRecycled) {
            return true
        }
        if (binding.guideImg.measuredWidth <= 0) return false
        snapshotBitmap = Bitmap.createBitmap(
            binding.guideImg.measuredWidth,
            guideHeight,
            Bitmap.Config.ARGB_8888
        )
        if (snapshotBitmap != null) {
            snapshotCanvas = Canvas(snapshotBitmap!!)
            // Showing the bitmap in guideImg is what makes later draws into snapshotCanvas appear
            // in the pop.
            binding.guideImg.setImageBitmap(snapshotBitmap)
        }
        return true
    }

    /**
     * Returns without binding when vo is null or the view has not been initialised. The image
     * loads asynchronously into thirdImg, and the subtitle highlight colour follows dayMode.
     */
    override fun bindData2(
        content: View,
        vo: ThirdPaymentGuidePopVo?,
    ) {
        vo ?: return
        val contentView = binding ?: return
        DrawablePulloverFactory.createDrawablePullover().pullForImageView(
            vo.imgUrl,
            contentView.thirdImg
        )
        val subTitleColor =
            Color.parseColor(if (dayMode) "#fd39a3" else "#dd377b")
        contentView.subTitleTv.text = ViewHelper.highlightText(
            content.context,
            vo.extraText,
            subTitleColor,
            false,
            true,
            Utils.convertDimension(15f * 2).toInt()
        )
    }

    override fun onExposed() {
        onExposureNotify()
    }

    private fun addPreDrawListener(view: View?) {
        PreDrawAdapter.addOnPreDrawListener(view, preDrawListener)
    }

    override fun onDestroy() {
        dismiss()
    }

    /**
     * A pending show poll counts as visible, so handleKeyEvent consumes the back key even before
     * the pop appears.
     */
    override fun isVisible(): Boolean =
        showJob?.isActive == true || super.isVisible()

    /**
     * The bitmap is detached from guideImg before it is recycled, so the view never draws a
     * recycled bitmap. The next ensureSnapshotBitmap call then allocates a fresh one.
     */
    override fun hideView() {
        binding ?: return
        binding!!.root.visibility = View.GONE
        binding!!.guideImg.setImageBitmap(null)
        snapshotCanvas = null
        if (snapshotBitmap != null && !snapshotBitmap!!.isRecycled) {
            BitmapHelper.recycle(snapshotBitmap)
            snapshotBitmap = null
        }
    }

    override fun initView(view: View) {
        binding = ThirdPayGuideLayoutBinding.bind(view)
        val binding = binding!!
        val context = view.context
        // The listener only forwards to onPreDrawUpdate; it is attached to the anchor, not to this
        // pop's own views.
        preDrawListener = ViewTreeObserver.OnPreDrawListener { onPreDrawUpdate() }
        // Re-adds the listener to whatever anchor is current once the posted runnable runs. This
        // covers an anchor set before initView created the listener.
        FrameConst.post(view, Runnable {
            reattachPreDrawListener()
        })
        ViewModeWorker.applyViewMode(
            view,
            dayMode,
        )
        val radius = Utils.dpToPxCtx(9f)
        val openDrawable = GradientDrawableFactory.create(
            context, Color.parseColor(
                if (dayMode) "#ffffff" else "#3b3b3b"
            ),
            0, 0, radius
        )
        binding.topView.background = openDrawable
        if (dayMode) {
            binding.topViewBg.visibility = View.VISIBLE
            val bgRadius = FrameUtils.dpToPx(ApplicationInit.appContext, 9f)
            val bgDrawable = GradientDrawableFactory.create(
                context, intArrayOf(
                    Color.parseColor("#ffecf5"),
                    Color.parseColor("#ffffff")
                ),
                GradientDrawable.Orientation.TOP_BOTTOM
            ).apply {
                setCornerRadii(
                    floatArrayOf(
                        bgRadius.toFloat(),
                        bgRadius.toFloat(),
                        bgRadius.toFloat(),
                        bgRadius.toFloat(),
                        0f,
                        0f,
                        0f,
                        0f
                    )
                )
            }
            binding.topViewBg.background = bgDrawable
        } else {
            binding.topViewBg.visibility = View.GONE
        }
        val btnRadius = FrameUtils.dpToPx(ApplicationInit.appContext, 16f)
        val btnDrawable = GradientDrawableFactory.create(
            context, Color.parseColor(
                if (dayMode) "#fb5a9c" else "#dd377b"
            ),
            0, 0, btnRadius
        )
        binding.btnOk.background = btnDrawable

        val closeIcon = GradientDrawableFactory.tintDrawable(
            context,
            Color.parseColor(
                if (dayMode) "#D295B4" else "#858585"
            ),
            R.drawable.welfare_bottom_float_close,
        )
        binding.closeButton.setImageDrawable(closeIcon)
        binding.closeButton.setOnClickListener(this::onCloseIconClick)

        binding.root.setOnClickListener(this::onRootClick)
        // Clips the snapshot to a 13dp rounded rectangle. The outline is computed from the view's
        // current size, so it follows later resizes.
        binding.guideImg.clipToOutline = true
        binding.guideImg.outlineProvider = object :
            ViewOutlineProvider() {
            override fun getOutline(
                view: View,
                outline: Outline,
            ) {
                outline.setRoundRect(
                    0, 0, view.width,
                    view.height, Utils.dpToPxCtx(13f).toFloat()
                )
            }
        }
        binding.btnOk.setOnClickListener(this::onActionClick)
    }

    /**
     * Rejects data until an anchor has been set, so nothing is bound without something to copy.
     * setAnchorView re-applies any stored data once an anchor arrives.
     */
    override fun isDataValid(vo: ThirdPaymentGuidePopVo?): Boolean {
        vo ?: return false
        anchorView ?: return false
        return true
    }

    private fun removePreDrawListener(view: View?) {
        PreDrawAdapter.removeOnPreDrawListener(view, preDrawListener)
    }

    private fun reattachPreDrawListener() {
        addPreDrawListener(anchorView)
    }

    /**
     * A null or unchanged anchor is ignored. Otherwise the pre-draw listener moves from the old
     * anchor to the new one before the data is re-applied.
     */
    fun setAnchorView(anchorView: View?) {
        anchorView ?: return
        if (anchorView == this.anchorView) return
        removePreDrawListener(this.anchorView)
        this.anchorView = anchorView
        addPreDrawListener(anchorView)
        data?.let { setData2(it) }
    }

    /**
     * The anchor counts as ready only when it is shown and TrackPositionHelper2 reports it visible
     * on screen. In that case the pop is bound and exposed synchronously, with no coroutine.
     */
    fun showWithAnchor(anchorView: View, newShopScreen: Response_20002_NewShopScreen) {
        setAnchorView(anchorView)
        if (this.anchorView?.isShown == true && TrackPositionHelper2.isVisibleOnScreen(this.anchorView, false)) {
            setData2(newShopScreen.thirdGuidePop)
            expose()
        } else {
            fun isValid(): Boolean =
                this.anchorView?.isShown == true && TrackPositionHelper2.isVisibleOnScreen(this.anchorView, false)

            // 刚进入页面可能锚点View还没有显示，需要一定的延时判断锚点View是否显示
            showJob = lifecycleScope.launch(coroutineContext + Dispatchers.Main) {
                delay(500)
                var valid = isValid()
                // 最多尝试 6 次（总共延迟 500 + 200*6 = 1700ms）
                var attempts = 0
                val maxAttempts = 6
                // The loop ends on the first successful check, after six retries, or when dismiss
                // cancels the job. If the anchor never becomes ready, nothing is shown and
                // isVisible falls back to the base class.
                while (attempts < maxAttempts && !valid && isActive) {
                    delay(200)
                    valid = isValid()
                    attempts++
                }
                if (valid) {
                    // Binding and exposure run on the main thread.
                    withContext(Dispatchers.Main) {
                        setData2(newShopScreen.thirdGuidePop)
                        expose()
                    }
                }
            }
        }
    }
}
