/*
 * Runs a coin-purchase dialog shown over the shelf: it binds one charge item, a row of third-party
 * pay methods, a price button and a close button. bindData2 reads the style and tracking flags
 * from data, builds the coin holder and both pay-list adapters, and shows one of them. Both
 * adapters are then filled with the same list, and the first method is selected. Picking another
 * method applies it to the charge item and redraws the coin holder, button text, title and tip.
 * Choosing an option in the coin holder sends a cost request. Its response swaps in a new pay list
 * and charge item while trying to keep the method that was already picked.
 */
package com.tormelin.shelfpop

import android.app.Activity
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.analytics.AnalyticsHelper
import com.tormelin.analytics.SaConst
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.bookread.text.readfile.ThirdPayShelfDialogCoinAdapter
import com.tormelin.databinding.ShelfDialogCoinLayoutBinding
import com.tormelin.frame.inflate.DialogViewStubHolder
import com.tormelin.frameutil.ActionFactory
import com.tormelin.frameutil.SpanHelper
import com.tormelin.localprice.LocalPriceHelper
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.ThirdPayInfo
import com.tormelin.netprotocol.data.ChargeItem_3707
import com.tormelin.pay.ThirdPayInfoV726Adapter
import com.tormelin.pay.shop.CoinDataHelper
import com.tormelin.returnpush.BundleDataHelper
import com.tormelin.returnpush.ReturnPushCoinDialog
import com.tormelin.tracking.TrackExtraData
import com.tormelin.tracking.TrackPositionHelper2
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.ralmetix.LocalPriceDataCheckHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.lang.ref.WeakReference

class ShelfCoinDialogViewHolder(val activity: Activity) :
    DialogViewStubHolder<ChargeAlertCoinData>(activity, R.layout.shelf_dialog_coin_layout) {

    /**
     * Rebuilt on every bindData2 call and lateinit, so anything that reads it, such as
     * getSelectedPayInfo or trackThirdExpose in the old style, must run after the first bind.
     */
    private lateinit var thirdAdapter: ThirdPayShelfDialogCoinAdapter

    private lateinit var layoutBinding: ShelfDialogCoinLayoutBinding

    /**
     * Shared by both adapters. setupRecyclerView sets it from data, and handleThirdPayResponse
     * replaces it when a response carries a non-empty list.
     */
    var payInfoList: ArrayList<ThirdPayInfo>? = null

    /**
     * Picks which adapter is shown, queried for the selection and used for tracking. Read from
     * data at the start of bindData2, before anything that depends on it.
     */
    var thirdNewStyle: Boolean = false

    private lateinit var coinHolder: ShelfPopCoinHolder

    var paySource: String? = ""

    var thirdSensorsData: String? = ""

    /**
     * Created once and reused across binds, unlike thirdAdapter. Its click listener is set again
     * only on binds in the new style.
     */
    private val third726Adapter: ThirdPayInfoV726Adapter by lazy {
        ThirdPayInfoV726Adapter(activity, ThirdPayInfoV726Adapter.ViewSize.MEDIUM, true).also {
            it.lightBackground = true
        }
    }

    /**
     * Gives the pay button a pink rounded background with a 23dp radius. Both clicks go through
     * companion wrappers that run the handler and then report the click to Sensors auto-track.
     */
    override fun initView(view: View) {
        layoutBinding = ShelfDialogCoinLayoutBinding.bind(view)

        layoutBinding.btnPay.background = GradientDrawableFactory.create(
            layoutBinding.btnPay.context,
            Color.parseColor("#fb5a9c"),
            0,
            0,
            Utils.dpToPxCtx(23f)
        )

        layoutBinding.btnPay.setOnClickListener { v ->
            wrapPayClick(this@ShelfCoinDialogViewHolder, v)
        }

        layoutBinding.btnClose.setOnClickListener { view ->
            onCloseClick(this@ShelfCoinDialogViewHolder, view)
        }
    }

    /**
     * Called when the coin holder reports a choice. It asks BundleDataHelper for cost info on that
     * id and value. The callback holds only a weak reference, so a pending request does not keep
     * this holder alive, and the result arrives in handleThirdPayResponse.
     */
    private val dataSeletedListener = object : ReturnPushCoinDialog.OnDataSelete {
        override fun onDataSelect(data: Int, uniqueId: String?) {
            BundleDataHelper.requestCostInfo(
                uniqueId,
                data,
                0,
                OnCountDownFinishCallback(WeakReference(this@ShelfCoinDialogViewHolder))
            )
        }
    }

    /**
     * The order matters. The flags load first because adapter choice and setupRecyclerView read
     * thirdNewStyle. The coin holder must exist before updateSelectedPayInfo binds it.
     * setupRecyclerView must set payInfoList before its first element is applied.
     */
    override fun bindData2(view: View?, unit: ChargeAlertCoinData?) {
        loadThirdNewStyle()
        loadThirdSensorsData()

        coinHolder = ShelfPopCoinHolder(layoutBinding.coinGroup, dataSeletedListener)

        thirdAdapter = ThirdPayShelfDialogCoinAdapter(activity)

        // The tag of the clicked view must be a ThirdPayInfo, or the click does nothing. Clicking
        // the method that is already selected skips the refresh, but the click is still tracked
        // through trackThirdExpose(false).
        val thirdClick = { view: View ->
            val info = view.tag as? ThirdPayInfo
            if (info != null) {
                val adapter = getActiveAdapter()
                if (!adapter.isSelected(info)) {
                    adapter.setSelectItem(info)
                    adapter.notifyDataSetChanged()
                    onThirdPayInfoSelected(this@ShelfCoinDialogViewHolder, info)
                }
                trackCoinExpose(this@ShelfCoinDialogViewHolder, false)
            }
        }

        thirdAdapter.setItemClickListener { v: View ->
            thirdClick(v)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // The old adapter's listener is set on every bind; the new one's only in the new style.
        if (thirdNewStyle) {

            third726Adapter.setItemClickListener { v: View ->
                thirdClick(v)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            layoutBinding.payList.adapter = third726Adapter
        } else {
            layoutBinding.payList.adapter = thirdAdapter
        }

        setupRecyclerView()
        loadPaySource()

        updateSelectedPayInfo(payInfoList?.firstOrNull())
    }

    /**
     * 计费请求的回调
     */
    private class OnCountDownFinishCallback(private val reference: WeakReference<ShelfCoinDialogViewHolder>) :
        BundleDataHelper.IDataResponse {

        /**
         * If the holder has already been collected, the response is dropped.
         */
        override fun onDataResponse(response3721: ProtocolData.Response_3721?, option: Int) {
            reference.get()?.let { dialogViewHolder ->
                dialogViewHolder.handleThirdPayResponse(response3721, option)
            }
        }
    }

    /**
     * This getter and the two after it return "" when data, its item or the field is null or
     * empty.
     */
    private fun getEleSensorsData(): String {
        return data?.item?.eleSensorsData?.takeIf { it.isNotEmpty() } ?: ""
    }

    private fun getSensorsData(): String {
        return data?.item?.sensorsData?.takeIf { it.isNotEmpty() } ?: ""
    }

    private fun getRechargeSensorsData(): String {
        return data?.item?.rechargeSensorsData?.takeIf { it.isNotEmpty() } ?: ""
    }

    private val saElement = SaConst.SHELF_COIN_DIALOG

    /**
     * Used as the view-type value in tracking. It returns the activity's remaining time only when
     * that is positive: actLeftTime 120 gives 120, while -5 or null gives 0.
     */
    override fun getViewType(): Int {
        return data?.item?.activeData?.let {
            val leftTime = it.actLeftTime
            if (leftTime != null && leftTime > 0) {
                leftTime
            } else {
                0
            }
        } ?: 0
    }

    /**
     * isExpose is true when called from onExposed and false when called from the pay button click.
     */
    private fun trackPayClick(position: String, isExpose: Boolean) {
        val viewType = getViewType()

        val chargeSensorsData = getEleSensorsData()

        val dialogSensorsData = getSensorsData()

        AnalyticsHelper.trackClick(
            layoutBinding.root,
            null,
            viewType,
            chargeSensorsData,
            dialogSensorsData,
            position,
            isExpose
        )
    }

    private fun trackRechargeExpose() {
        val viewType = getViewType()
        val rechargeSensorsData = getRechargeSensorsData()

        AnalyticsHelper.trackRechargeExpose(
            layoutBinding.root,
            viewType,
            rechargeSensorsData,
            saElement.id
        )
    }

    /**
     * In the new style, this builds a position for the pay-list element. On a click it adds the
     * selected channel under "zffs", and it sends element_expose or element_click. The old style
     * hands the whole job to CoinDataHelper with thirdAdapter.
     */
    private fun trackThirdExpose(isExpose: Boolean) {
        if (thirdNewStyle) {
            val id = SaConst.THIRD_PAY_LIST.id
            val position = TrackPositionHelper2.createTrackData(id)

            if (!isExpose) {
                getSelectedPayInfo()?.let { payInfo ->
                    position.put("zffs", payInfo.payment_Channel)
                }
            }

            val extraData = TrackExtraData.Builder().extraData
            extraData.sensorsData = thirdSensorsData
            TrackPositionHelper2.appendExtraData(
                position,
                extraData
            )

            val key = if (isExpose) "element_expose" else "element_click"

            TrackPositionHelper2.trackEvent(activity, key, position)
        } else {
            CoinDataHelper.trackThirdPayList(thirdAdapter, saElement.id, isExpose)
        }
    }

    /**
     * Sends three exposure events: one for the dialog element, one for the recharge channel and
     * one for the pay-method list.
     */
    override fun onExposed() {
        //曝光
        trackPayClick(saElement.id, true)

        //曝光充值渠道
        trackRechargeExpose()

        //曝光第三方充值列表
        trackThirdExpose(true)
    }

    fun getChargeData(): Any? {
        return data
    }

    /**
     * The second value is always true.
     */
    fun getTipPair(): Pair<String?, Boolean> {
        return Pair(data?.item?.tipStr, true)
    }

    /**
     * Gift style is assumed unless isStyleTypeGift is explicitly false. The tip shows only when
     * its text is non-empty and gift style holds.
     */
    private fun applyTipStyle() {
        val isGiftStyle = data?.item?.isStyleTypeGift != false
        val (tipText, isArrow) = getTipPair()

        val style =
            SpanHelper.SpanStyle(0).apply {
                style = 1
                relativeSize = 1.3f
            }

        layoutBinding.tip.text = SpanHelper.applyIntegerStyle(tipText, style)
        layoutBinding.tip.isVisible = !tipText.isNullOrEmpty() && isGiftStyle

        if (layoutBinding.tip.isVisible){
            if (isArrow){
                // Clearing the opposite horizontal side first stops a constraint left over from an
                // earlier run from pinning the tip on both sides. This branch anchors it 7dp below
                // the title and 30dp from the parent's right, tilted 20°.
                val set = ConstraintSet()
                set.clone(layoutBinding.root)
                set.clear(layoutBinding.tip.id, ConstraintSet.LEFT)
                set.connect(layoutBinding.tip.id, ConstraintSet.TOP, layoutBinding.title.id, ConstraintSet.BOTTOM, Utils.dpToPxCtx(7f))
                set.connect(layoutBinding.tip.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 30f))
                set.applyTo(layoutBinding.root)
                layoutBinding.tip.rotation = 20f
            } else {
                // Mirror layout: the tip is anchored to the parent's left directly under the title
                // and tilted -30°.
                val set = ConstraintSet()
                set.clone(layoutBinding.root)
                set.clear(layoutBinding.tip.id, ConstraintSet.RIGHT)
                set.connect(layoutBinding.tip.id, ConstraintSet.TOP, layoutBinding.title.id, ConstraintSet.BOTTOM)
                set.connect(layoutBinding.tip.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                set.applyTo(layoutBinding.root)
                layoutBinding.tip.rotation = -30f
            }
        }
    }

    fun getTitleText(): String? {
        return data?.title
    }

    private fun refreshTitle() {
        layoutBinding.title.text = getTitleText()
    }

    /**
     * Returns the first selected item of the active adapter, or null when it has no selection.
     */
    private fun getSelectedPayInfo(): ThirdPayInfo? {
        return if (thirdNewStyle) {
            if (!third726Adapter.selectItems.isNullOrEmpty()) {
                third726Adapter.selectItems[0]
            } else {
                null
            }
        } else {
            if (!thirdAdapter.selectItems.isNullOrEmpty()) {
                thirdAdapter.selectItems[0]
            } else {
                null
            }
        }
    }

    /**
     * Only ChargeAlertCoinData gets the method applied. Its item is replaced by what
     * CoinDataHelper.applyPayInfo returns, before the price text reads it. The coin holder, price,
     * title and tip are then redrawn, even when the item is null.
     */
    private fun updateSelectedPayInfo(payInfo: ThirdPayInfo?) {
        val chargeAlertCoinData = getChargeData() as? ChargeAlertCoinData

        chargeAlertCoinData?.let {
            chargeAlertCoinData.item =
                CoinDataHelper.applyPayInfo(chargeAlertCoinData.item, payInfo)
        }

        coinHolder.bind(chargeAlertCoinData?.item)

        updatePriceText()

        refreshTitle()

        applyTipStyle()
    }

    /**
     * Both branches stop without changing the button when the item is null.
     */
    private fun updatePriceText() {
        //更新title值
        when (val data = getChargeData()) {
            is ChargeAlertCoinData -> {
                val item = data.item ?: return
                val priceText = LocalPriceHelper.getPriceText(
                    item.title,
                    LocalPriceDataCheckHelper.findChargeItemId(
                        item.itemId,
                        item.allItemIdList
                    ),
                    item.code
                )
                // With a straight-down discount, the label is priced from the original price and
                // the original minus the tip. For example, 6.99 and 2.00 give 6.99 and 4.99.
                var label: String? = null
                item.straightDown?.let {
                    label = LocalPriceHelper.getPriceText(
                        item.title,
                        LocalPriceDataCheckHelper.findChargeItemId(
                            item.itemId,
                            item.allItemIdList
                        ),
                        item.code,
                        it.downOriginalPriceFloat,
                        it.downOriginalPriceFloat - it.downTipFloat
                    )
                }
                // When buildPriceText returns null, the button keeps its previous text.
                CoinDialogHelper.buildPriceText(priceText, label)?.let {
                    layoutBinding.btnPay.text = it
                }
            }

            is ChargeAlertBundleData -> {
                val item = data.item ?: return

                val context = activity

                val priceText = LocalPriceHelper.getPriceText(
                    item.title,
                    LocalPriceDataCheckHelper.findChargeItemId(
                        item.itemId,
                        item.allItemIdList
                    ),
                    item.code,
                    item.priceTitleFloat,
                    item.actualPriceYuan,
                    true
                )

                val priceSpan = SpanHelper.applyDecimalSpan(
                    context, priceText,
                    1.5333333f,
                    0,
                    1
                )
                val result = SpannableStringBuilder(priceSpan)
                // When an original title exists, the button grows to 50dp with 4dp bottom padding.
                // A second, struck-through, semi-transparent white line shows the old price.
                // Otherwise the button is 44dp with no padding.
                if (!item.originalTitle.isNullOrEmpty()) {
                    layoutBinding.btnPay.layoutParams.height = Utils.dpToPxCtx(50f)
                    layoutBinding.btnPay.setPadding(0, 0, 0, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 4f))

                    val oldTitle = LocalPriceHelper.getPriceText(
                        item.originalTitle,
                        LocalPriceDataCheckHelper.findChargeItemId(
                            item.itemId,
                            item.allItemIdList
                        ),
                        item.code,
                        item.originalTitleFloat,
                        item.actualPriceYuan
                    )
                    result.append("\n")
                    result.append(
                        SpanHelper.applySpans(
                            oldTitle,
                            null,
                            SpanHelper.SpanStyle(0).apply {
                                strikethrough = true
                                color = Color.parseColor("#99ffffff")
                                relativeSize = 0.53333336f
                            },
                            -1
                        )
                    )
                } else {
                    layoutBinding.btnPay.layoutParams.height = Utils.dpToPxCtx(44f)
                    layoutBinding.btnPay.setPadding(0, 0, 0, 0)
                }


                layoutBinding.btnPay.text = result
            }
        }
    }

    private fun getActiveAdapter(): AbsRecycleViewAdapter<ThirdPayInfo, *> {
        return if (thirdNewStyle) {
            third726Adapter
        } else {
            thirdAdapter
        }
    }

    /**
     * All old decorations are removed before adding the new one, so binding again does not stack
     * gaps. In the new style, innerGap is raised to 15dp after the decoration is added.
     */
    private fun setupRecyclerView() {
        payInfoList = data?.payInfoList

        //支付列表
        val itemDecoration = SimpleHGapItemDecorator(0, Utils.dpToPxCtx(20f), 0)
        while (layoutBinding.payList.itemDecorationCount > 0) {
            layoutBinding.payList.removeItemDecorationAt(0)
        }
        layoutBinding.payList.addItemDecoration(itemDecoration)
        if (thirdNewStyle) {
            itemDecoration.innerGap = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 15f)
        }
        // Both adapters get the same list and the same first selection, so whichever one is active
        // agrees with the other.
        thirdAdapter.setDataArray(payInfoList)
        third726Adapter.setDataArray(payInfoList)

        // The list is hidden when it is empty or has only one method. A single method is still
        // selected, and it is used when paying.
        layoutBinding.payList.isVisible =
            payInfoList?.isNotEmpty() == true && payInfoList?.size != 1

        //默认选择第一个
        if (!payInfoList.isNullOrEmpty()) {
            thirdAdapter.setSelectItem(payInfoList!![0])
            third726Adapter.setSelectItem(payInfoList!![0])
        }
    }

    /**
     * Builds an action from the coin holder's item and runs it. When the holder has no data, an
     * empty action string is passed.
     */
    fun onItemClickAction(view: View?) {
        //跳转到充值页面
        val item = coinHolder.data
        val position =
            item?.let {
                CoinDataHelper.createNdAction(item as ChargeItem_3707, paySource, saElement)
            } ?: ""
        ActionFactory.executeAction(view, position)
    }


    /**
     * 支付
     *
     */
    fun payWithInfo(item: ThirdPayInfo?) {
        // Does nothing when the coin holder has no data.
        coinHolder.data?.let {
            CoinDataHelper.pay(
                activity,
                it as ChargeItem_3707,
                item,
                paySource,
                saElement
            )
        }
    }

    /**
     * A null response is ignored. When the new list is non-empty, the method whose code matches
     * the current selection is kept, and the last match wins. Otherwise the first entry is
     * selected. For example, if the selection has code x and the new list is [a, x'], x' is
     * selected; with [a, b], a is selected.
     */
    private fun handleThirdPayResponse(response3721: ProtocolData.Response_3721?, option: Int) {
        if (response3721 == null) {
            return
        }

        var selectedItem: ThirdPayInfo? = getSelectedPayInfo()
        val payInfoList = response3721.payInfoList
        var initSelectItem: ThirdPayInfo? = null
        // With an empty or null list, the list and the selection stay as they were, and
        // selectedItem keeps the current choice.
        if (!payInfoList.isNullOrEmpty()) {
            if (selectedItem != null) {
                for (info in payInfoList) {
                    if (info.code == selectedItem.code) {
                        initSelectItem = info
                    }
                }
            }

            //更新支付方式
            this.payInfoList = payInfoList
            thirdAdapter.setDataArray(this.payInfoList)
            third726Adapter.setDataArray(this.payInfoList)

            //选中第一个
            if (initSelectItem == null) {
                initSelectItem = this.payInfoList!![0]
            }

            if (initSelectItem != null) {
                thirdAdapter.setSelectItem(initSelectItem)
                third726Adapter.setSelectItem(initSelectItem)
            }
        }

        if (initSelectItem != null) {
            selectedItem = initSelectItem
        }

        //更新充值项
        val chargeItem = response3721.chargeItem
        // The charge item is replaced and the dialog redrawn only when the response carries one.
        if (chargeItem != null) {
            val chargeAlertCoinData = getChargeData() as? ChargeAlertCoinData
            chargeAlertCoinData?.item = chargeItem
            updateSelectedPayInfo(selectedItem)
        }
    }

    /**
     * This loader and the two below it keep their earlier values when data is null.
     */
    fun loadPaySource() {
        paySource = data?.paySource
    }

    fun loadThirdNewStyle() {
        data?.let {
            thirdNewStyle = it.thirdNewStyle
        }
    }

    fun loadThirdSensorsData() {
        data?.let {
            thirdSensorsData = it.thirdSensorsData
        }
    }

    companion object {
        /**
         * Runs the handler before reporting the click to Sensors auto-track.
         */
        private fun wrapClickListener(
            block: (View) -> Unit,
            view: View
        ) {
            block(view)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @JvmStatic
        @SensorsDataInstrumented
        fun onPayButtonClick(dialogViewHolder: ShelfCoinDialogViewHolder, v: View) {
            val position = dialogViewHolder.saElement.id
            //埋点
            dialogViewHolder.trackPayClick(position, false)

            //跳转到充值界面
            val payInfo = dialogViewHolder.getSelectedPayInfo()
            if (payInfo == null || TextUtils.isEmpty(payInfo.payParam)) {

                dialogViewHolder.onItemClickAction(v)
                return
            }

            //支付
            dialogViewHolder.payWithInfo(payInfo)
        }

        @JvmStatic
        @SensorsDataInstrumented
        fun onCloseButtonClick(dialogViewHolder: ShelfCoinDialogViewHolder, v: View) {
            val position = dialogViewHolder.saElement.id
            val trackExtraData = TrackExtraData.Builder().extraData
            trackExtraData.sensorsData = dialogViewHolder.getSensorsData()

            AnalyticsHelper.trackElementClick(
                v,
                position,
                trackExtraData
            )

            dialogViewHolder.closeListener?.onClose()
        }

        private fun wrapPayClick(dialogViewHolder: ShelfCoinDialogViewHolder, v: View) {
            wrapClickListener({
                onPayButtonClick(dialogViewHolder, it)
            }, v)
        }

        private fun onCloseClick(dialogViewHolder: ShelfCoinDialogViewHolder, v: View) {
            wrapClickListener({
                onCloseButtonClick(dialogViewHolder, it)
            }, v)
        }

        private fun onThirdPayInfoSelected(
            dialogViewHolder: ShelfCoinDialogViewHolder,
            info: ThirdPayInfo
        ) {
            dialogViewHolder.updateSelectedPayInfo(info)
        }

        private fun trackCoinExpose(
            dialogViewHolder: ShelfCoinDialogViewHolder,
            isExpose: Boolean
        ) {
            dialogViewHolder.trackThirdExpose(isExpose)
        }
    }
}
