/*
 * Routes the purchase of a card or a store SVIP item either straight to payment or through an
 * order action, optionally swapping in a substitute item. payWithCard and payWithStoreSvip pay
 * directly when the ThirdPayInfo carries a non-empty payParam; otherwise they build a click action
 * from CoinDataHelper and execute it. The two fallback methods ask CoinDataHelper for a substitute
 * item. When a substitute exists and the original item provides toPayInfo, they pay with the
 * substitute and then send a GET request. In every other case they pay with the original item and
 * the caller's payInfo.
 */
package com.tormelin.pay

import android.app.Activity
import com.tormelin.HttpBuilderFactory
import com.tormelin.UrlBuilder2
import com.tormelin.analytics.SaConst
import com.tormelin.changdulib.util.StringUtil
import com.tormelin.extend.HttpHelper
import com.tormelin.frame.Utils
import com.tormelin.frameutil.ActionFactory
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.CardInfo
import com.tormelin.netprotocol.data.StoreSvipDto
import com.tormelin.netprotocol.data.ThirdPayInfo
import com.tormelin.pay.shop.CoinDataHelper

object SubsInterfereHelper {
    private const val TAG = "SubsInterfereHelper"

    /**
     * @param payInfo 携带支付参数，有参数时直接下单，否则走下单链接
     */
    fun payWithCard(
        activity: Activity?,
        cardInfo: CardInfo?,
        payInfo: ThirdPayInfo?,
        source: String?,
        element: SaConst.Element?,
    ) {
        // Returns without any action when Utils reports the activity as destroyed, so neither an
        // order action nor a payment starts.
        if (Utils.isActivityDestroyed(activity)) return

        // A null payInfo and one with an empty payParam are treated the same way: both take the
        // order-action path.
        if (payInfo == null || StringUtil.isEmpty(payInfo.payParam)) {
            // 下单链接
            val clickAction =
                CoinDataHelper.createCardNdAction(cardInfo, source, element)
            ActionFactory.executeAction(activity, clickAction)
        } else {
            CoinDataHelper.payCardDirectly(
                activity, cardInfo, payInfo, source, element
            )
        }
    }

    /**
     * @param payInfo 携带支付参数，有参数时直接下单，否则走下单链接
     */
    fun payWithStoreSvip(
        activity: Activity?,
        dto: StoreSvipDto?,
        payInfo: ThirdPayInfo?,
        source: String?,
        element: SaConst.Element?,
    ) {
        if (Utils.isActivityDestroyed(activity)) return

        if (payInfo == null || StringUtil.isEmpty(payInfo.payParam)) {
            // 下单链接
            val clickAction = CoinDataHelper.createNdAction(dto, source, element)
            ActionFactory.executeAction(activity, clickAction)
        } else {
            CoinDataHelper.payStoreSvipDirectly(
                activity, dto, payInfo, source, element
            )
        }
    }

    /**
     * 发送干涉请求
     */
    private fun sendInterfereRequest() {
        val url = UrlBuilder2.buildUrl(50065)
        // The request asks for a BaseResponse, but nothing in this method reads the result.
        HttpBuilderFactory.createBuilder<ProtocolData.BaseResponse>(HttpHelper).apply {
            setDataClass(ProtocolData.BaseResponse::class.java)
            setTag(50065)
            setUrl(url)
            setOverwrite(false)
            setConsiderNetwork(false)
            setForceSave(false)
            setForcePull(true)
        }.get()
    }

    /**
     * 兜底方案
     */
    fun payCardOrFallback(
        activity: Activity?,
        info: CardInfo?,
        payInfo : ThirdPayInfo?,
        source: String?,
        element: SaConst.Element?,
    ) {
        val payInstance =
            CoinDataHelper.getInterfereCardInfo(info)
        // The pay parameters come from the original info, not from the substitute payInstance, and
        // the caller's payInfo is ignored on this path.
        val payParamBean: ThirdPayInfo? = info?.toPayInfo
        if (payInstance != null && payParamBean != null) {
            payWithCard(activity, payInstance, payParamBean, source, element)
            // The request is sent only after payWithCard returns. It is still sent when
            // payWithCard returned early because the activity was destroyed.
            sendInterfereRequest()
        } else {
            payWithCard(activity, info, payInfo, source, element)
        }
    }

    /**
     * 兜底方案
     */
    fun payStoreSvipOrFallback(
        activity: Activity?,
        dto: StoreSvipDto?,
        payInfo : ThirdPayInfo?,
        source: String?,
        element: SaConst.Element?,
    ) {
        val payInstance =
            CoinDataHelper.getInterfereSvipDto(dto)
        // With a null dto, payParamBean is null, so the original path runs whatever
        // getInterfereSvipDto returns. A substitute with a null dto.toPayInfo likewise falls back
        // to paying the original dto.
        val payParamBean: ThirdPayInfo? = dto?.toPayInfo
        if (payInstance != null && payParamBean != null) {
            payWithStoreSvip(activity, payInstance, payParamBean, source, element)
            // As in the card flow, the request goes out after payWithStoreSvip returns, including
            // when that call did nothing for a destroyed activity.
            sendInterfereRequest()
        } else {
            payWithStoreSvip(activity, dto, payInfo, source, element)
        }
    }

}
