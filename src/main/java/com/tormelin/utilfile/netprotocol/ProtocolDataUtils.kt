package com.tormelin.utilfile.netprotocol

import com.tormelin.netprotocol.ProtocolData

/** Reading values of the protocol's portal items, which come as text. */
object ProtocolDataUtils {

    /** The number in the text, 0 when it holds none. */
    @JvmStatic
    fun toInt(value: String?): Int = value?.trim()?.toIntOrNull() ?: 0

    /** "1" or "true" (any case) */
    @JvmStatic
    fun isTrue(value: String?): Boolean = value != null && (value.trim() == "1" || value.trim().equals("true", true))

    /** The item at index of the form, null when there is none. */
    @JvmStatic
    fun getFormItem(form: ProtocolData.PortalForm?, index: Int): ProtocolData.PortalItem_BaseStyle? =
        form?.dataItemList?.getOrNull(index)

    /** The action that a tap on the item runs, null for an item without one. */
    @JvmStatic
    fun getHref(item: ProtocolData.PortalItem_BaseStyle?): String? = when (item) {
        is ProtocolData.PortalItem_Style2 -> item.href
        is ProtocolData.PortalItem_Style4 -> item.href
        is ProtocolData.PortalItem_Style7 -> item.href
        is ProtocolData.PortalItem_Style9 -> item.href
        is ProtocolData.PortalItem_Style9_Child -> item.href
        is ProtocolData.PortalItem_Style80 -> item.href
        is ProtocolData.PortalItem_Style13 -> item.leftHref
        is ProtocolData.PortalItem_Style53 -> item.actionUrl
        else -> null
    }
}
