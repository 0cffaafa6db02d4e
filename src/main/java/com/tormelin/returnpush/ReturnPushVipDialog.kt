/*
 * Shows a bottom, full-width VIP offer dialog that cannot be cancelled and sells a store SVIP item
 * with a choice of payment channels. The companion's createAndShow hands the dialog and a
 * VipDialogUpdater to DialogFragmentHelper. DialogViewHolder.initView builds the views, listeners
 * and helpers once. bindData2 and applyResponse then fill in the item, the pay options and the
 * tracking fields. Selecting a channel swaps storeItem through CoinDataHelper and rebinds the
 * title, countdown and price. Clicks, exposure and the end of the countdown report to the
 * analytics helpers and re-run the discount exposure.
 */
package com.tormelin.returnpush

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.tormelin.AndroidCompatUtils
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.SystemConst
import com.tormelin.analytics.AnalyticsHelper
import com.tormelin.analytics.SaConst
import com.tormelin.bookread.text.ExitReadingPopupWindow
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.bookread.text.readfile.HighLightAnimateViewHolder
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.bookread.text.readfile.ThirdPayReturnVipAdapter
import com.tormelin.common.view.ViewHelper
import com.tormelin.databinding.ReturnPushSvipLayoutBinding
import com.tormelin.frame.FrameConst
import com.tormelin.common.view.CountdownView
import com.tormelin.frame.Utils
import com.tormelin.frame.dialogfragment.BaseDialogFragment
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder
import com.tormelin.frame.dialogfragment.DialogFragmentHelper
import com.tormelin.frame.inflate.DialogViewStubHolder
import com.tormelin.frame.pay.PayUtils
import com.tormelin.frame.window.ArrowMessagePopupWindow
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.LimitTimePopVo
import com.tormelin.netprotocol.data.StoreSvipDto
import com.tormelin.netprotocol.data.TagChargeInfoDto
import com.tormelin.netprotocol.data.ThirdPayInfo
import com.tormelin.pay.LocalPriceBusiness
import com.tormelin.pay.SubsInterfereHelper
import com.tormelin.pay.ThirdPayInfoV726Adapter
import com.tormelin.pay.shop.CoinDataHelper
import com.tormelin.recharge.ChargeDiscountPriceHelper
import com.tormelin.recharge.RechargeDiscountHelper
import com.tormelin.recharge.RechargeDiscountNotifyDialog
import com.tormelin.setting.SettingContent
import com.tormelin.tracking.TrackExtraData
import com.tormelin.tracking.TrackPositionHelper2
import com.tormelin.utilfile.view.setVisible
import com.tormelin.utils.ActiveExposeHelper
import com.tormelin.widgets.CustomCountDowView
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.widgets.RollingTextView
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder
import com.tormelin.zone.ndaction.RequestPayNdAction

import java.lang.ref.WeakReference

import kotlin.jvm.JvmStatic

class ReturnPushVipDialog : BaseDialogFragmentWithViewHolder<TagChargeInfoDto, ReturnPushVipDialog.DialogViewHolder>() {

    companion object {
        const val RETURN_VIP_TAG = "return_vip_tag"

        @JvmStatic
        fun createAndShow(activity: AppCompatActivity, response: TagChargeInfoDto, listener1: ExitReadingPopupWindow.Listener, info: BookChapterInfo?): BaseDialogFragment? {
            val dialog = ReturnPushVipDialog()
            DialogFragmentHelper.updateAndShow(activity, dialog, VipDialogUpdater(info, listener1, response), RETURN_VIP_TAG)

            dialog.gravityBottom = true
            dialog.matchWidth = true
            dialog.isCancelable = false
            return dialog
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    override fun getFragmentTag(): String {
        return RETURN_VIP_TAG
    }

    /**
     * Holds all view state for the dialog. It also serves as the rolling-price scroll listener and
     * the discount-dialog callback. initView must run before bindData2, updateTextSize or any
     * binder, because viewBinding, thirdPayAdapter, itemDecorator and priceHelper are only
     * assigned there.
     */
    class DialogViewHolder(activity: FragmentActivity) :
            DialogViewStubHolder<TagChargeInfoDto>(activity, R.layout.return_push_svip_layout),
            RollingTextView.NumberScrollListener, RechargeDiscountNotifyDialog.DiscountCallBack{
        /**
         * Element passed to the pay call; its id is the element id used for every click and
         * exposure event.
         */
        val element: SaConst.Element = SaConst.RETURN_VIP_ELEMENT
        private lateinit var viewBinding: ReturnPushSvipLayoutBinding
        /**
         * The item currently on offer; selectPayWay replaces it with the variant resolved for the
         * chosen channel.
         */
        var storeItem: StoreSvipDto? = null
        var payInfoList: ArrayList<ThirdPayInfo>? = null
        var listener: ExitReadingPopupWindow.Listener? = null
        var rechargeHelper: RechargeDiscountHelper? = null
        private var priceHelper: ChargeDiscountPriceHelper? = null
        /**
         * 25dp corner radius shared by the buy panel background and both highlight animations.
         */
        val radius = Utils.dpToPx(25f).toFloat()
        lateinit var thirdPayAdapter: ThirdPayReturnVipAdapter
        /**
         * Built only on first access, which happens only when thirdNewStyle is true.
         */
        private val third726Adapter: ThirdPayInfoV726Adapter by lazy {
            ThirdPayInfoV726Adapter(
                activity,
                true
            )
        }
        var itemDecorator: SimpleHGapItemDecorator? = null
        var thirdNewStyle = false
        /**
         * Sensors data attached only to the pay-way events in trackPayExpose.
         */
        var thirdSensorsData: String? = ""
        var chapterInfo: BookChapterInfo? = null
        var paySource: String = ""

        override fun initView(view: View) {
            // The discount helper must exist before the price helper below, which receives it.
            rechargeHelper = RechargeDiscountHelper(getActivity16(), RechargeDiscountHelper.sourceReturnPush)
            viewBinding = ReturnPushSvipLayoutBinding.bind(view)
            viewBinding.apply {
                priceHelper = ChargeDiscountPriceHelper(rechargeHelper, preText, price, origin, subText)
                panelBuy.background =
                    GradientDrawableFactory.create(
                        panelBuy.context, intArrayOf(
                            Color.parseColor("#fce1a3"), Color.parseColor("#f3bc69")
                        ),
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        0, 0, radius
                    )

                origin.paint.isStrikeThruText = true
                rechargeTip.background = GradientDrawableFactory.create(
                    view.context, intArrayOf(
                        Color.parseColor("#f87e24"), Color.parseColor("#ff3355")
                    ),
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    0, 0, 0
                ).apply {
                    val widthPixels = Utils.dpToPx(8f)
                    // every corner rounded except the bottom-left one
                    cornerRadii = floatArrayOf(
                        widthPixels.toFloat(), widthPixels.toFloat(),
                        widthPixels.toFloat(), widthPixels.toFloat(),
                        widthPixels.toFloat(), widthPixels.toFloat(),
                        0f, 0f
                    )
                }

                // Default 20dp gap between pay-way items; bindData2 narrows it to 15dp for the
                // new-style adapter.
                val innerGap = com.tormelin.mainutil.tutil.Utils.dpToPxCtx(20f)
                itemDecorator = SimpleHGapItemDecorator(0, innerGap, 0)
                payWay.addItemDecoration(itemDecorator!!)
                thirdPayAdapter = ThirdPayReturnVipAdapter(view.context)
                // When the rolling price finishes scrolling, onScrollEnd plays the highlight
                // animations.
                price.setScrollEndCallBack(this@DialogViewHolder)
                closeIm.setImageResource(R.drawable.dialog_close_icon_common_type_1)

                updateTextSize()

                closeIm.setOnClickListener {
                    // Tracks the click before notifying the listener and the close listener, so
                    // the event carries the current item's sensors data.
                    AnalyticsHelper.trackElementClick(it, getElementId(), TrackExtraData.Builder().setSensorsData(getSensorsData()).build())
                    listener?.onCancel()
                    closeListener?.onClose()
                }
                questionIm.setOnClickListener {
                    // Does nothing until an item is bound, because the popup shows the item's rule
                    // text.
                    if (storeItem != null) {
                        val activity = AndroidCompatUtils.getActivity(it)
                        var r = com.tormelin.mainutil.tutil.Utils.dpToPxCtx(260f)
                        // Bubble 260dp wide with 5dp content padding, shown at offsets of 0 and
                        // 2dp from the tapped icon.
                        ArrowMessagePopupWindow(activity, storeItem!!.ruleText, true).apply {
                            alpha = 0
                            setBubbleColor(Color.parseColor("#4b4b4b"))
                            width = r
                            setContentPadding(com.tormelin.frame.Utils.dpToPx(
                                    ApplicationInit.appContext, 5f))
                            show(it, 0, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 2f))
                        }
                    }
                }
                // The countdown listener holds the holder only weakly, so a running timer does not
                // keep a dismissed dialog's holder alive.
                val weakRef = WeakReference(this@DialogViewHolder)
                // Captured once at initView time; if data is still null here, onEnd never
                // refreshes the exposure.
                val svipItem = data?.svipItem
                countDown.setTimeBgWidth(com.tormelin.frame.Utils.dpToPx(FrameConst.appContext, 16f))
                // Ticks every 1000 ms; only the end of the countdown triggers work, re-running the
                // discount exposure and rebinding the countdown.
                countDown.setOnCountdownListener(1000, object : CountdownView.CountDownListener<CustomCountDowView> {
                    override fun onInterval(view: CustomCountDowView?, remainTime: Long) {
                    }

                    override fun onEnd(view: CustomCountDowView?) {
                        if (svipItem != null) {
                            weakRef.get()?.updateExposure()
                        }
                    }
                })
                panelBuy.setOnClickListener {
                    if (storeItem != null) {
                        // Registers a listener that forwards a successful charge to
                        // onChargeSuccess, which only calls the empty onSuccess.
                        PayUtils.setPaySuccessListener(object : PayUtils.PaySuccessListener {
                            override fun onChargeSuccess(result: PayUtils.ChargeSuccessResult) {
                                this@DialogViewHolder.onChargeSuccess(result)
                            }
                        })

                        // the activity is taken from the dialog's root view, not the clicked button
                        val activity = AndroidCompatUtils.getActivity(view)
                        // Click event with isExpose false, sent before the pay flow starts.
                        trackElementClick(getElementId(), false)
                        // Custom data handed to RequestPayNdAction before the pay call.
                        RequestPayNdAction.pendingCustomData = "returnRecommend"
                        // Pays for the current storeItem with whichever channel the active adapter
                        // has selected; the selection may be null when there are no pay options.
                        SubsInterfereHelper.payStoreSvipOrFallback(activity, storeItem,
                                getSelectedPayInfo(), paySource, element)
                    }
                }

                // Darkening overlay shown only in night mode.
                nightMask.visibility = if (SettingContent.getInstance().isNightMode()) View.VISIBLE else View.GONE
            }

        }

        /**
         * Chooses the title size by web API version: 7 gives 33, 12 gives 39, and any other
         * version, for example 9, keeps 35. The value passes through convertDimension and is
         * applied as pixels.
         */
        fun updateTextSize(){
            // title size depends on the web api version, applied in pixels
            var textHeight: Float = 35f
            when {
                SystemConst.webApiVersion == 7 -> {
                    textHeight = 33f
                }
                SystemConst.webApiVersion == 12 -> {
                    textHeight = 39f
                }
            }
            viewBinding.titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.tormelin.mainutil.tutil.Utils.convertDimension(textHeight))
        }

        override fun isDiscountVisible(): Boolean {
            return false
        }

        fun onDismissed() {
        }

        override fun onScrollEnd() {
            highlightViews()
        }

        /**
         * Rebinds the price after the pay flow closes, passing fromClose through; it returns early
         * when no item is bound.
         */
        override fun onCloseFromPay(fromClose: Boolean) {
            priceHelper?.bindStoreSvipDto(storeItem ?: return, true, fromClose, this)
        }

        /**
         * Always anchors to the price view, whatever popup data is passed.
         */
        override fun findAnchorView(vo: LimitTimePopVo?): View? {
            return viewBinding.price
        }

        /**
         * Reports the activity's remaining time as the view type, with 0 for missing or
         * non-positive values. For example, 3600 gives 3600, while -5 or a missing activeData
         * gives 0.
         */
        override fun getViewType(): Int {
            return if ((storeItem?.activeData?.actLeftTime ?: 0) > 0) {
                storeItem?.activeData?.actLeftTime ?: 0
            } else {
                0
            }
        }

        /**
         * Sends the element exposure through the click tracker with isExpose true, then the full
         * exposure set.
         */
        override fun onExposed() {
            trackElementClick(getElementId(), true)
            trackExpose()
        }

        override fun onSuccess() {
        }

        override fun onChargeSuccess(result: PayUtils.ChargeSuccessResult?) {
            onSuccess()
        }

        /**
         * Copies the item, the pay options, the pay source and the tracking flags from the data.
         * It then picks the adapter for the style, so getSelectedPayInfo and getCurrentAdapter
         * read the same adapter the list shows. Finally it lists the pay options and resolves the
         * item for the first one, or for null when the list is empty.
         */
        override fun bindData2(view: View?, data: TagChargeInfoDto?) {
            data ?: return
            storeItem = data.svipItem
            payInfoList = data.payInfoList
            paySource = data.paySource
            thirdNewStyle = data.thirdNewStyle
            thirdSensorsData = data.thirdSensorsData
            if (thirdNewStyle) {
                itemDecorator?.innerGap = com.tormelin.mainutil.tutil.Utils.dpToPxCtx(15f)
                viewBinding.payWay.adapter = third726Adapter
            } else viewBinding.payWay.adapter = thirdPayAdapter
            bindPayWay()
            selectPayWay(
                    if (payInfoList.isNullOrEmpty()) null else payInfoList!![0]
            )
        }

        /**
         * Tracks pay-way events only while the pay list is visible and the new style is on. Click
         * events also record the selected channel under "zffs", while exposure events omit it.
         */
        private fun trackPayExpose(isExpose : Boolean) {
            if (viewBinding.payWay.visibility != View.VISIBLE) {
                return
            }
            if (!thirdNewStyle) {
                return
            }

            val args = TrackPositionHelper2.createTrackData(SaConst.PAY_WAY_ELEMENT.id)

            if (!isExpose) {
                getSelectedPayInfo()?.let {
                    args!!.put("zffs", it.payment_Channel)
                }
            }

            val trackData = TrackExtraData.Builder().setSensorsData(thirdSensorsData).build()
            TrackPositionHelper2.appendExtraData(args, trackData)
            TrackPositionHelper2.trackEvent(
                context2,
                if (isExpose ) "element_expose" else "element_click",
                args
            )
        }

        @Suppress("SameParameterValue")
        fun applyResponse (response : ProtocolData.Response_3721?, billingResponseCode: Int) {
            response ?: return

            data!!.apply {
                svipItem = response.svipItem
                payInfoList = response.payInfoList
                setData2(this)
            }

            trackExpose()
        }

        /**
         * Asks CoinDataHelper for the item matching the channel and keeps the current binding when
         * it returns null.
         */
        private fun selectPayWay(info: ThirdPayInfo?) {
            val dto = CoinDataHelper.resolveSvipItem(storeItem, info) ?: return
            storeItem = dto
            bindStoreItem(dto)
        }

        /**
         * Plays two highlight animations after the price scroll ends, one on the buy panel and one
         * with the VIP light image on the root highlight view.
         */
        private fun highlightViews() {
            HighLightAnimateViewHolder.createInWithRadius(
                    viewBinding.panelBuy,
                    Color.parseColor("#88FFF1DA"), radius
            ).setData2(1)


            HighLightAnimateViewHolder.createInWithRadius(
                    viewBinding.rootHighLight,
                    Color.parseColor("#66C3975E"), radius
            ).apply {
                setImageResId(R.drawable.bg_animator_scroll_light_vip)
            }.setData2(1)
        }

        /**
         * The three sensors getters below each return "" when the item or its field is null or
         * empty.
         */
        private fun getEleSensorsData(): String {
            return if (storeItem?.eleSensorsData.isNullOrEmpty()) "" else storeItem!!.eleSensorsData!!
        }

        private fun getElementId(): String {
            return element.id
        }

        private fun getSensorsData(): String {
            return if (storeItem?.sensorsData.isNullOrEmpty()) "" else storeItem!!.sensorsData!!
        }

        private fun getRechargeSensorsData(): String {
            return if (storeItem?.rechargeSensorsData.isNullOrEmpty()) "" else storeItem!!.rechargeSensorsData!!
        }

        /**
         * First selected item of whichever adapter the current style uses, or null when nothing is
         * selected.
         */
        private fun getSelectedPayInfo(): ThirdPayInfo? =
                if (thirdNewStyle) {
                    if (third726Adapter.selectItems.isNullOrEmpty()) null else third726Adapter.selectItems[0] as ThirdPayInfo
                } else {
                    if (thirdPayAdapter.selectItems.isNullOrEmpty()) null else thirdPayAdapter.selectItems[0] as ThirdPayInfo
                }

        private fun getCurrentAdapter(): AbsRecycleViewAdapter<ThirdPayInfo, out AbsRecycleViewHolder<ThirdPayInfo>> {
            return if (thirdNewStyle) third726Adapter else thirdPayAdapter
        }

        /**
         * Binds the title, the countdown, the subtitle, the rule icon and the corner mark, then
         * refreshes the price. The subtitle is only rewritten when non-empty, so an empty one
         * leaves the previous text in place.
         */
        fun bindStoreItem(dto: StoreSvipDto?) {
            dto ?: return
            viewBinding.titleTv.text = dto.title
            // Posted so the title's measured width and height are known. The gradient runs
            // diagonally over that box with colour stops at 20%, 49% and 80%, and CLAMP holds the
            // end colour beyond them.
            viewBinding.titleTv.post {
                // gold gradient across the measured title text
                val height = viewBinding.titleTv.measuredHeight
                val width = viewBinding.titleTv.measuredWidth
                val shader = LinearGradient(
                    0f, 0f, width.toFloat(), height.toFloat(), intArrayOf(
                        Color.parseColor("#ffc55f"),
                        Color.parseColor("#fff4b8"),
                        Color.parseColor("#ffc55f")
                    ),
                    floatArrayOf(
                        0.2f, 0.49f, 0.8f
                    ), Shader.TileMode.CLAMP
                )
                viewBinding.titleTv.paint.shader = shader
                viewBinding.titleTv.postInvalidate()
            }

            ActiveExposeHelper.bindCountdown(dto ?: return, viewBinding.countDown)

            if (!dto.subTitle.isNullOrEmpty()) {
                val str = LocalPriceBusiness.formatSubTitle(dto)
                viewBinding.subTitleTv.text = ViewHelper.highlightText(
                   context2,
                    str,
                    Color.parseColor("#fff1b2"),
                    false,
                    false,
                    0
                )
            }

            // The rule icon shows only when there is rule text for the popup.
            viewBinding.questionIm.setVisible(!dto.ruleText.isNullOrEmpty())

            // The corner-mark badge is hidden when the mark is null or empty.
            viewBinding.rechargeTip.visibility =if(dto.cornerMark.isNullOrEmpty()) View.GONE else View.VISIBLE
            viewBinding.rechargeTip.text = dto.cornerMark
            refreshDiscount()
        }

        fun refreshDiscount() {
            // Binds the price with both flags false, in contrast to onCloseFromPay.
            priceHelper?.bindStoreSvipDto(storeItem!!, false, false, this@DialogViewHolder)
        }

        fun bindPayWay() {

            // The list shows only with two or more options; a single or missing option hides it.
            // For example, a size of 1 gives GONE, and null counts as 0.
            if (payInfoList?.size ?: 0 > 1) {
                viewBinding.payWay.visibility = View.VISIBLE
            } else {
                viewBinding.payWay.visibility = View.GONE
            }
            getCurrentAdapter().apply {
                setDataArray(payInfoList)
                // A tap acts only on an unselected ThirdPayInfo tag. It selects and redraws the
                // list, resolves and binds the matching item, tracks the pay-way click and
                // refreshes the exposure.
                val payWayClick: (View) -> Unit = {
                    val tag = it.tag
                    if (tag is ThirdPayInfo) {
                        val adapter = getCurrentAdapter()
                        if (!adapter.isSelected(tag)) {
                            adapter.setSelectItem(tag)
                            adapter.notifyDataSetChanged()
                            selectPayWay(tag)
                            trackPayExpose(false)
                            updateExposure()
                        }
                    }
                }
                setItemClickListener(payWayClick)
                // With no options the listener is still set but nothing is preselected; otherwise
                // the first option starts selected.
                if (payInfoList.isNullOrEmpty()) {
                    return
                }
                setSelectItem(payInfoList!![0])
            }
        }

        /**
         * Refreshes the discount exposure and countdown first, then sends the pay-way exposure and
         * the recharge exposure with the current view type.
         */
        private fun trackExpose() {
            updateExposure()
            trackPayExpose(true)
            AnalyticsHelper.trackRechargeExpose(viewBinding.root, chapterInfo, viewType, getRechargeSensorsData(), getElementId())
        }

        /**
         * Called on bind, on pay-way changes and when the countdown ends, so the discount exposure
         * and countdown always match the current storeItem.
         */
        fun updateExposure() {
            ActiveExposeHelper.exposeDiscount(storeItem, rechargeHelper, this@DialogViewHolder);
            ActiveExposeHelper.bindCountdown(storeItem, viewBinding.countDown)
        }

        private fun trackElementClick(eleId: String, isExpose: Boolean) {
            // Reads getViewType, so the event carries the remaining activity time or 0.
            val viewType =viewType
            AnalyticsHelper.trackClick(viewBinding.root, chapterInfo, viewType, getEleSensorsData(), getSensorsData(), eleId, isExpose)
        }
    }
}
