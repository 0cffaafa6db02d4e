/*
 * Draws every row of one form at once into a vertical LinearLayout, taking the row views from a
 * StyleAdapter instead of recycling them. bindForm stores the form, builds a fresh StylePagination
 * for it and reports that to the more listener. append, set, replaceTop and removeData edit the
 * stored form's items in place and then rebuild all rows through requestFormLayout.
 */
package com.tormelin.zone.style.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.FormDataUtil;
import com.tormelin.zone.adapter.StyleAdapter;
import com.tormelin.zone.style.StylePagination;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the rows of one form (a tab of a StyleView), made by the same creators as the style
 * lists. Its pages are counted in a StylePagination that it hands to its OnStyleViewMoreListener.
 */
public class FormView extends SuperStyleView {

    public enum AppendTo {
        END
    }

    /**
     * The form whose items are shown, and the edit methods change its dataItemList in place.
     */
    public ProtocolData.PortalForm form;
    public Bundle params;
    public int tabIndex;
    public int curTabIndex;
    public int rowCol;
    public StyleView styleView;
    public StylePagination pagination;
    public OnStyleViewMoreListener onStyleViewMoreListener;
    public OnStyleLayoutMoreListener onStyleLayoutMoreListener;
    public final LinearLayout rowsView;
    /**
     * Turns the form into rows, and it is refilled from form on every requestFormLayout.
     */
    public final StyleAdapter adapter;

    public FormView(Context context) {
        this(context, null);
    }

    public FormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowsView = new LinearLayout(context);
        rowsView.setOrientation(LinearLayout.VERTICAL);
        addView(rowsView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter = new StyleAdapter(context, null);
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setCurTabIndex(int curTabIndex) {
        this.curTabIndex = curTabIndex;
    }

    public void setRowCol(int rowCol) {
        this.rowCol = rowCol;
    }

    public void setStyleView(StyleView styleView) {
        this.styleView = styleView;
    }

    public void setOnStyleViewMoreListener(OnStyleViewMoreListener listener) {
        this.onStyleViewMoreListener = listener;
    }

    public void setOnStyleLayoutMoreListener(OnStyleLayoutMoreListener listener) {
        this.onStyleLayoutMoreListener = listener;
    }

    public void reset(ProtocolData.PortalForm form, Bundle params) {
        this.form = form;
        this.params = params;
        rowsView.removeAllViews();
    }

    /**
     * Shows form and tells the more listener its first page.
     */
    public void bindForm(ProtocolData.PortalForm form, Bundle params) {
        reset(form, params);
        if (form != null) {
            int size = form.dataItemList == null ? 0 : form.dataItemList.size();
            pagination = new StylePagination();
            pagination.tabIndex = tabIndex;
            pagination.formView = this;
            pagination.pageIndex = 1;
            // Without a rowCol, a page is taken to be as long as the items already bound.
            pagination.pageSize = rowCol > 0 ? rowCol : size;
            pagination.recordNum = (int) form.recordCount;
            pagination.isSpecify = getIntValue("specify_type", 0) == 1;
            pagination.listButtonAction = form.tabButtonAction;
            StyleLayout layout = styleView == null ? null : styleView.getParentLayout();
            // StyleMoreObserver loads later pages from this href, which is the url of the
            // StyleLayout holding the parent StyleView, or null when there is none.
            pagination.href = layout == null ? null : layout.getUrl();
            if (onStyleViewMoreListener != null) {
                onStyleViewMoreListener.onPaginationChanged(pagination);
                // More can be loaded while the shown pages hold fewer than recordNum items: page 1
                // of 10 with 25 records gives 10 < 25, true.
                onStyleViewMoreListener.onLoadMoreEnabled(pagination.pageIndex * pagination.pageSize < pagination.recordNum);
            }
        }
        requestFormLayout(false);
    }

    /**
     * Makes the rows of the form again; with notify the view's parent lays it out again too.
     */
    public void requestFormLayout(boolean notify) {
        rowsView.removeAllViews();
        // Pullover and click listener are copied on each rebuild, so later changes to them reach
        // the rows here.
        adapter.drawablePullover = drawablePullover;
        adapter.onStyleClickListener = onStyleClickListener;
        adapter.rows.clear();
        adapter.rowTypes.clear();
        if (form != null) {
            adapter.addForm(form, false);
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // No convertView is passed, so each row is made anew even if only one item changed.
            rowsView.addView(adapter.getView(i, null, rowsView));
        }
        if (notify) {
            notifyParentLayout();
        }
    }

    public void append(ProtocolData.PortalForm page, AppendTo to) {
        if (form == null) {
            // Without a stored form the page object itself becomes the form, so later edits change
            // that page.
            form = page;
        } else {
            FormDataUtil.appendForm(form, page, to, false);
        }
        requestFormLayout(false);
    }

    public void set(ProtocolData.PortalForm page) {
        if (form == null) {
            form = page;
        } else {
            FormDataUtil.appendForm(form, page, AppendTo.END, true);
        }
        requestFormLayout(false);
    }

    /**
     * The first items give way to the page's items, as many as the page holds.
     */
    public void replaceTop(ProtocolData.PortalForm page) {
        if (form == null || form.dataItemList == null || page == null || page.dataItemList == null) {
            set(page);
            return;
        }
        // subList is a view, so clearing it and adding the page's items writes into
        // form.dataItemList. With 10 items and a page of 4, items 0 to 3 are replaced and 10
        // remain. With a page of 12, all 10 give way to 12.
        List<ProtocolData.PortalItem_BaseStyle> top = form.dataItemList.subList(0,
                Math.min(page.dataItemList.size(), form.dataItemList.size()));
        top.clear();
        top.addAll(page.dataItemList);
        requestFormLayout(false);
    }

    /**
     * Drops the first count items.
     */
    public void removeData(int count) {
        if (form != null && form.dataItemList != null) {
            // A count above the size clears all items, and a negative count throws.
            form.dataItemList.subList(0, Math.min(count, form.dataItemList.size())).clear();
            requestFormLayout(false);
        }
    }

    public ArrayList<ProtocolData.PortalItem_BaseStyle> getData() {
        // This is the form's own list, not a copy, and changes to it show after the next
        // requestFormLayout.
        return form == null ? null : form.dataItemList;
    }

    /**
     * With clear the form's items are dropped, before a new page replaces them.
     */
    public void resetData(boolean clear) {
        if (clear && form != null && form.dataItemList != null) {
            form.dataItemList.clear();
        }
        // Rows stay empty until requestFormLayout or a later bind draws them again.
        rowsView.removeAllViews();
    }

    public void recycle() {
        // Drops form, params and their rows, while pagination and the listeners stay set.
        reset(null, null);
    }

    @Override
    public void destroy() {
        adapter.destroy();
    }
}
