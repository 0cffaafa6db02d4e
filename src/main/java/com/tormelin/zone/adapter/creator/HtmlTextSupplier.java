/*
 * Wraps one PortalItem_Style8 item as a no-argument function; each invoke parses the item's
 * readNum text as HTML and returns the styled result.
 */
package com.tormelin.zone.adapter.creator;

import android.text.Html;

import com.tormelin.netprotocol.ProtocolData;

import kotlin.jvm.functions.Function0;

public final class HtmlTextSupplier implements Function0 {
    public final ProtocolData.PortalItem_Style8 portalItem;


    public HtmlTextSupplier(ProtocolData.PortalItem_Style8 portalItem) {
        this.portalItem = portalItem;
    }

    @Override
    public final Object invoke() {
        return Html.fromHtml(portalItem.readNum);
    }
}
