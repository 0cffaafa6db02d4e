/*
 * Supplies the shop item's description, parsed as HTML, as a Kotlin Function0 for the async text
 * helper; the description is read at each invoke, not at construction.
 */
package com.tormelin.integral.exchange;

import android.text.Html;

import com.tormelin.netprotocol.ProtocolData;

import kotlin.jvm.functions.Function0;

/**
 * Renders the item description as HTML when invoked.
 */
public final class ItemDescriptionHtmlFunction implements Function0 {
    public final ProtocolData.JiFenShopItem item;

    public ItemDescriptionHtmlFunction(ProtocolData.JiFenShopItem item) {
        this.item = item;
    }

    @Override
    public final Object invoke() {
        return Html.fromHtml(this.item.description);
    }
}
