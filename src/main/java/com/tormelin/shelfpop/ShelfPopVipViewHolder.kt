/*
 * Shows a store SVIP offer dialog with a gradient title, a highlighted subtitle, a corner tag, a
 * countdown, a pay-way list and a buy button. initView sets up the binding, the price helpers, the
 * decorations, the click handlers and the countdown listener. bindData2 runs after that, because
 * it uses the lateinit binding: it copies VipDialogData into fields, picks one of two adapters,
 * fills the pay list and applies the DTO for the first pay way. Picking another pay way can
 * replace storeSvipDto through CoinDataHelper.updateDto and rebinds the views. When the countdown
 * ends on an active offer, a refresh request feeds applyResponse, which resets the data and fires
 * the show tracking again.
 */
package com.tormelin.shelfpop

import android.app.Activity
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.toColorInt
import com.alibaba.fastjson.JSONObject
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.SystemConst
import com.tormelin.analytics.AnalyticsHelper
import com.tormelin.analytics.SaConst
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.bookread.text.readfile.HighLightAnimateViewHolder
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.bookread.text.readfile.ThirdPayShelfVipAdapter
import com.tormelin.common.view.CountdownView
import com.tormelin.common.view.ViewHelper
import com.tormelin.databinding.ShelfPopSvipLayoutBinding
import com.tormelin.frame.FrameConst
import com.tormelin.frame.Utils
import com.tormelin.frame.inflate.DialogViewStubHolder
import com.tormelin.frame.pay.PayUtils
import com.tormelin.frame.window.ArrowMessagePopupWindow
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.LimitTimePopVo
import com.tormelin.netprotocol.data.StoreSvipDto
import com.tormelin.netprotocol.data.ThirdPayInfo
import com.tormelin.pay.LocalPriceBusiness
import com.tormelin.pay.SubsInterfereHelper
import com.tormelin.pay.ThirdPayInfoV726Adapter
import com.tormelin.pay.shop.CoinDataHelper
import com.tormelin.pop.VipDialogData
import com.tormelin.recharge.ChargeDiscountPriceHelper
import com.tormelin.recharge.RechargeDiscountHelper
import com.tormelin.recharge.RechargeDiscountNotifyDialog
import com.tormelin.returnpush.BundleDataHelper
import com.tormelin.tracking.TrackExtraData
import com.tormelin.tracking.TrackPositionHelper2
import com.tormelin.utilfile.view.setVisible
import com.tormelin.utils.ActiveExposeHelper
import com.tormelin.widgets.CustomCountDowView
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.widgets.RollingTextView
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder
import java.lang.ref.WeakReference

/**
 * Acts as the rolling price's scroll-end listener, which starts the highlight, and as the discount
 * callback, which reports no exposure and the remaining activity time.
 */
class ShelfPopVipViewHolder(val activity: Activity) : DialogViewStubHolder<VipDialogData>(activity, R.layout.shelf_pop_svip_layout),
    RollingTextView.NumberScrollListener, RechargeDiscountNotifyDialog.DiscountCallBack {

    /**
     * Assigned in initView; touching it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: ShelfPopSvipLayoutBinding
    /**
     * Current offer; updateDtoForPayWay replaces it whenever CoinDataHelper returns a different
     * DTO for the chosen pay way.
     */
    var storeSvipDto: StoreSvipDto? = null

    /**
     * Created in initView; read by currentAdapter and getSelectedPayInfo only while useV726Adapter
     * is false.
     */
    lateinit var thirdPayAdapter: ThirdPayShelfVipAdapter
    /**
     * Built on first access, so it exists only once a bound VipDialogData asks for the V726 list.
     */
    private val v726Adapter by lazy {
        ThirdPayInfoV726Adapter(activity, ThirdPayInfoV726Adapter.ViewSize.SMALL, true).apply {
            highlighted = true
        }
    }

    var payInfoList:List<ThirdPayInfo>? = null
    var bookChapterInfo: BookChapterInfo? = null

    var payPosition: String? = null
    /**
     * Copied from VipDialogData in bindData2; every adapter lookup and pay-way tracking branch
     * switches on it.
     */
    var useV726Adapter = false
    var trackExtra: String? = ""

    var rechargeDiscountHelper: RechargeDiscountHelper? = null
    private var chargeDiscountPriceHelper: ChargeDiscountPriceHelper? = null

    private val element: SaConst.Element = SaConst.shelfVipElement

    /**
     * 25dp radius shared by the buy button background and both highlight animations.
     */
    val cornerRadius: Float = Utils.dpToPx(25f).toFloat()

    // 初始化高亮动画
    private fun startHighlightAnimation() {
        // Runs from onScrollEnd, so both highlights start only after the rolling price finishes
        // scrolling.
        viewBinding.buyButton.let {
            HighLightAnimateViewHolder.createInWithRadius(it, "#88FFF1DA".toColorInt(), cornerRadius).setData2(1)
        }

        viewBinding.cardPanel.let {
            HighLightAnimateViewHolder.createInWithRadius(it, "#66C3975E".toColorInt(), cornerRadius)
                .apply {
                    imageResId = R.drawable.bg_animator_scroll_light_vip
                    setData2(1)
                }
        }
    }

    private fun refreshChargeDiscount(){
        // Price views are refreshed only when the offer has button text; storeSvipDto must be
        // non-null here because of the !!.
        if (!TextUtils.isEmpty(storeSvipDto!!.btnText)) {
            chargeDiscountPriceHelper?.bindStoreSvipDto(storeSvipDto!!, false, false, this)
        }
    }

    private fun applyTitleTextSize() {
        // SystemConst.clientAppLanCopy picks the size: 7 gives 33sp, 12 gives 39sp and any other
        // value gives 35sp.
        val textSizeSp = when (SystemConst.clientAppLanCopy) {
            7 -> 33f
            12 -> 39f
            else -> 35f
        }
        val textSizePx = com.tormelin.mainutil.tutil.Utils.convertDimension(textSizeSp)
        // The size is already converted to pixels, so it is applied in px units.
        viewBinding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
    }

    private fun bindStoreData(data: StoreSvipDto?) {
        // A null DTO leaves every view as it was.
        if (data == null) {
            return
        }
        ActiveExposeHelper.bindCountdown(data, viewBinding.countdown)

        viewBinding.title.text = data.title
        // Posted so the title has been measured before the gradient is sized to it.
        viewBinding.title.post { applyTitleGradient() }

        val hasSubTitle = !data.subTitle.isNullOrEmpty()
        viewBinding.subTitle.setVisible(hasSubTitle)
        if (hasSubTitle) {
            val priceAll = LocalPriceBusiness.formatSubTitle(data)
            viewBinding.subTitle.text =
                ViewHelper.highlightText(
                    activity,
                    priceAll,
                    "#fff1b2".toColorInt(),
                    false,
                    false,
                    0
                )
        }
        // The rule icon shows only when there is rule text for onRuleClick to display.
        viewBinding.rule.setVisible(!data.ruleText.isNullOrEmpty())

        viewBinding.cornerMark.let {
            it.visibility = if (TextUtils.isEmpty(data.cornerMark)) View.GONE else View.VISIBLE
            it.text = data.cornerMark
        }
        // goneTopMargin takes effect only when the view the button's top is constrained to is
        // GONE: 23dp with a subtitle, 36dp without one.
        refreshChargeDiscount()
        (viewBinding.buyButton.layoutParams as ConstraintLayout.LayoutParams).goneTopMargin =
            if (hasSubTitle) Utils.dpToPx(23f) else Utils.dpToPx(36f)
    }

    private fun updateDtoForPayWay(info: ThirdPayInfo?) {
        // When updateDto returns null, the DTO and the views keep their current state.
        CoinDataHelper.updateDto(storeSvipDto, info)?.let {
            storeSvipDto = it
            bindStoreData(it)
        }
    }

    private fun applyTitleGradient() {
        // The gradient runs diagonally across the measured text box. With stops at 0.2, 0.49 and
        // 0.8, the outer fifths stay #ffc55f and the lightest color sits near the middle.
        val height: Int = viewBinding.title.measuredHeight
        val width: Int = viewBinding.title.measuredWidth

        val shader: Shader = LinearGradient(
            0f, 0f, width.toFloat(), height.toFloat(),
            intArrayOf(
                "#ffc55f".toColorInt(),
                "#fff4b8".toColorInt(),
                "#ffc55f".toColorInt()
            ),
            floatArrayOf(0.2f, 0.49f, 0.8f),
            Shader.TileMode.CLAMP
        )
        // Setting the shader on the text paint colors the glyphs themselves, and postInvalidate
        // redraws them.
        viewBinding.title.paint.setShader(shader)
        viewBinding.title.postInvalidate()
    }

    private fun bindPayWayList() {
        val adapter: AbsRecycleViewAdapter<ThirdPayInfo, *> = currentAdapter()
        adapter.setDataArray(payInfoList)
        //显示支付方式
        if (!payInfoList.isNullOrEmpty() && payInfoList!!.size > 1) {
            viewBinding.payList.visibility = View.VISIBLE
        } else {
            viewBinding.payList.visibility = View.GONE
        }
        // Items carry their ThirdPayInfo in the view tag. Tapping the pay way that is already
        // selected does nothing; any other tap selects it, rebinds the offer for it and sends the
        // expose and pay-way click events.
        val listener: View.OnClickListener = View.OnClickListener { view ->
            val item = view.tag
            if (item is ThirdPayInfo && !adapter.isSelected(item)) {
                adapter.setSelectItem(item)
                adapter.notifyDataSetChanged()
                updateDtoForPayWay(item)
                trackActiveExpose()
                trackPayWayEvent(false)
            }
        }
        adapter.setItemClickListener(listener)
        // The first pay way is preselected, so the buy button works without a tap.
        if(!payInfoList.isNullOrEmpty()){
            adapter.setSelectItem(payInfoList!![0])
        }
    }

    /**
     * Reports discount and countdown exposure for whichever DTO is current, so it is called again
     * after a pay-way change.
     */
    private fun trackActiveExpose() {
        val data = storeSvipDto
        ActiveExposeHelper.exposeDiscount(data, rechargeDiscountHelper, this)
        ActiveExposeHelper.expose(data, viewBinding.countdown)
    }

    /**
     * This getter and the two below turn a null or empty tracking string into "".
     */
    private fun getEleSensorsData(): String {
        val data = storeSvipDto?.eleSensorsData
        return if (!data.isNullOrEmpty()) {
            data
        } else {
            ""
        }
    }

    private fun getSensorsData(): String {
        val data = storeSvipDto?.sensorsData
        return if (!data.isNullOrEmpty()) {
            data
        } else {
            ""
        }
    }

    private fun getRechargeSensorsData(): String {
        val data = storeSvipDto?.rechargeSensorsData
        return if (!data.isNullOrEmpty()) {
            data
        } else {
            ""
        }
    }

    /**
     * Returns the first selected item from the active adapter, or null when nothing is selected.
     */
    private fun getSelectedPayInfo(): ThirdPayInfo? {
        return if (useV726Adapter) {
            if (v726Adapter.selectItems.isNullOrEmpty()) {
                null
            } else {
                (v726Adapter.selectItems.get(0) as ThirdPayInfo?)
            }
        } else {
            if (thirdPayAdapter.selectItems.isNullOrEmpty()) {
                null
            } else {
                (thirdPayAdapter.selectItems.get(0) as ThirdPayInfo)
            }
        }
    }

     /**
      * Makes the same adapter choice as bindData2, so the list, the selection and the tracking all
      * use one adapter.
      */
     private fun currentAdapter(): AbsRecycleViewAdapter<ThirdPayInfo, out AbsRecycleViewHolder<ThirdPayInfo>> {
        return if (useV726Adapter)
            v726Adapter
        else
            thirdPayAdapter
    }

    /**
     * Exposure sends the buy element event with isExpose true, then the dialog show events.
     */
    override fun onExposed() {
        val eventId = element.id
        trackBuyClick(eventId, true)
        trackDialogShow()
    }

    /**
     * Returns the remaining activity time when it is positive, otherwise 0. For example,
     * actLeftTime 120 gives 120, while -5 or missing activeData gives 0.
     */
    override fun getViewType() :Int{
        val activeData = storeSvipDto?.activeData
        return if ((activeData?.actLeftTime ?: 0) > 0) {
            activeData!!.actLeftTime
        }else{
            0
        }
    }

    override fun isDiscountVisible(): Boolean = false

    /**
     * Tracks the close tap before notifying closeListener.
     */
    private fun onCloseClick(v: View) {
        AnalyticsHelper.trackElementClick(v, element.id, TrackExtraData.Builder().extraData.apply {
            sensorsData = getSensorsData()
        })
        closeListener?.onClose()
    }

    /**
     * Shows the rule text in a dark bubble 260dp wide, with the arrow offset by 5dp and the popup
     * offset 2dp vertically from the tapped view.
     */
    private fun onRuleClick(v: View) {
        storeSvipDto?.let {
            val popup = ArrowMessagePopupWindow(activity, it.ruleText, true)
            popup.setBubbleColor("#4b4b4b".toColorInt())
            popup.width = com.tormelin.mainutil.tutil.Utils.dpToPxCtx(260f)

            popup.arrowOffset = Utils.dpToPx(ApplicationInit.appContext,5f)
            popup.show(v, 0, Utils.dpToPx(ApplicationInit.appContext,2f))
        }
    }

    /**
     * Only when an offer is bound: it tracks the click, then hands the DTO and the selected pay
     * way, which may be null, to SubsInterfereHelper.
     */
    private fun onBuyClick(v: View) {
        val item = bookChapterInfo
        val data = storeSvipDto
        if (data != null) {
            val eventId = element.id
            trackBuyClick(eventId, false)

            val info = getSelectedPayInfo()
            SubsInterfereHelper.payStoreSvipOrFallback(
                activity,
                data,
                info,
                payPosition,
                element
            )
        }
    }

    /**
     * isExpose is true on dialog exposure and false on a buy tap.
     */
    private fun trackBuyClick(eventId: String, isExpose: Boolean) {
        AnalyticsHelper.trackClick(
            viewBinding.root,
            bookChapterInfo,
            getViewType(),
            getEleSensorsData(),
            getSensorsData(),
            eventId,
            isExpose
        )
    }

    /**
     * Sends the recharge exposure, then the pay-way exposure, then the active-offer exposure.
     */
    private fun trackDialogShow() {
        AnalyticsHelper.trackRechargeExpose(
            viewBinding.root,
            bookChapterInfo,
            getViewType(),
            getRechargeSensorsData(),
            element.id
        )
        //支付方式
        trackPayWayEvent(true)
        //主推活动，曝光主推
        trackActiveExpose()
    }

    private fun trackPayWayEvent(isExpose: Boolean) {
        // No pay-way events are sent while the list is hidden, which means whenever there are
        // fewer than two pay ways.
        if (viewBinding.payList.visibility != View.VISIBLE) {
            return
        }
        if (!useV726Adapter) {
            // The legacy adapter reports through CoinDataHelper; the V726 path builds its own
            // event below.
            CoinDataHelper.reportPayWayEvent(thirdPayAdapter,element.id,isExpose)
        }else {
            val obj: JSONObject = TrackPositionHelper2.createTrackData(SaConst.shelfVipPage.id)
            // Only a click carries the chosen payment channel under "zffs"; exposure events omit
            // it.
            if (!isExpose) {
                val info = getSelectedPayInfo()
                if (info != null) {
                    obj.put("zffs", info.payment_Channel)
                }
            }
            val extra = TrackExtraData.Builder().extraData.apply {
                sensorsData = trackExtra
            }
            TrackPositionHelper2.appendExtraData(obj, extra)

            TrackPositionHelper2.trackEvent(activity, if (isExpose) "element_expose" else "element_click", obj)
        }

    }

    override fun onScrollEnd() {
        startHighlightAnimation()
    }

    /**
     * Rebinds the prices in the closed-from-pay mode, passing along whether the payment succeeded.
     */
    override fun onCloseFromPay(success: Boolean) {
        val data = storeSvipDto ?: return
        chargeDiscountPriceHelper?.bindStoreSvipDto(data, true, success, this)
    }

    override fun initView(view: View) {
        // Created first because the price helper below takes it as a dependency.
        rechargeDiscountHelper = RechargeDiscountHelper(getActivity16(), RechargeDiscountHelper.sourceShelfDialog)
        viewBinding = ShelfPopSvipLayoutBinding.bind(view)
        chargeDiscountPriceHelper = ChargeDiscountPriceHelper(
            rechargeDiscountHelper,
            viewBinding.price,
            viewBinding.rollingPrice,
            viewBinding.originPrice,
            viewBinding.discountTip
        )

        viewBinding.buyButton.let {
            it.background = GradientDrawableFactory.create(
                it.context,
                intArrayOf("#fce1a3".toColorInt(), "#f3bc69".toColorInt()),
                GradientDrawable.Orientation.LEFT_RIGHT,
                0,
                0,
                cornerRadius
            )
        }

        viewBinding.originPrice.let {
            // Strikes through the original price shown next to the current one.
            it.paint.isStrikeThruText = true
        }
        viewBinding.rollingPrice.setScrollEndCallBack(this)

        // 标签
        viewBinding.cornerMark.let { tagView ->
            val radius = Utils.dpToPx(8f).toFloat()
            val gradientDrawable = GradientDrawableFactory.create(
                tagView.context,
                intArrayOf("#f87e24".toColorInt(), "#ff3355".toColorInt()),
                GradientDrawable.Orientation.LEFT_RIGHT,
                0,
                0,
                radius.toInt()
            )
            // Radii run top-left, top-right, bottom-right, bottom-left as x/y pairs, so the tag
            // keeps a square bottom-left corner.
            gradientDrawable.cornerRadii = floatArrayOf(
                radius, radius,
                radius, radius,
                radius, radius,
                0f, 0f
            )
            tagView.background = gradientDrawable
        }

        viewBinding.bottomBg.let {
            val radius: Float = Utils.dpToPx(FrameConst.appContext, 15f).toFloat()
            val gradientDrawable = GradientDrawableFactory.create(
                it.context,
                intArrayOf("#12100e".toColorInt(), "#12100e".toColorInt()),
                GradientDrawable.Orientation.LEFT_RIGHT,
                0,
                0,
                radius.toInt()
            )
            // Square top corners and rounded bottom corners for the bottom panel.
            gradientDrawable.cornerRadii = floatArrayOf(
                0f, 0f,
                0f, 0f,
                radius, radius,
                radius, radius
            )
            it.background = gradientDrawable
        }

        val space: Int = com.tormelin.mainutil.tutil.Utils.dpToPxCtx(20f)
        val decorator = SimpleHGapItemDecorator(0, space, 0)
        viewBinding.payList.addItemDecoration(decorator)
        thirdPayAdapter = ThirdPayShelfVipAdapter(activity)

        applyTitleTextSize()
        viewBinding.close.setOnClickListener { onCloseClick(it) }
        viewBinding.rule.setOnClickListener { onRuleClick(it) }
        // The countdown callback reaches the holder only through this weak reference, so a slow
        // response does not keep it alive.
        val seft = WeakReference<ShelfPopVipViewHolder>(this)
        // Captured once here, so the countdown listener keeps using this item and its activeData
        // even after later rebinding.
        val obj = data.item
        val tObj = obj?.activeData
        viewBinding.countdown.setTimeBgWidth(Utils.dpToPx(FrameConst.appContext,16f))
        // Ticks every 1000ms. Only onEnd acts: if the captured offer is still active, it requests
        // fresh cost info and passes the reply to applyResponse.
        viewBinding.countdown.setOnCountdownListener(1000, object : CountdownView.CountDownListener<CustomCountDowView> {
            override fun onInterval(cv: CustomCountDowView?, leftTime: Long) {
            }

            override fun onEnd(cv: CustomCountDowView?) {
                //时间变化，同时请求
                if (ActiveExposeHelper.isActive(obj)) {
                    BundleDataHelper.requestCostInfo(tObj?.costKey, 3, 0) { response, code ->
                        seft.get()?.applyResponse(response, code)
                    }
                }
            }
        })

        viewBinding.buyButton.setOnClickListener { onBuyClick(it) }
    }

    /**
     * The rolling price is the anchor for limit-time popups.
     */
    override fun findAnchorView(vo: LimitTimePopVo?): View? {
        return viewBinding.rollingPrice
    }

    override fun onSuccess() {
    }

    override fun onChargeSuccess(result: PayUtils.ChargeSuccessResult) {
        onSuccess()
    }

    /**
     * Fields are copied before the adapter is chosen, because bindPayWayList and
     * updateDtoForPayWay read them.
     */
    override fun bindData2(convertView: View?, t: VipDialogData) {
        storeSvipDto = t.item
        payInfoList = t.payInfoList
        payPosition = t.payPosition
        useV726Adapter = t.isUseV726Adapter
        trackExtra = t.trackExtra
        if (useV726Adapter) {
            viewBinding.payList.adapter = v726Adapter
        } else {
            viewBinding.payList.adapter = thirdPayAdapter
        }
        bindPayWayList()
        // The first pay way decides the initial DTO, matching the item preselected by
        // bindPayWayList.
        updateDtoForPayWay(payInfoList?.firstOrNull())
    }

    /**
     * A null response is ignored. Otherwise the new SVIP item and pay ways are written into the
     * current data, passed to setData2, and the show tracking fires again.
     */
    private fun applyResponse(response: ProtocolData.Response_3721?, rcode: Int) {
        response ?: return
        setData2(data.apply {
            item = response.svipItem
            payInfoList = response.payInfoList
        })
        trackDialogShow()
    }

    fun onDismiss2() {
    }
}
