package com.tormelin.zone.adapter;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.style.view.FormView;

import java.util.ArrayList;

/**
 * Adds the items of a loaded page of a form to the form shown.
 */
public class FormDataUtil {

    /**
     * With replace the shown items are dropped first. A page without items changes nothing.
     */
    public static void appendForm(ProtocolData.PortalForm form, ProtocolData.PortalForm page, FormView.AppendTo to,
                                  boolean replace) {
        if (form == null || page == null || page.dataItemList == null) {
            return;
        }
        if (form.dataItemList == null) {
            form.dataItemList = new ArrayList<ProtocolData.PortalItem_BaseStyle>();
        }
        if (replace) {
            form.dataItemList.clear();
        }
        if (to == FormView.AppendTo.END) {
            form.dataItemList.addAll(page.dataItemList);
        }
    }
}
