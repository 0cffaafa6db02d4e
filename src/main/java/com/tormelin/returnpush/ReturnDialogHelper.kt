/*
 * Chooses and shows at most one dialog when the reader leaves a chapter, trying each candidate in
 * a fixed priority order: a buy-now guide, then a time-limited charge guide (fixed free card,
 * video free card, VIP, SVIP, coin, card), then the dialog from the touch monitor, then the basic
 * exit popup. The dialog shown is kept in dialogFragment, so isDialogShowing, hasDialogFragment
 * and dismissDialog act on it. returnPush must be set before showReturnDialog for the basic popup
 * to appear. Before the buy-now dialog shows, each entry's ndaction href is rebuilt so its
 * URL-encoded JSON parameters carry the pay link.
 */
package com.tormelin.returnpush

import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSON
import com.tormelin.UTCTimeExchange
import com.tormelin.analytics.SaConst
import com.tormelin.bookread.text.ExitReadingPopupWindow
import com.tormelin.bookread.text.ExitReadingPopupWindow.Listener
import com.tormelin.bookread.text.TextViewerActivity
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.bookread.text.rewards.LimitFreeCardAdRewardDialog
import com.tormelin.bookread.text.rewards.LimitFreeCardDialog
import com.tormelin.bookread.text.rewards.StyleDViewTouchMonitor
import com.tormelin.bookread.text.textpanel.ChargeBuyNowDialog
import com.tormelin.frame.FrameConst
import com.tormelin.frame.dialogfragment.BaseDialogFragment
import com.tormelin.frame.dialogfragment.DialogFragmentHelper
import com.tormelin.netprotocol.data.BuyNowPopVo
import com.tormelin.netprotocol.data.ReturnPush
import com.tormelin.pop.TagChargeVipItem
import com.tormelin.shelfpop.ShelfPopVipDialog
import java.net.URLDecoder
import java.net.URLEncoder

class ReturnDialogHelper {
    /**
     * Last dialog shown by showReturnDialog; it is overwritten on every branch that shows one and
     * is set to null by dismissDialog.
     */
    var dialogFragment: BaseDialogFragment? = null
    /**
     * Set only when showReturnDialog gets past the buy-now branch; the buy-now path returns before
     * storing it.
     */
    var chapterInfo: BookChapterInfo? = null
    @JvmField
    var returnPush: ReturnPush? = null

    /**
     * Returns true once a branch has chosen a dialog and false when none applies; nextPage only
     * suppresses the basic exit popup, not the charge or monitor dialogs.
     */
    fun showReturnDialog(
        activity: TextViewerActivity,
        chapterInfo: BookChapterInfo?,
        nextPage: Boolean,
        pushDataHelper: ReturnPushDataHelper?,
        monitor: StyleDViewTouchMonitor,
        listener: Listener
    ): Boolean {
        // With no chapter nothing is shown and no field is changed.
        if (chapterInfo == null) return false

        // Both responses are null when no helper is passed, which skips the buy-now and charge
        // branches.
        val response400265 = pushDataHelper?.chargeResponse
        val response200186 = pushDataHelper?.pushResponse

        // 购买引导弹窗逻辑（优先级最高）
        if (response400265?.hasBuyNow == true &&
            response200186?.buyNowBackPop != null &&
            !chapterInfo.hasBought()) {
            val buyNowBackPop = response200186.buyNowBackPop ?: return true

            // 统一调用处理函数，将buyNowPayLink作为payLink参数传入
            val payLink = response400265.buyNowPayLink ?: ""
            // Rewrites the hrefs in place before the holder receives the list, so the dialog's
            // links already carry the pay link.
            applyActionToPopList(buyNowBackPop, payLink)

            val dialog = ChargeBuyNowDialog()
            DialogFragmentHelper.updateAndShow(
                activity,
                dialog,
                object :
                    DialogFragmentHelper.DialogFragmentUpdater<ChargeBuyNowDialog> {
                    override fun update(
                        activity: FragmentActivity,
                        dialogFragment: ChargeBuyNowDialog
                    ) {
                        val holder =
                            ChargeBuyNowDialog.DialogViewHolder(activity)
                        holder.response = response400265
                        holder.setData2(response200186.buyNowBackPop)
                        // Closing the dialog forwards to the exit listener's onCancel.
                        holder.closeListener2 = ChargeBuyNowDialog.CloseListener {
                            listener.onCancel()
                        }
                        dialogFragment.setViewHolder(holder)
                    }
                },
                "chargeBuyNow"
            )
            dialogFragment = dialog
            return true
        }

        // 余额有效期引导弹窗逻辑（优先级低于buyNow）
        val tagChargeInfo = if (response400265?.isShow == true) response400265.tagChargeInfo else null

        // Stored only on the paths after the buy-now check.
        this.chapterInfo = chapterInfo

        // 购买章节：不展示引导弹窗
        val chapter = chapterInfo
        val isBookNeedBuy = chapter.needBuy() // 当前章节是否是付费章节
        val isBookHasBought = chapter.hasBought() // 当前章节是否已经购买
        // Charge guides apply only to a paid chapter that is not yet bought, and only when the
        // charge response is marked to show.
        if (tagChargeInfo != null && isBookNeedBuy && !isBookHasBought) {
            // An expired offer skips every charge guide and falls through to the monitor.
            if (UTCTimeExchange.isNotExpired(tagChargeInfo.utcDateTimeStamp)) {
                // In freeCardState 0 the card offers are tried first; any other state goes
                // straight to the VIP item.
                if (chapter.freeCardState() == 0) { // 优先展现卡券
                    val freeCardGear=tagChargeInfo.freeCardGear
                    // A fixed-gear free card takes priority over the video free card.
                    if(freeCardGear!=null){
                        val dialog = LimitFreeCardDialog()
                        DialogFragmentHelper.updateAndShow(
                            activity,
                            dialog,
                            object :
                                DialogFragmentHelper.DialogFragmentUpdater<LimitFreeCardDialog> {
                                override fun update(
                                    activity: FragmentActivity,
                                    dialogFragment: LimitFreeCardDialog
                                ) {
                                    var holder =
                                        LimitFreeCardDialog.ViewHolder(activity)
                                    holder.element=SaConst.RETURN_PUSH_ELEMENT
                                    holder.setData2(freeCardGear)
                                    holder.dismissListener = { _,_ ->
                                        listener.onCancel()
                                    }
                                    dialogFragment.setViewHolder(holder)
                                }
                            },
                            "LimitFreeCardDialog"
                        )
                        dialogFragment = dialog

                        return true
                    }

                    val cardItem = tagChargeInfo.videoFreeCard
                    if(cardItem!=null){
                        // Whatever result and reporter the ad-reward dialog passes back, the
                        // outcome is always onCancel.
                        dialogFragment = LimitFreeCardAdRewardDialog.showInternal(activity,
                            cardItem,
                            false,
                            SaConst.RETURN_PUSH_ELEMENT,
                            { res, reporter ->
                                invokeCancelWithArgs(
                                    listener,
                                    res,
                                    reporter
                                )
                            })
                        return true
                    }
                }

                // From here the first non-null item wins, in the order VIP, SVIP, coin, card; if
                // all are null the monitor is tried next.
                val vipItem =  tagChargeInfo.vipItem
                if(vipItem!=null){
                    dialogFragment = ShelfPopVipDialog.show(activity,
                        TagChargeVipItem(tagChargeInfo, 0),
                        null,
                        listener,
                        chapterInfo
                    )
                    return true
                }

                val tagChargeInfoDto = tagChargeInfo.svipItem
                if (tagChargeInfoDto != null) {
                    dialogFragment = ReturnPushVipDialog.createAndShow(activity, tagChargeInfo, listener, chapterInfo)
                    return true
                }

                val coinItem = tagChargeInfo.chargeItem
                if (coinItem != null) {
                    dialogFragment = ReturnPushCoinDialog.createAndShow(activity, tagChargeInfo, listener, chapterInfo)
                    return true
                }

                val cardItem = tagChargeInfo.cardInfo
                if (cardItem != null) {
                    dialogFragment = ReturnPushCardDialog.createAndShow(activity, tagChargeInfo, listener, chapterInfo)
                    return true
                }
            }
        }

        // Tried for any chapter that reaches this point, bought or free, expired offer or not.
        val styleDViewSb = monitor.tryShowDialog(listener)
        if (styleDViewSb != null) {
            dialogFragment = styleDViewSb
            return true
        }

        // 基础回退弹窗逻辑
        if (!nextPage && returnPush != null && returnPush!!.isShow && !isBookNeedBuy) {
            // If showing throws, the listener is cancelled on the UI thread and true is still
            // returned, while dialogFragment keeps its previous value.
            try {
                dialogFragment = ExitReadingPopupWindow.show(
                    activity,
                    returnPush?.PopStyle == 1,
                    chapterInfo,
                    listener
                )
            } catch (t: Throwable) {
                FrameConst.runOnUiThread(activity) {
                    invokeCancel(listener)
                }
            }
            return true
        }

        return false
    }

    companion object {
        private fun invokeCancel(listener: Listener) {
            listener.onCancel()
        }

        /**
         * res and reporter are not read; every result leads to the same onCancel.
         */
        private fun invokeCancelWithArgs(listener: Listener, res: Boolean, reporter: Int) {
            listener.onCancel()
        }
    }

    /**
     * paramList is one key=value pair split on '='; its value is URL-decoded, parsed as a JSON
     * map, given key, and re-encoded. For example, customdata=%7B%22a%22%3A1%7D with key PayLink
     * and value x gives the encoding of {"a":1,"PayLink":"x"}. Any exception, such as a missing
     * value or invalid JSON, yields an empty string, which callers treat as failure.
     */
    fun putParamInEncodedJson(
        paramList: List<String>,
        key: String,
        value: String
    ): String {
        return try {
            // 解码
            val decoded = URLDecoder.decode(paramList[1])
            // 解析JSON对象
            val jsonObj = JSON.parseObject(decoded, Map::class.java).toMutableMap()
            // 修改值
            jsonObj[key] = value
            // 重新编码
            val encoded = URLEncoder.encode(JSON.toJSONString(jsonObj))
            encoded
        } catch (e: Exception) {
            // 处理解析异常
            ""
        }
    }

    /**
     * Values that are null, empty or lack the ndaction: prefix come back unchanged. For example,
     * ndaction:pay(customdata=X&type=1,extra) becomes ndaction:pay(customdata=X2&type=1,extra),
     * where X2 is X with the pay link added.
     */
    fun resolveNdAction(ndAction: String?,payLink: String=""): String? {
        if (ndAction.isNullOrEmpty() || !ndAction.startsWith("ndaction:")) {
            return ndAction
        }
        val sb = StringBuilder("ndaction:")
        // 9 is the length of the ndaction: prefix.
        val actionContent = ndAction.substring(9).trim() // 处理空格
        // 提取动作名称
        val actionName = actionContent.substring(0, actionContent.indexOf("("))
        // 提取参数字符串（支持嵌套括号）
        val paramString = actionContent.substring(
            actionContent.indexOf("(") + 1,
            actionContent.lastIndexOf(")")
        )

        // 处理可能的第二个参数（逗号分隔）
        var secondParam = ""
        val paramArgs: String
        if (paramString.contains(",")) {
            // Only parts[0] and parts[1] are used when the text splits on commas.
            val parts = paramString.split(",")
            paramArgs = parts[0]
            secondParam = parts[1]
        } else {
            paramArgs = paramString
        }
        sb.append(actionName).append("(")
        // 处理参数部分（只有一个参数时不拼接参数）
        val params = paramArgs.split("&")
        if (params.size > 1) {
            for (param in params) {
                // Each pair is expected to contain '=', since kv[1] is read.
                val kv = param.split("=")
                val originalValue = kv[0]
                var newValue = kv[1]
                // 修改 customdata：decode 后填入的值，仍需要再对其 encode
                when(originalValue){
                    "customdata" -> {
                        newValue = putParamInEncodedJson(kv, "PayLink", payLink)
                        if(newValue.isNullOrEmpty()){
                           // If the JSON rewrite fails, the method returns only the original
                           // encoded value rather than a rebuilt action.
                           return kv[1]
                        }
                    }
                    "rechargesensorsdata" -> {
                        newValue = putParamInEncodedJson(kv, "pay_link", payLink)
                        if(newValue.isNullOrEmpty()){
                           return kv[1];
                        }
                    }
                }
                // Pairs keep their order; only customdata and rechargesensorsdata values change.
                sb.append(originalValue).append("=").append(newValue).append("&")
            }
            // 移除最后一个&
            if (sb.endsWith("&")) {
                sb.deleteCharAt(sb.length - 1)
            }
        }
        // 拼接第二个逗号参数
        if (secondParam.isNotEmpty()) {
            sb.append(",").append(secondParam)
        }
        sb.append(")")
        return sb.toString()
    }

    /**
     * Changes each entry's href in place; a null list leaves vo untouched.
     */
    fun applyActionToPopList(vo: BuyNowPopVo, payLink: String = "") {
        vo.popBuyNowList?.forEach { buyNowEntity ->
            buyNowEntity.href = resolveNdAction(buyNowEntity.href,payLink)
        }
    }

    fun isDialogShowing(): Boolean{
        // True only while the stored fragment's dialog exists and is visible.
        return dialogFragment?.dialog?.isShowing == true
    }

    fun hasDialogFragment(): Boolean{
        // True even after the dialog has closed by itself, until dismissDialog clears the field.
        return dialogFragment!=null;
    }

    fun getReturnPush(): ReturnPush? {
        return returnPush
    }

    fun setReturnPush(returnPush: ReturnPush?) {
        this.returnPush = returnPush
    }
    fun dismissDialog(activity: TextViewerActivity?) {
        if (dialogFragment != null) {
            // Allowing state loss lets this run after the activity has saved its state.
            dialogFragment?.dismissAllowingStateLoss()
        }
        // Always cleared, so hasDialogFragment is false afterwards.
        dialogFragment = null
    }
}
