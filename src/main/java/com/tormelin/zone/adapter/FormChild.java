package com.tormelin.zone.adapter;

import android.os.Bundle;
import android.view.View;

import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;

import java.util.List;

/**
 * One row of a form's items: either a single item or, for the pager and strip styles, all items
 * of the form. Taps on an item go to itemClickListener.
 */
public class FormChild {

    public interface ItemClickListener {
        void onItemClick(NdDataConst.FormStyle style, String href, View view, Bundle extras);
    }

    /**
     * Page shown by a row that pages through its items; it outlives the row's view.
     */
    public static class PageState {
        public int index;
    }

    public ProtocolData.PortalForm portalForm;
    @SuppressWarnings("rawtypes")
    public List dataList;
    public ItemClickListener itemClickListener;
    public PageState pageState = new PageState();

    public FormChild(ProtocolData.PortalForm portalForm, List<ProtocolData.PortalItem_BaseStyle> dataList,
                     ItemClickListener itemClickListener) {
        this.portalForm = portalForm;
        this.dataList = dataList;
        this.itemClickListener = itemClickListener;
    }
}
