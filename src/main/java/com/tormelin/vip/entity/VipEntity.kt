/*
 * Converts VIP page protocol objects: a page into member info, a page into its first item, and an
 * item's action into a URL-decoded recharge sensors parameter. Every helper returns null for null
 * input.
 */
package com.tormelin.vip.entity

import com.tormelin.netprotocol.data.VipPageItemVo
import com.tormelin.netprotocol.data.VipPageVo
import com.tormelin.zone.ndaction.NdAction
import java.net.URLDecoder

internal const val DEFAULT_VALUE = 0

internal fun toMemberInfo(response: VipPageVo?): VipMemberInfo? {
    if (response == null) return null
    return VipMemberInfo().also {
        it.memberName = response.nickName
        it.memberFace = response.userHeadImg
        it.memberType = response.status
        it.memberFaceBoxUrl = response.avatarFrame
        it.memberText = response.text
    }
}

internal fun VipPageItemVo?.decodeSensorsData(): String? {
    if (this == null) return null
    if (this.ndaction.isNullOrEmpty()) return null
    // A parse or decode failure is printed and yields null instead of propagating.
    try {
        // Parse the action and decode its recharge sensors data parameter
        val ndAction = NdAction.Entity.parse(this.ndaction, null)
        return URLDecoder.decode(ndAction.getParameter("rechargesensorsdata"), "UTF-8")
    } catch (e: Throwable) {
        e.printStackTrace()
    }
    return null
}

internal inline fun VipPageVo?.firstItem(): VipPageItemVo? {
    if (this == null) return null
    // An empty or null item list yields null.
    if (!this.items.isNullOrEmpty()) return this.items[0]
    return null
}
