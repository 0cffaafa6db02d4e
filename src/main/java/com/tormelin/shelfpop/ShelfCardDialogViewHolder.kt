/*
 * Drives the recharge card inside a shelf dialog by binding a ChargeAlertBundleData's card and
 * payment-method list into the layout and keeping the price, title, sale tag and countdown in step
 * with the chosen method. initView has to run first, because it creates layoutBinding and
 * priceHelper. bindData2 then creates thirdAdapter, preselects the first method and binds it.
 * Choosing another method merges it into data.item and refreshes every dependent view. When the
 * countdown ends, fresh cost info is requested and applyResponse swaps in the new card and method
 * list, keeping the selected method's code where it can. Exposure and clicks are reported through
 * the analytics helpers.
 */
package com.tormelin.shelfpop

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.analytics.AnalyticsHelper
import com.tormelin.analytics.SaConst
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.bookread.text.readfile.BookChapterInfoProviderHelper
import com.tormelin.bookread.text.readfile.PayInfoCardMainHolder
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.changdulib.util.StringUtil
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.ShelfDialogCardLayoutBinding
import com.tormelin.frame.inflate.DialogViewStubHolder
import com.tormelin.frame.pay.PayUtils
import com.tormelin.frameutil.SpanHelper
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.LimitTimePopVo
import com.tormelin.netprotocol.data.ThirdPayInfo
import com.tormelin.pay.ThirdPayInfoV726Adapter
import com.tormelin.pay.shop.CoinDataHelper
import com.tormelin.recharge.ChargeDiscountPriceHelper
import com.tormelin.recharge.RechargeDiscountHelper
import com.tormelin.recharge.RechargeDiscountNotifyDialog
import com.tormelin.returnpush.BundleDataHelper
import com.tormelin.returnpush.ReturnPushCoinDialog
import com.tormelin.tracking.TrackExtraData
import com.tormelin.tracking.TrackPositionHelper2
import com.tormelin.utilfile.view.setVisible
import com.tormelin.utils.ActiveExposeHelper
import com.tormelin.widgets.CustomCountDowView
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.widgets.RollingTextView
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

class ShelfCardDialogViewHolder(val activity: FragmentActivity) :
    DialogViewStubHolder<ChargeAlertBundleData>(
        activity, R.layout.shelf_dialog_card_layout
    ), RechargeDiscountNotifyDialog.DiscountCallBack, RollingTextView.NumberScrollListener {
    /**
     * Element id sent with click and exposure events, and also handed to CoinDataHelper.startPay.
     */
    val saElement = SaConst.SHELF_CARD_POP

    /**
     * The request callback reaches the holder only through a WeakReference, so a response that
     * arrives after the holder has been collected is dropped.
     */
    private val dataSeletedListener = object : ReturnPushCoinDialog.OnDataSelete {
        override fun onDataSelect(pageIndex: Int, costKeyValue: String?) {
            val reference = WeakReference(this@ShelfCardDialogViewHolder)
            BundleDataHelper.requestCostInfo(costKeyValue, pageIndex, 0, object : BundleDataHelper.IDataResponse {
                override fun onDataResponse(response: ProtocolData.Response_3721?, selectedPageIndex: Int) {
                    reference.get()?.applyResponse(response, selectedPageIndex)
                }
            })
        }
    }

    /**
     * Handed to priceHelper in initView and to ActiveExposeHelper.exposeDiscount in onExposed.
     */
    val discountHelper = RechargeDiscountHelper(activity, RechargeDiscountHelper.sourceShelfDialog)
    lateinit var layoutBinding: ShelfDialogCardLayoutBinding
    /**
     * Stays null until initView runs, and refreshDiscountPrice and onCloseFromPay return early
     * while it is null.
     */
    var priceHelper: ChargeDiscountPriceHelper? = null

    private var payInfoHolder: PayInfoCardMainHolder? = null
    /**
     * The list currently shown in payWay, first filled from data by setupPayInfoList and later
     * replaced by applyResponse when a response carries a non-empty list.
     */
    var payInfoList: ArrayList<ThirdPayInfo>? = null
    /**
     * Assigned in bindData2, so getSelectedPayInfo and applyResponse must not run before the first
     * bind.
     */
    lateinit var thirdAdapter: ThirdPayInfoV726Adapter
    var chapterInfo: BookChapterInfo? = null

    /**
     * The merge has to happen first, because the pay-info holder, price, title, sale tag and
     * countdown all read the merged data.item afterwards.
     */
    private fun bindThirdPayInfo(selectPayInfo: ThirdPayInfo?) {
        data.item = CoinDataHelper.mergePayInfo(data.item, selectPayInfo)
        payInfoHolder?.setData2(data.item)
        refreshDiscountPrice()
        updateTitle()
        updateSaleOffTag()

        ActiveExposeHelper.bindCountdown(data.item, layoutBinding.countDown)
    }

    private fun exposeCardPayInfo() {
        payInfoHolder?.expose()
    }

    /**
     * Returns the first selected adapter item, or null when nothing is selected.
     */
    private fun getSelectedPayInfo(): ThirdPayInfo? {
        if (thirdAdapter.selectItems.isNullOrEmpty()) return null

        return thirdAdapter.selectItems[0] as ThirdPayInfo
    }

    /**
     * A null response is ignored. If the response has methods, the one sharing the current
     * selection's code is reselected, otherwise the first one. For example, with "A" selected, [B,
     * A] reselects A and [B, C] selects B. With a null or empty list, the adapter keeps its old
     * list and the current selection is kept.
     */
    private fun applyResponse(
        response: ProtocolData.Response_3721?,
        selectedPageIndex: Int,
    ) {
        if (response == null) {
            return
        }
        val selectedPayInfo = getSelectedPayInfo()
        var itemPayInfo: ThirdPayInfo? = selectedPayInfo
        response.payInfoList?.takeIf {
            it.isNotEmpty()
        }?.apply {
            var findInfo: ThirdPayInfo? = null

            if (itemPayInfo != null) {
                // The loop has no break, so if several entries share the code, the last one wins.
                response.payInfoList.forEach {
                    if (it.code == itemPayInfo?.code) {
                        findInfo = it
                    }
                }
            }

            payInfoList = response.payInfoList
            thirdAdapter.setDataArray(payInfoList)
            if (findInfo == null) {
                findInfo = payInfoList!![0]
            }

            findInfo?.let {
                thirdAdapter.setSelectItem(it)
                itemPayInfo = it
            }
        }

        // The card is replaced and rebound only when the response carries cardInfo, but the
        // exposure below is tracked in every non-null case.
        response.cardInfo?.let {
            data.item = it
            bindThirdPayInfo(itemPayInfo)
        }

        trackCardExpose()

    }

    /**
     * Old decorations are removed before the new one is added, so repeated binds do not stack
     * extra gaps between items.
     */
    private fun setupPayInfoList() {
        payInfoList = data.payInfoList
        val vMargin = Utils.dpToPxCtx(12f)
        val hMargin = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 24f)

        val decor = SimpleHGapItemDecorator(hMargin, vMargin, hMargin)
        while (layoutBinding.payWay.itemDecorationCount > 0) {
            layoutBinding.payWay.removeItemDecorationAt(0)
        }
        layoutBinding.payWay.addItemDecoration(decor)

        thirdAdapter.setDataArray(payInfoList)
        // The selector is hidden for zero or one method. A single method is still selected below
        // and used for pricing and payment.
        if (payInfoList.isNullOrEmpty() || (payInfoList?.size ?: 0) <= 1) {
            layoutBinding.payWay.visibility = View.GONE
        } else {
            layoutBinding.payWay.visibility = View.VISIBLE
        }

        if (payInfoList.isNullOrEmpty()) {
            return
        }
        payInfoList?.run {
            thirdAdapter.setSelectItem(this[0])
        }
    }

    /**
     * isElementExpose is true when called from onExposed and false for the price-panel click.
     */
    private fun trackElementClick(element: String, isElementExpose: Boolean) {
        AnalyticsHelper.trackClick(
            layoutBinding.root,
            chapterInfo,
            viewType,
            data?.item?.eleSensorsData,
            data.item?.sensorsData,
            element,
            isElementExpose
        )
    }

    /**
     * Nothing is sent while the selector is hidden, which means fewer than two methods. A user
     * click (isCardExpose false) also records the selected channel under "zffs" and is sent as
     * element_click instead of element_expose.
     */
    private fun trackPositionExpose(isCardExpose: Boolean) {
        if (layoutBinding.payWay.visibility != View.VISIBLE) return
        val positionBean = TrackPositionHelper2.createTrackData(SaConst.PAY_TYPE_LIST.id)
        if (!isCardExpose) {
            getSelectedPayInfo()?.run {
                positionBean!!.put(
                    "zffs",
                    payment_Channel
                )
            }
        }
        val trackExtraData =
            TrackExtraData.Builder().setSensorsData(data.thirdSensorsData).build()
        TrackPositionHelper2.appendExtraData(positionBean, trackExtraData)
        TrackPositionHelper2.trackEvent(
            activity,
            if (isCardExpose) "element_expose" else "element_click",
            positionBean
        )
    }

    /**
     * Runs the same call as onCloseFromPay, but with both flags false rather than true plus the
     * pay result.
     */
    private fun refreshDiscountPrice() {
        val item = data?.item ?: return
        val discountHelper = priceHelper ?: return
        discountHelper.bindCardInfo(item, false, false, this)
    }

    /**
     * A blank title hides the view, and the previous text is left untouched.
     */
    private fun updateTitle() {
        val isTitleBlank = StringUtil.isEmpty(data.title)
        layoutBinding.title.setVisible(!isTitleBlank)
        if (isTitleBlank) {
            return
        }
        layoutBinding.title.text = data.title
    }

    /**
     * Runs from onExposed and again after every non-null applyResponse, so a refreshed card is
     * reported as exposed again.
     */
    fun trackCardExpose() {
        AnalyticsHelper.trackRechargeExpose(
            layoutBinding.root, viewType, data?.item?.rechargeSensorsData,
            saElement.id
        )
        trackPositionExpose(true)
        exposeCardPayInfo()
    }

    override fun onExposed() {
        ActiveExposeHelper.exposeDiscount(data.item, discountHelper, this)
        ActiveExposeHelper.bindCountdown(data.item, layoutBinding.countDown)
        trackElementClick(saElement.id, true)
        trackCardExpose()
    }

    /**
     * Returns the active remaining time when it is positive, otherwise 0. For example, actLeftTime
     * 30 gives 30, while -5 or null gives 0. The result is passed as viewType to the analytics
     * calls.
     */
    override fun getViewType(): Int {
        val discountTime = data.item?.activeData?.actLeftTime
        if (discountTime != null && discountTime > 0) {
            return discountTime
        }
        return 0
    }

    /**
     * A fresh adapter is built on each bind. A click is ignored when the item's tag is not a
     * ThirdPayInfo or is already selected. Otherwise the click selects the item, redraws the list,
     * rebinds the card, re-exposes the pay info and tracks the click.
     */
    override fun bindData2(view: View?, data: ChargeAlertBundleData) {
        thirdAdapter = ThirdPayInfoV726Adapter(activity)
        //支付方式列表设置
        val thirdClick = thirdClick@{ itemView: View ->
            val payInfo = itemView.tag as? ThirdPayInfo ?: return@thirdClick
            val isSelected = thirdAdapter.isSelected(payInfo)
            if (isSelected) {
                return@thirdClick
            }
            thirdAdapter.setSelectItem(payInfo)
            thirdAdapter.notifyDataSetChanged()
            bindThirdPayInfo(payInfo)
            exposeCardPayInfo()
            trackPositionExpose(false)
        }
        thirdAdapter.setItemClickListener(thirdClick)
        layoutBinding.payWay.adapter = thirdAdapter

        setupPayInfoList()
        // Matches the item setupPayInfoList just selected, so the card starts priced for the first
        // method, or for none when the list is empty.
        val currentItem =
            if (payInfoList.isNullOrEmpty()) null else payInfoList!![0]
        bindThirdPayInfo(currentItem)
    }

    override fun initView(view: View) {
        chapterInfo = BookChapterInfoProviderHelper.getChapterInfo(activity)
        layoutBinding = ShelfDialogCardLayoutBinding.bind(view)
        layoutBinding.bg.background = GradientDrawableFactory.create(context2, Color.WHITE, 0, 0, Utils.dpToPxCtx(20f))
        val discountHelper = discountHelper
        priceHelper = ChargeDiscountPriceHelper(discountHelper,
            layoutBinding.preText,
            layoutBinding.price,
            layoutBinding.origin,
            layoutBinding.subText)

        // Strikes through the original price shown beside the discounted one.
        layoutBinding.origin.paint.isStrikeThruText = true

        payInfoHolder = PayInfoCardMainHolder(layoutBinding.cardViewStub, null)

        payInfoHolder?.apply {
            setStyle(PayInfoCardMainHolder.STYLE_DARK)
            setAutoRefresh(false)
        }

        layoutBinding.panelPrice.background = GradientDrawableFactory.create(
            layoutBinding.panelPrice.context,
            intArrayOf(Color.parseColor("#faddae"), Color.parseColor("#fbbc70")),
            GradientDrawable.Orientation.TL_BR, 0, 0,
            com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 24f),
        )
        // onScrollEnd highlights the pay-info card once the rolling price has finished animating.
        layoutBinding.price.setScrollEndCallBack(this)
        // Pays with whatever method is selected when tapped, which is null when there are no
        // methods.
        layoutBinding.panelPrice.setOnClickListener {
            val element = saElement.id
            trackElementClick(element, false)
            val selectPayInfo = getSelectedPayInfo()
            CoinDataHelper.startPay(
                activity,
                data.item,
                selectPayInfo,
                data.paySource,
                saElement
            )
        }
        layoutBinding.closeIm.setOnClickListener {
            val element = saElement.id
            AnalyticsHelper.trackElementClick(
                it, element, TrackExtraData.Builder()
                    .setSensorsData(data.item?.sensorsData)
                    .build()
            )
            closeListener?.onClose()
        }

        // The countdown listener holds only a weak reference, so it does not keep the holder
        // alive.
        val reference = WeakReference(this)

        layoutBinding.countDown.setOnCountdownListener(
            1000,
            object : CountdownView.CountDownListener<CustomCountDowView> {
                override fun onInterval(view: CustomCountDowView?, leftTimeMs: Long) {
                }

                override fun onEnd(view: CustomCountDowView?) {
                    reference.get()?.requestCostKeyData()
                }
            }
        )
    }

    /**
     * Skips the request when the card is not active. The response is applied through a weak
     * reference, just as the page-select listener does.
     */
    fun requestCostKeyData() {
        val dialogData = data
        val weakReference = WeakReference(this)
        dialogData.item.let { cardInfo ->
            if (!ActiveExposeHelper.isActive(cardInfo)) {
                return
            }
            BundleDataHelper.requestCostInfo(cardInfo?.costKey, 2, 0) { response, selectedPageIndex ->
                weakReference.get()?.applyResponse(response, selectedPageIndex)
            }

        }

    }

    override fun onScrollEnd() {
        payInfoHolder?.highlight()
    }

    override fun isDiscountVisible(): Boolean {
        return false
    }

    fun onDismissCard() {
    }

    /**
     * Rebinds the price after the pay flow closes, passing true and whether payment succeeded.
     */
    override fun onCloseFromPay(isPaySuccess: Boolean) {
        val dialogData = data
        val discountHelper = priceHelper ?: return
        discountHelper.bindCardInfo(dialogData.item, true, isPaySuccess, this)
    }

    /**
     * The price view is always the anchor, whatever vo holds.
     */
    override fun findAnchorView(vo: LimitTimePopVo?): View? {
        return layoutBinding.price
    }

    /**
     * An empty extPercent hides the tag. Otherwise the text gets a bold span at 1.3 relative size,
     * the tag is rotated 30 degrees, and only tipNewStyle == true picks the new background, with
     * null or false using the default.
     */
    fun updateSaleOffTag() {
        val offSpanStyle = SpanHelper.SpanStyle(0).apply {
            style = Typeface.BOLD
            relativeSize = 1.3f
        }
        val sellOffDesc = data?.item?.extPercent
        val newTagStyle = data?.item?.tipNewStyle
        val isSellOffBlank = StringUtil.isEmpty(sellOffDesc)
        layoutBinding.txtDiscount.setVisible(!isSellOffBlank)
        if (isSellOffBlank) {
            return
        }

        layoutBinding.txtDiscount.text = SpanHelper.applyIntegerStyle(sellOffDesc, offSpanStyle)
        layoutBinding.txtDiscount.rotation = 30f
        layoutBinding.txtDiscount.setBackgroundResource(if (newTagStyle==true) R.drawable.dialog_saleoff_new_bg_day else R.drawable.dialog_saleoff_bg_day)
    }

    override fun onSuccess() {
    }

    override fun onChargeSuccess(result: PayUtils.ChargeSuccessResult?) {
        onSuccess()
    }

}
