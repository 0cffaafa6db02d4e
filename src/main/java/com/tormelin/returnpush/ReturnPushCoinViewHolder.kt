/*
 * Shows a recharge offer inside a dialog stub: a charge tier, a buy button with price text, an
 * optional bonus tip and a horizontal list of third-party payment methods. bindData2 copies a
 * TagChargeInfoDto into fields, fills the adapter that thirdNewStyle picks, preselects the first
 * method, and applyThirdPayInfo then recomputes the tier and button text. Picking a tier in
 * ReturnPushCoinHolder calls BundleDataHelper.requestCostInfo, and its response replaces the
 * method list and tier through updateFromResponse, keeping the earlier method when its code is
 * still offered. initView must run before any binding, because it creates the lateinit
 * thirdAdapter, layoutBinding and coinHolder. Buy, close and method taps each send analytics
 * events along with their action.
 */
package com.tormelin.returnpush

import android.app.Activity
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
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.bookread.text.readfile.ThirdPayReturnCoinAdapter
import com.tormelin.common.ViewModeWorker
import com.tormelin.databinding.ReturnPushCoinLayoutBinding
import com.tormelin.frame.FrameConst
import com.tormelin.frame.inflate.DialogViewStubHolder
import com.tormelin.frame.pay.PayUtils
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.frameutil.SpanHelper
import com.tormelin.localprice.LocalPriceHelper
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.ChargeItem_3707
import com.tormelin.netprotocol.data.TagChargeInfoDto
import com.tormelin.netprotocol.data.ThirdPayInfo
import com.tormelin.pay.ThirdPayInfoV726Adapter
import com.tormelin.pay.shop.CoinDataHelper
import com.tormelin.setting.SettingContent
import com.tormelin.shelfpop.CoinDialogHelper
import com.tormelin.tracking.TrackExtraData
import com.tormelin.tracking.TrackPositionHelper2
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder
import com.tormelin.zone.ndaction.RequestPayNdAction
import com.ralmetix.LocalPriceDataCheckHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Binds return_push_coin_layout to a TagChargeInfoDto; isDataValid accepts only data that carries
 * a chargeItem.
 */
class ReturnPushCoinViewHolder constructor(val activity: Activity) : DialogViewStubHolder<TagChargeInfoDto>(activity, R.layout.return_push_coin_layout) {

    /**
     * Built in initView over the view stub; applyThirdPayInfo pushes every recomputed tier into it
     * through setData2.
     */
    private lateinit var coinHolder: ReturnPushCoinHolder
    /**
     * True selects v726Adapter, false selects thirdAdapter; it also turns on trackPosition and the
     * 15dp list gap, and every bindData2 overwrites it.
     */
    var thirdNewStyle: Boolean = false //打开 新版三方支付方式样式（各种支付方式图标）
    var bookChapterInfo: BookChapterInfo? = null
    var gapDecorator: SimpleHGapItemDecorator? = null
    private lateinit var layoutBinding: ReturnPushCoinLayoutBinding

    /**
     * Current tier, replaced by bindData2, by updateFromResponse and by the result of
     * CoinDataHelper.applyPayInfo; while null, applyThirdPayInfo leaves the button and tip
     * untouched.
     */
    private var chargeItem: ChargeItem_3707? = null
    var payInfoList: ArrayList<ThirdPayInfo>? = null
    var exitListener: ExitReadingPopupWindow.Listener? = null
    private lateinit var thirdAdapter: ThirdPayReturnCoinAdapter
    var paySource = ""
    var title = ""
    /**
     * Created lazily, but initView sets its click listener, so it exists once the view is
     * initialized whichever style is used.
     */
    private val v726Adapter by lazy {
        ThirdPayInfoV726Adapter(
            activity,
            ThirdPayInfoV726Adapter.ViewSize.LARGE,
            true
        )
    }

    var thirdSensorsData: String? = ""                          //三方支付方式埋点透传数据
    /**
     * Called by coinHolder when a tier is picked; it asks for cost data for that amount and the
     * chosen payment code.
     */
    private val dataSelectListener: ReturnPushCoinDialog.OnDataSelete =
        object : ReturnPushCoinDialog.OnDataSelete {
            override fun onDataSelect(chargeAmount: Int, selectPayCode: String?) {
                // The pending request holds only a weak reference, so it does not keep this holder
                // and its activity alive; if the holder is collected first, the response is
                // dropped.
                val wr = WeakReference(this@ReturnPushCoinViewHolder)
                BundleDataHelper.requestCostInfo(
                    selectPayCode,
                    chargeAmount,
                    0,
                    object : BundleDataHelper.IDataResponse {
                        override fun onDataResponse(
                            response: ProtocolData.Response_3721?,
                            code: Int
                        ) {
                            // A null response is ignored; code is passed on, but
                            // updateFromResponse does not read it.
                            response ?: return
                            val weakReference = wr.get()
                            weakReference?.updateFromResponse(
                                response,
                                code
                            )
                        }
                    })
            }
        }


    /**
     * Its id tags the tracking events, and the element itself goes to CoinDataHelper.pay.
     */
    val element = SaConst.RETURN_PUSH_COIN

    /**
     * 按所选三方支付方式更新充值档位，并刷新价格和赠送提示
     */
    private fun applyThirdPayInfo(selectInfo: ThirdPayInfo?) {
        // The field takes whatever applyPayInfo returns, and coinHolder gets it even when it is
        // null.
        this.chargeItem = CoinDataHelper.applyPayInfo(chargeItem, selectInfo)
        coinHolder.setData2(this.chargeItem)
        var chargeItem: ChargeItem_3707? = this.chargeItem
        if (chargeItem != null) {
            if (!TextUtils.isEmpty(chargeItem.title)) {
                val baseString = chargeItem.title
                // Resolves the item id used to look up the local price for this tier.
                val itemId = LocalPriceDataCheckHelper.findChargeItemId(
                    chargeItem.itemId,
                    chargeItem.allItemIdList
                )
                val priceText = LocalPriceHelper.getPriceText(baseString, itemId, chargeItem.code)
                val priceText2: String?
                val straightDown = chargeItem.straightDown
                // With straightDown present, a second price text is built from its original price
                // and tip values; without it an empty string goes to buildPriceText.
                if (straightDown != null) {
                    val straightItemId =
                        LocalPriceDataCheckHelper.findChargeItemId(
                            chargeItem.itemId,
                            chargeItem.allItemIdList
                        )
                    priceText2 = LocalPriceHelper.getPriceText(
                        chargeItem.title, straightItemId, chargeItem.code,
                        straightDown.downOriginalPriceFloat, straightDown.downTipFloat
                    )
                } else {
                    priceText2 = ""
                }

                val toSet = CoinDialogHelper.buildPriceText(priceText, priceText2)
                // A null result keeps the text the button already had.
                if (toSet != null) {
                    layoutBinding.btnBuy.setText(toSet)
                }
            }
            // The tip shows only for gift-style tiers with a non-empty tipStr; in every other case
            // with a tier it is hidden.
            if (chargeItem.isStyleTypeGift && !TextUtils.isEmpty(
                    chargeItem.tipStr
                )
            ) {
                // The tip is rendered through applyIntegerStyle with bold weight at 1.3 times
                // relative size.
                val spanStyle = SpanHelper.SpanStyle(0)
                spanStyle.style = Typeface.BOLD
                spanStyle.relativeSize = 1.3f
                val spanned = SpanHelper.applyIntegerStyle(
                    chargeItem.tipStr,
                    spanStyle
                )
                layoutBinding.tvTip.text = spanned
                layoutBinding.tvTip.visibility = View.VISIBLE
            } else {
                layoutBinding.tvTip.visibility = View.GONE
            }
        }
    }
    /**
     * This helper and the two below return an empty string when the field is null or empty, so
     * tracking never receives null.
     */
    private fun eleSensorsDataText(): String {
        return if (chargeItem?.eleSensorsData?.isNotEmpty() == true) chargeItem!!.eleSensorsData!! else ""
    }

    private fun elementId(): String {
        return element.id
    }

    private fun sensorsDataText(): String {
        return if (chargeItem?.sensorsData?.isNotEmpty() == true) chargeItem!!.sensorsData!! else ""
    }

    private fun rechargeSensorsDataText(): String {
        return if (chargeItem?.rechargeSensorsData?.isNotEmpty() == true) chargeItem!!.rechargeSensorsData!! else ""
    }

    /**
     * Returns the first selected item of the active adapter, or null when nothing is selected;
     * with the old style it reads the lateinit thirdAdapter, so it needs initView first.
     */
    private fun selectedThirdPayInfo(): ThirdPayInfo? {
        if (thirdNewStyle) {
            if (v726Adapter.selectItems != null && v726Adapter.selectItems.isNotEmpty()) {
                return v726Adapter.selectItems[0]
            }
        } else {
            if (thirdAdapter.selectItems != null && thirdAdapter.selectItems.isNotEmpty()) {
                return thirdAdapter.selectItems[0]
            }
        }
        return null
    }

    private fun currentAdapter(): AbsRecycleViewAdapter<ThirdPayInfo, out AbsRecycleViewHolder<ThirdPayInfo>> {
        return if (thirdNewStyle) v726Adapter else thirdAdapter
    }

    /**
     * Example: method X selected and a response listing A, X, B gives X from the new list; if X is
     * missing, A is selected. The loop does not stop early, so the last entry with a matching code
     * wins. A null or empty list leaves the adapter as it was, and the old selection is then
     * applied.
     */
    private fun updateFromResponse(response: ProtocolData.Response_3721, code: Int) {
        val selected = selectedThirdPayInfo()
        var selectInfo: ThirdPayInfo? = null
        if (response.payInfoList != null && response.payInfoList.isNotEmpty()) {
            if (selected != null) {
                for (p in response.payInfoList) {
                    if (p.code == selected.code) {
                        selectInfo = p
                    }
                }
            }
            payInfoList = response.payInfoList
            val adapter = currentAdapter()
            adapter.setDataArray(payInfoList)
            if (selectInfo == null) {
                // Non-null here because it was just assigned a non-empty list.
                selectInfo = payInfoList!![0]
            }
            selectInfo?.let { adapter.setSelectItem(it) }
        }
        val newChargeItem = response.chargeItem
        // Without a charge item in the response, the list may change but the button price is not
        // recalculated.
        if (newChargeItem != null) {
            this.chargeItem = newChargeItem
            // Falls back to the earlier selection when the response carried no usable method list.
            applyThirdPayInfo(selectInfo ?: selected)
        }
    }

    /**
     * Tracks the click with the tier's sensors data, then calls the inherited closeListener, then
     * the autotrack hook.
     */
    @SensorsDataInstrumented
    private fun onCloseClick(View: View?) {
        val tb = TrackExtraData.Builder()
        tb.extraData.sensorsData = sensorsDataText()
        AnalyticsHelper.trackElementClick(
            View,
            elementId(),
            tb.extraData
        )

        closeListener?.onClose()
        SensorsDataAutoTrackHelper.trackViewOnClick(View)
    }

    /**
     * isShow is true for the exposure call in onExposed and false for the buy click.
     */
    private fun trackCoinEvent(eleId: String, isShow: Boolean){
        val viewType = getViewType()
        AnalyticsHelper.trackClick(layoutBinding.rootLayout, bookChapterInfo, viewType, eleSensorsDataText(), sensorsDataText(), eleId, isShow)
    }

    /**
     * Runs only in the new style; an exposure sends element_expose, while a click sends
     * element_click and adds the selected method's payment_Channel under zffs.
     */
    private fun trackPosition(isShow: Boolean) {
        if (!thirdNewStyle) {
            return
        }
        val pageData = TrackPositionHelper2.createTrackData(SaConst.THIRD_PAY_TYPE.id)
        //选中某个支付方式
        if (!isShow) {
            val selectedPayInfo = selectedThirdPayInfo()
            if (selectedPayInfo != null)
                pageData!!.put("zffs", selectedPayInfo.payment_Channel)
        }
        val tb = TrackExtraData.Builder()
        tb.extraData.sensorsData = thirdSensorsData
        TrackPositionHelper2.appendExtraData(pageData, tb.extraData)
        TrackPositionHelper2.trackEvent(
            activity,
            if (isShow) "element_expose" else "element_click",
            pageData
        )
    }

    override fun isDataValid(data: TagChargeInfoDto?): Boolean {
        return data != null && data.chargeItem != null;
    }

    /**
     * Sends the coin exposure and the recharge exposure, exposes coinHolder, and in the new style
     * also sends the payment-method exposure.
     */
    override fun onExposed() {
        trackCoinEvent(elementId(), true)
        AnalyticsHelper.trackRechargeExpose(
            layoutBinding.rootLayout,
            bookChapterInfo,
            getViewType(),
            rechargeSensorsDataText(),
            elementId()
        )
        coinHolder.expose()
        if(thirdNewStyle) trackPosition(true)
    }

    /**
     * Returns actLeftTime when it is positive: 120 gives 120, while 0, a negative value or a
     * missing field gives 0; the result goes into the tracking calls as the view type.
     */
    override fun getViewType(): Int {
        if (chargeItem?.activeData?.actLeftTime != null && chargeItem?.activeData?.actLeftTime!! > 0) {
            return chargeItem?.activeData?.actLeftTime!!
        }
        return 0
    }

    /**
     * Example: one method hides the list but still selects and applies it; three methods show the
     * list; a null list applies null, leaving the tier from data unchanged by applyPayInfo only as
     * far as that helper allows.
     */
    override fun bindData2(rootView: View?, data: TagChargeInfoDto) {
        payInfoList = data.payInfoList
        chargeItem = data.chargeItem
        paySource = data.paySource
        title = data.title
        thirdNewStyle = data.thirdNewStyle //新版本的三方支付方式样式
        thirdSensorsData = data.thirdSensorsData //三方支付方式埋点透传数据
        // Chosen after thirdNewStyle is assigned, so the list matches the style of this data.
        val adapter = currentAdapter()
        adapter.setDataArray(payInfoList)


        if(thirdNewStyle) {
            // Widens the gap to 15dp for the new style; nothing here sets it back to the 20dp from
            // initView.
            gapDecorator?.innerGap = Utils.dpToPxCtx(15f)
        }
        layoutBinding.payList.setAdapter(adapter)
        var firstInfo: ThirdPayInfo? = null
        if (payInfoList != null && payInfoList!!.size > 0) {
            firstInfo = payInfoList!![0]
        }
        if (firstInfo != null) {
            adapter.setSelectItem(firstInfo)
        }
        layoutBinding.tvTitle.text = title

        // With zero or one method the list is hidden, yet the tier is still recomputed before
        // returning.
        if (payInfoList == null || payInfoList!!.isEmpty() || payInfoList!!.size == 1) {
            layoutBinding.payList.setVisibility(View.GONE)
            applyThirdPayInfo(firstInfo)
            return
        }

        layoutBinding.payList.setVisibility(View.VISIBLE)
        applyThirdPayInfo(firstInfo)
    }

    /**
     * Builds the views once: day-mode-dependent backgrounds and close icon, coinHolder, the
     * horizontal payment list and the tap handlers.
     */
    override fun initView(root: View) {
        thirdAdapter = ThirdPayReturnCoinAdapter(root.context)
        layoutBinding = ReturnPushCoinLayoutBinding.bind(root)
        // Two-color left-to-right gradient picked by day or night mode, with 22dp corner radius.
        layoutBinding.btnBuy.setBackground(
            GradientDrawableFactory.create(
                layoutBinding.btnBuy.context,
                SettingContent.getInstance().isDayMode().let {
                    intArrayOf(
                        if (it) 0xfff966a9.toInt() else 0xffc75186.toInt(),
                        if (it) 0xfff94698.toInt() else 0xffc7397a.toInt()
                    )
                },
                GradientDrawable.Orientation.LEFT_RIGHT,
                0, 0,
                com.tormelin.frame.Utils.dpToPx(22f)
            )
        )

        layoutBinding.bgView.setBackground(
            SettingContent.getInstance().isDayMode().let {
                GradientDrawableFactory.create(layoutBinding.bgView.context,
                    if (it) 0xffffffff.toInt() else 0xff252525.toInt(),
                    0,
                    0,
                    0).apply {
                    // cornerRadii takes x,y pairs for top-left, top-right, bottom-right and
                    // bottom-left, so only the top corners get the 40 radius.
                    with(com.tormelin.frame.Utils.convertDimension(FrameConst.appContext, 40f).toFloat()) {
                        cornerRadii = floatArrayOf(this, this, this, this, 0f, 0f, 0f, 0f)
                    }
                }
            }
        )


        layoutBinding.ivClose.setImageDrawable(
            ResourceExtractor.getTintedDrawable(
                SettingContent.getInstance().isDayMode().run {
                    if (this) 0xFFD28FA7.toInt() else 0xFF5A5A5A.toInt()
                },
                R.drawable.icon_batch_buy_close
            )
        )

        // The extra background view is shown only in day mode.
        layoutBinding.dayModeBg.visibility = if (SettingContent.getInstance().isDayMode()){View.VISIBLE} else{View.GONE}

        val isDayMode = SettingContent.getInstance().isDayMode()
        ViewModeWorker.applyViewMode(
            root,
            isDayMode
        )

        coinHolder = ReturnPushCoinHolder(layoutBinding.viewStub, dataSelectListener)

        // Default horizontal gap of 20dp between payment items; kept in gapDecorator so bindData2
        // can change it.
        val decorator = SimpleHGapItemDecorator(0, Utils.dpToPxCtx(20f), 0)
        layoutBinding.payList.addItemDecoration(decorator)
        gapDecorator = decorator
        layoutBinding.payList.setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false))

        // Each item view carries its ThirdPayInfo as tag; tapping the already selected item skips
        // reselection and price update, but a click is still tracked in the new style.
        val selectCall: ((View) -> Unit) = {
            val selectedItem = it.getTag()
            if (selectedItem is ThirdPayInfo) {
                var adapter = currentAdapter()
                if(!adapter.isSelected(selectedItem)){
                    adapter.setSelectItem(selectedItem)
                    adapter.notifyDataSetChanged()
                    applyThirdPayInfo(selectedItem)
                }
                if(thirdNewStyle) {
                    trackPosition(false)
                }
            }
        }

        // Both adapters share the same handler; only the one set on payList receives taps.
        v726Adapter.setItemClickListener() {
            selectCall(it)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }


        thirdAdapter.setItemClickListener {
            selectCall(it)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        layoutBinding.ivClose.setOnClickListener { View: View? ->
            onCloseClick(View)
        }
        // Tracks the click, registers a pay listener, then starts payment with the current tier
        // and the first selected method.
        layoutBinding.btnBuy.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(View: View?) {
                trackCoinEvent(elementId(), false)
                // Every callback is empty; onChargeSuccess only calls the empty onSuccess.
                val listener: PayUtils.PaySuccessListener = object : PayUtils.PaySuccessListener {
                    override fun onSuccess() {}
                    override fun onPayCancel() {}
                    override fun onChargeSuccess(result: PayUtils.ChargeSuccessResult?) {
                        onSuccess()

                    }
                }
                PayUtils.setPaySuccessListener(listener)
                // The !! throws if the adapter reports a null selection list; an empty list sends
                // a null method to pay.
                val selectItems = currentAdapter().selectItems!!
                val thirdPayInfo: ThirdPayInfo? = if (selectItems.isNotEmpty()) selectItems[0] else null
                // Set to "returnRecommend" right before CoinDataHelper.pay is called.
                RequestPayNdAction.pendingCustomData = "returnRecommend"
                // chargeItem is passed as it is, even when null.
                CoinDataHelper.pay(
                    activity,
                    chargeItem,
                    thirdPayInfo,
                    paySource,
                    element
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(View);
            }
        })
    }

}
