package com.tormelin.zone.adapter;

import android.view.View;

import com.tormelin.R;
import com.tormelin.frame.Utils;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.utilfile.netprotocol.ProtocolDataUtils;

/**
 * Click wiring shared by the creators: a tap runs the item's or header's action through the
 * list's click listener.
 */
public class StyleItemHelper {

    /**
     * A tap on view runs action, as an action of the group's form shown.
     */
    public static void setClickAction(View view, final FormGroup group, final String action) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isClickAllowed(v.hashCode(), 1000)) {
                    return;
                }
                ProtocolData.PortalForm form = group.styleFromMeta.getForm(group.styleFromMeta.currentIndex);
                group.groupable.onItemClick(form == null ? null : NdDataConst.FormStyle.toFormStyle(form.style),
                        action, v, null);
            }
        });
    }

    /**
     * The row carries its item (as R.id.style_click_wrap_data) and runs the item's href on a tap.
     */
    public static void setupStyleItem(View root, final FormChild child, final ProtocolData.PortalItem_BaseStyle item) {
        root.setTag(R.id.style_click_wrap_data, item);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isClickAllowed(v.hashCode(), 1000) || child.itemClickListener == null) {
                    return;
                }
                child.itemClickListener.onItemClick(NdDataConst.FormStyle.toFormStyle(child.portalForm.style),
                        ProtocolDataUtils.getHref(item), v, null);
            }
        });
    }
}
