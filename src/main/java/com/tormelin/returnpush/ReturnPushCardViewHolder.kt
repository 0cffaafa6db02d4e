/*
 * Binds a TagChargeInfoDto into a return-push recharge card inflated from a layout stub. initView
 * builds the binding, the price helper, the pay-info card holder and the horizontal pay-channel
 * list, and bindData2 then stores the DTO's channels and card and fills the views. Choosing a
 * channel, or getting a new cost response, merges the chosen ThirdPayInfo into cardInfo through
 * updatePayInfoCard, which redraws the price and the discount tag. cardInfo is shared state:
 * viewType, the sensors-data getters and every tracking call read it, so what they report changes
 * after each merge.
 */
package com.tormelin.returnpush

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormelin.R
import com.tormelin.analytics.AnalyticsHelper
import com.tormelin.analytics.SaConst
import com.tormelin.bookread.text.ExitReadingPopupWindow
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.bookread.text.readfile.PayInfoCardMainHolder
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.changdulib.util.StringUtil
import com.tormelin.common.ViewModeWorker
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.ReturnPushCardLayoutBinding
import com.tormelin.frame.inflate.DialogViewStubHolder
import com.tormelin.frame.pay.PayUtils
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.frameutil.SpanHelper
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.CardInfo
import com.tormelin.netprotocol.data.LimitTimePopVo
import com.tormelin.netprotocol.data.TagChargeInfoDto
import com.tormelin.netprotocol.data.ThirdPayInfo
import com.tormelin.pay.ThirdPayInfoV726Adapter
import com.tormelin.pay.shop.CoinDataHelper
import com.tormelin.recharge.ChargeDiscountPriceHelper
import com.tormelin.recharge.RechargeDiscountHelper
import com.tormelin.recharge.RechargeDiscountNotifyDialog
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

class ReturnPushCardViewHolder(val activity: Activity) :
    DialogViewStubHolder<TagChargeInfoDto>(activity, R.layout.return_push_card_layout),
    RechargeDiscountNotifyDialog.DiscountCallBack,
    RollingTextView.NumberScrollListener {

    /**
     * Never set here; it is only forwarded to the AnalyticsHelper expose and click calls.
     */
    var bookChapterInfo: BookChapterInfo? = null
    /**
     * Created in initView, so the 15dp inner gap set in bindData2 is skipped while it is still
     * null.
     */
    var itemDecorator: SimpleHGapItemDecorator? = null
    var priceHelper: ChargeDiscountPriceHelper? = null
    /**
     * Null until initView runs; bindData2, updatePayInfoCard, onCloseFromPay and
     * trackElementPosition stop early while it is null.
     */
    private var binding: ReturnPushCardLayoutBinding? = null
    /**
     * Replaced by bindData2 and bindResponse, then overwritten with the merged card by
     * updatePayInfoCard. data.cardInfo keeps the unmerged card, and onCloseFromPay, the countdown
     * end and the pay click read that one instead.
     */
    private var cardInfo: CardInfo? = null
    var payInfoList: ArrayList<ThirdPayInfo>? = null
    var listener: ExitReadingPopupWindow.Listener? = null
    var payInfoCardMainHolder: PayInfoCardMainHolder? = null
    /**
     * Built on first use, so bindData2 can fill it even before initView has attached it to payWay.
     */
    val adapter: ThirdPayInfoV726Adapter by lazy {
        ThirdPayInfoV726Adapter(activity, ThirdPayInfoV726Adapter.ViewSize.LARGE, true)
    }

    /**
     * Sent only with the pay-channel list events in trackElementPosition.
     */
    var thirdSensorsData: String? = ""

    /**
     * Requests cost info for a type and key, and feeds the reply to bindResponse. The reply
     * callback reaches the holder only through weakSelf, so a holder that has been collected is
     * skipped. Replies that are null or have no cardInfo are dropped, and errorCode is never read.
     */
    private val dataSelectedListener: ReturnPushCoinDialog.OnDataSelete =
        ReturnPushCoinDialog.OnDataSelete { type, key ->
            val weakSelf = WeakReference(this)
            BundleDataHelper.requestCostInfo(
                key,
                type,
                0,
                object : BundleDataHelper.IDataResponse {
                    override fun onDataResponse(response: ProtocolData.Response_3721?, errorCode: Int) {
                        response ?: return
                        response.cardInfo ?: return
                        weakSelf.get()?.bindResponse(response)
                    }
                })
        }

    val rechargeDiscountHelper = RechargeDiscountHelper(
        activity,
        RechargeDiscountHelper.sourceReturnPush
    )

    val saElement: SaConst.Element = SaConst.returnPushCard

    private val elementId: String
        get() = saElement.id

    /**
     * A null card or null field becomes "", so tracking never receives null.
     */
    private val rechargeSensorsData: String
        get() = cardInfo?.rechargeSensorsData?.takeIf { it.isNotEmpty() } ?: ""

    val eleSensorsData: String
        get() = cardInfo?.eleSensorsData?.takeIf { it.isNotEmpty() } ?: ""

    val sensorsData: String
        get() = cardInfo?.sensorsData?.takeIf { it.isNotEmpty() } ?: ""

    private val adapterTyped
        get() = adapter as AbsRecycleViewAdapter<ThirdPayInfo, out AbsRecycleViewHolder<ThirdPayInfo>>

    /**
     * This is the first selected adapter item, or null when nothing is selected.
     */
    val selectedPayInfo: ThirdPayInfo?
        get() = adapter.selectItems?.firstOrNull() as ThirdPayInfo?

    override fun isDataValid(dto: TagChargeInfoDto?): Boolean {
        // A DTO counts as valid only when it carries a cardInfo.
        return dto?.cardInfo != null
    }

    /**
     * Tracks a display position, then the recharge exposure. Only when data is bound does it also
     * pass the card's discount to ActiveExposeHelper.
     */
    override fun onExposed() {
        trackPayPosition(elementId, true)
        trackShown()
        val dto = data ?: return
        ActiveExposeHelper.exposeDiscount(dto.cardInfo, rechargeDiscountHelper, this)
    }

    private fun trackShown() {
        AnalyticsHelper.trackRechargeExpose(
            activity,
            bookChapterInfo,
            viewType,
            rechargeSensorsData,
            elementId
        )
        exposePayInfoCard()
        trackElementPosition(true)
    }

    /**
     * Returns the activity's remaining time when it is positive, and 0 otherwise. For example,
     * actLeftTime 120 gives 120, while -5 or a missing activity gives 0. It reads the merged
     * cardInfo.
     */
    override fun getViewType() = cardInfo?.activeData?.actLeftTime?.takeIf { it > 0 } ?: 0

    /**
     * The adapter gets the channel list before the binding check, so the list is filled even if
     * initView has not run.
     */
    override fun bindData2(rootView: View?, dto: TagChargeInfoDto) {
        payInfoList = dto.payInfoList
        this.cardInfo = dto.cardInfo
        thirdSensorsData = dto.thirdSensorsData
        adapter.setDataArray(payInfoList)
        itemDecorator?.setInnerGap(Utils.dpToPxInt(15f))
        val binding = binding ?: return
        initData(binding, dto)
    }

    private fun initData(binding: ReturnPushCardLayoutBinding, dto: TagChargeInfoDto) {
        val adapter = adapter
        val list = payInfoList

        binding.payWay.adapter = adapter
        // The first channel becomes the selection. An empty or null list leaves payInfo null, and
        // the card is then merged with no channel.
        val payInfo = list?.takeIf { it.size > 0 }?.get(0)?.apply {
            adapter.setSelectItem(this)
        }

        val titleEmpty = StringUtil.isEmpty(dto.title)
        binding.title.setVisible(!titleEmpty)
        if (!titleEmpty) binding.title.text = dto.title
        // With 0 or 1 channels the list is hidden, so trackElementPosition reports nothing. For
        // example, a single channel leaves payWay GONE.
        binding.payWay.visibility =
            if (list.isNullOrEmpty() || list.size == 1) View.GONE else View.VISIBLE

        // cardValidityType 1 picks one pair of gradient colours for the price panel, and any other
        // value picks the other pair.
        cardInfo?.run {
            val list: IntArray
            val listBg: Int
            if (this.cardValidityType == 1) {
                list = intArrayOf(
                    Color.parseColor("#ffdbb9"),
                    Color.parseColor("#f0c293")
                )
                listBg = Color.parseColor("#2c1802")
            } else {
                list = intArrayOf(
                    Color.parseColor("#faddae"),
                    Color.parseColor("#fbbc70")
                )
                listBg = Color.parseColor("#030100")
            }
            binding.panelPrice.run {
                background = GradientDrawableFactory.create(
                    context,
                    list,
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    0,
                    0,
                    com.tormelin.frame.Utils.dpToPx(23f)
                )
            }
        }
        // Merges the first channel into the card so the price shown matches the default selection.
        updatePayInfoCard(payInfo)
    }

    private val rollCrossView get() = binding?.price

    fun exposePayInfoCard() {
        payInfoCardMainHolder?.expose()
    }

    /**
     * Each call merges into the current cardInfo, which may already be a merged card. Before
     * initView it returns without merging.
     */
    fun updatePayInfoCard(payInfo: ThirdPayInfo?) {
        val binding = binding ?: return
        val newCard = CoinDataHelper.mergePayInfo(cardInfo, payInfo)
        this.cardInfo = newCard
        payInfoCardMainHolder?.setData2(newCard)

        newCard?.run {
            // Passes this holder as the helper's callback, so onCloseFromPay and the pay callbacks
            // below come back here.
            priceHelper?.bindCardInfo(this, false, false, this@ReturnPushCardViewHolder)
            // An empty extPercent hides the sale tag. Otherwise the integer part is drawn bold at
            // 1.3 times its size.
            if (TextUtils.isEmpty(this.extPercent)) {
                binding.saleTv.visibility = View.GONE
            } else {
                val style = SpanHelper.SpanStyle(0)
                style.relativeSize = 1.3f
                style.style = Typeface.BOLD
                binding.saleTv.text =
                    SpanHelper.applyIntegerStyle(this.extPercent, style)
                binding.saleTv.visibility = View.VISIBLE
                // tipNewStyle chooses between the two background sets, and dayMode picks the day
                // or night drawable within the set.
                if (newCard.tipNewStyle) {
                    binding.saleTv.setBackgroundResource(if (dayMode) R.drawable.dialog_saleoff_new_bg_day else R.drawable.dialog_saleoff_new_bg_night)
                } else {
                    binding.saleTv.setBackgroundResource(if (dayMode) R.drawable.dialog_saleoff_bg_day else R.drawable.dialog_saleoff_bg_night)
                }
            }
        }
    }

    override fun onCloseFromPay(isOrigin: Boolean) {
        val binding = binding ?: return
        // Requires data to be non-null. It rebinds the price from the DTO's own card with the
        // isOrigin flag, not from the merged cardInfo.
        priceHelper?.bindCardInfo(data!!.cardInfo, true, isOrigin, this)
    }

    override fun isAsyncInflate(): Boolean {
        return false
    }

    override fun isDiscountVisible(): Boolean = false

    override fun onPayCancel() {
    }


    /**
     * Builds every view helper once. The listeners set here read adapter, data and cardInfo when
     * they fire, not when they are set.
     */
    override fun initView(rootView: View) {
        val binding = ReturnPushCardLayoutBinding.bind(rootView) ?: return
        this.binding = binding

        priceHelper =
            ChargeDiscountPriceHelper(rechargeDiscountHelper, binding.preText, binding.price, binding.origin, binding.subText)

        (if (dayMode) 1.0F else 0.6F).run { binding.panelPrice.alpha = this }
        binding.origin.paint.isStrikeThruText = true

        // rollCrossView is binding.price. When its rolling number stops, onScrollEnd highlights
        // the pay-info card.
        rollCrossView?.setScrollEndCallBack(this)

        binding.bgView.run {
            val color = Color.parseColor(if (dayMode) "#ffffff" else "#252525")
            // The top corners use a 40dp radius.
            val radius = com.tormelin.frame.Utils.dpToPx(40f).toFloat()
            val drawable = GradientDrawableFactory.create(context, color, 0, 0, 0)
            // only the top corners are rounded
            drawable.cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
            background = drawable
        }

        binding.closeIm.run {
            setImageDrawable(
                ResourceExtractor.getTintedDrawable(
                    Color.parseColor(if (dayMode) "#c4a26d" else "#787878"),
                    R.drawable.icon_batch_buy_close
                )
            )
        }
        binding.bgViewDayTop.run {
            visibility = if (dayMode) View.VISIBLE else View.GONE
        }

        // Runs after the day/night colours above, letting the view-mode worker adjust the whole
        // tree.
        ViewModeWorker.applyViewMode(rootView, dayMode)

        payInfoCardMainHolder = PayInfoCardMainHolder(
            binding.cardView,
            object : CountdownView.CountDownListener<CustomCountDowView> {
                override fun onInterval(view: CustomCountDowView?, currentTime: Long) {
                }

                // Nothing happens if the view is destroyed. If the DTO's card is still active when
                // the countdown ends, the countdown is hidden and costs are requested with type 2
                // and the activity's costKey. The reply reaches bindResponse through
                // dataSelectedListener.
                override fun onEnd(view: CustomCountDowView?) {
                    if (com.tormelin.frame.Utils.isDestroyed(view)) return
                    val card = data?.cardInfo
                    if (ActiveExposeHelper.isActive(card)) {
                        view?.visibility = View.GONE

                        dataSelectedListener.onDataSelect(2, card?.activeData?.costKey)
                    }
                }
            }
        )

        itemDecorator =
            SimpleHGapItemDecorator(0, Utils.dpToPxInt(20f), 0)
        // itemDecorator was assigned on the previous line, so it is non-null here.
        binding.payWay.addItemDecoration(itemDecorator!!)
        binding.payWay.layoutManager = LinearLayoutManager(
            activity, LinearLayoutManager.HORIZONTAL, false
        )

        // Ignores views whose tag is not a ThirdPayInfo, and taps on the channel that is already
        // selected. Otherwise it selects the tapped channel, redraws the list, merges it into the
        // card, re-exposes the card and tracks a click.
        val onItemClick: (View) -> Unit = onItemClick@{
            val payInfo = it.tag as? ThirdPayInfo ?: return@onItemClick
            val adapter = adapter
            if (adapter.isSelected(payInfo)) return@onItemClick
            adapter.setSelectItem(payInfo)
            adapter.notifyDataSetChanged()
            updatePayInfoCard(payInfo)
            exposePayInfoCard()
            trackElementPosition(false)
        }

        val adapter = adapter
        adapter.setItemClickListener(onItemClick)
        binding.closeIm.setOnClickListener(this::onCloseClick)

        // Tracks the click, then sets pendingCustomData before requestPay. The payment uses the
        // DTO's unmerged card and the current channel selection, which may be null. Requires data
        // to be non-null.
        binding.panelPrice.setOnClickListener {
            this.trackPayPosition(elementId, false)
            PayUtils.setPaySuccessListener(object : PayUtils.PaySuccessListener {
                override fun onSuccess() {
                }

                override fun onChargeSuccess(result: PayUtils.ChargeSuccessResult?) {
                    onSuccess()
                }

                override fun onPayCancel() {

                }
            })
            RequestPayNdAction.pendingCustomData = "returnRecommend"
            val payInfo = adapter.selectItems.firstOrNull() as ThirdPayInfo?
            CoinDataHelper.requestPay(activity, data!!.cardInfo, payInfo, data?.paySource, saElement)
        }
    }

    override fun onScrollEnd() {
        payInfoCardMainHolder?.highlight()
    }

    /**
     * Always anchors on the price view, whatever vo holds.
     */
    override fun findAnchorView(vo: LimitTimePopVo?): View? {
        return rollCrossView
    }

    /**
     * Keeps the current channel if its code is in the new list, and otherwise falls back to the
     * first entry. For example, if A is selected and the new list is [B, A], A stays selected; if
     * A is absent, B is chosen. When codes repeat, the last match wins.
     */
    fun bindResponse(response: ProtocolData.Response_3721) {
        var selectedPayInfo = this.selectedPayInfo

        var vipInfo: ThirdPayInfo? = null

        if (!response.payInfoList.isNullOrEmpty()) {
            selectedPayInfo?.run {
                for (item in response.payInfoList) {
                    if (item.code == this.code) {
                        vipInfo = item
                    }
                }
            }

            this.payInfoList = response.payInfoList
            adapter.setDataArray(payInfoList)
            // The list is non-empty here, so index 0 exists.
            val payInfo = vipInfo ?: payInfoList!![0]
            if (payInfo != null) {
                selectedPayInfo = payInfo
                adapter.setSelectItem(payInfo)
            }
        }
        // The card from the response replaces cardInfo first and is then merged with the chosen
        // channel.
        if (response.cardInfo != null) {
            cardInfo = response.cardInfo
            updatePayInfoCard(selectedPayInfo)
        }
        trackShown()
    }

    /**
     * The viewType and sensors data come from the current cardInfo, so a merge or a response
     * changes what is reported.
     */
    fun trackPayPosition(zzid: String?, isDisplay: Boolean) {
        val viewType = viewType
        AnalyticsHelper.trackClick(
            activity,
            bookChapterInfo,
            viewType,
            eleSensorsData,
            sensorsData,
            zzid,
            isDisplay
        )
    }


    /**
     * Reports only when the channel list is visible, which means two or more channels. A click
     * also adds the selected channel's payment_Channel as zffs; an exposure does not.
     */
    fun trackElementPosition(isExposure: Boolean) {
        binding ?: return
        if (binding!!.payWay.visibility == View.VISIBLE) {
            val jsonObject = TrackPositionHelper2.createTrackData(SaConst.payChannelList.id)
            if (!isExposure) {
                selectedPayInfo?.run {
                    jsonObject.put("zffs", this.payment_Channel)
                }
            }
            val extraData = TrackExtraData.Builder().extraData
            extraData.sensorsData = thirdSensorsData
            TrackPositionHelper2.appendExtraData(jsonObject, extraData)
            TrackPositionHelper2.trackEvent(
                activity,
                if (isExposure) "element_expose" else "element_click",
                jsonObject
            )

        }
    }

    /**
     * Tracks with the card's sensorsData before telling closeListener.
     */
    private fun onCloseClick(v: View?) {
        val extraData = TrackExtraData.Builder().extraData
        extraData.sensorsData = sensorsData
        AnalyticsHelper.trackElementClick(v, elementId, extraData)
        closeListener?.onClose()
    }

    /**
     * Forwards to onSuccess, which does nothing.
     */
    override fun onChargeSuccess(result: PayUtils.ChargeSuccessResult?) {
        onSuccess()
    }

    override fun onSuccess() {
    }

}
