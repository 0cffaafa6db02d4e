/*
 * Renders the footer row of a collection list and drives its paging. The footer shows either a
 * load-more button or, when its FormFoot is set to auto-load, a progress bar plus an immediate
 * request. Both the button's click listener and bindViewHolder pass the foot's href and pagination
 * to its moreObserver, along with a LoadMoreListener. When a page arrives, the listener appends it
 * to the foot's portalForm, copies the host view's search key onto matching items for three form
 * styles, stores the new page index and size, and asks the foot's groupable to regroup. The form
 * field remembers the last bound FormFoot, so an auto-load fires once per foot instance.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.client.PortalClientItem_style2;
import com.tormelin.netprotocol.client.PortalClientItem_style4;
import com.tormelin.netprotocol.client.PortalClientItem_style82;
import com.tormelin.zone.adapter.FormDataUtil;
import com.tormelin.zone.adapter.FormFoot;
import com.tormelin.zone.style.StyleMoreObserver;
import com.tormelin.zone.style.StylePagination;
import com.tormelin.zone.style.view.FormView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

/**
 * 集合数据尾布局Creator
 */
public class FootItemCreator extends AbstractItemCreator<FootItemCreator.ViewHolder, FormFoot> {
    /**
     * Holds the load-more button and its progress bar. A bind or a click makes exactly one of the
     * two visible.
     */
    public class ViewHolder implements IViewHolder {
        public TextView loadMoreButton;
        public View loadBar;
    }

    /**
     * One listener instance is shared by every footer this creator binds. It recovers the FormFoot
     * and the holder from the two tags set in bindViewHolder, so those tags must be in place
     * before the button can be tapped.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Repeated taps are throttled by passing the view's hash code and a 1000 interval to
            // Utils.isClickAllowed. A rejected tap skips the request but is still tracked below.
            if (Utils.isClickAllowed(v.hashCode(), 1000)) {
                FormFoot tag = (FormFoot) v.getTag();
                ViewHolder holder = (ViewHolder) v.getTag(R.id.style_view_holder);
                // The view swaps to the progress bar before the request. Once the button is GONE,
                // it cannot be tapped again while the page loads.
                holder.loadBar.setVisibility(View.VISIBLE);
                holder.loadMoreButton.setVisibility(View.GONE);
                tag.moreObserver.requestMore(tag.href, tag.pagination, new LoadMoreListener(tag));
            }
            // Tracking runs whether or not the tap was allowed.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public FootItemCreator() {
        super(R.layout.style_footer);
    }

    @Override
    public ViewHolder createViewHolder(Context context, View layout) {
        ViewHolder holder = new ViewHolder();
        holder.loadMoreButton = (TextView) layout.findViewById(R.id.btn_load_more);
        holder.loadBar = layout.findViewById(R.id.bar_load_more);
        return holder;
    }

    /**
     * Holds the last FormFoot passed to bindViewHolder. It is compared by identity to decide
     * whether a bind should start an auto-load.
     */
    public FormFoot form;

    @Override
    public void bindViewHolder(ViewHolder holder, FormFoot form, IDrawablePullover callback, Context context) {
        // Every bind resets visibility and tags. Only a different FormFoot issues an auto-load
        // request; rebinding the same instance does not issue a second one.
        holder.loadBar.setVisibility(form.autoLoad ? View.VISIBLE : View.GONE);
        holder.loadMoreButton.setVisibility(form.autoLoad ? View.GONE : View.VISIBLE);

        // 加载更多按钮事件
        holder.loadMoreButton.setTag(form);
        holder.loadMoreButton.setTag(R.id.style_view_holder, holder);
        holder.loadMoreButton.setOnClickListener(clickListener);

        if (this.form != form) {
            this.form = form;

            // 加载更多项
            if (form.autoLoad) {
                form.moreObserver.requestMore(form.href, form.pagination, new LoadMoreListener(form));
            }
        }
    }

    /**
     * The foot is held only through a WeakReference, so a pending request does not keep it
     * reachable. If the foot is collected before the response arrives, onLoaded does nothing.
     */
    public class LoadMoreListener implements StyleMoreObserver.Listener {
        public WeakReference<FormFoot> footRef;

        public LoadMoreListener(FormFoot foot) {
            this.footRef = new WeakReference<FormFoot>(foot);
        }

        /**
         * Left empty because the progress bar is already shown by whoever started the request.
         */
        @Override
        public void onLoading(StylePagination pagination) {

        }

        @Override
        public void onLoaded(StylePagination pagination, ProtocolData.PortalForm form) {
            if (footRef.get() != null) {
                FormFoot foot = footRef.get();
                if (foot != null) {
                    FormDataUtil.appendForm(foot.portalForm, form, FormView.AppendTo.END, false);
                    // A null or empty item list marks the end of data. For example, a response
                    // with 0 items sets stopLoadMoreMark to true, and a response with 20 items
                    // sets it to false.
                    foot.portalForm.stopLoadMoreMark = form.dataItemList == null || form.dataItemList.size() == 0;
                    // The search key is copied only for WIN_MIX, STYLE_122 and STYLE_82 responses,
                    // each onto its own item class. Items of other styles are left untouched.
                    if (form
                            .style == NdDataConst.FormStyle.WIN_MIX.value) {
                        String searchStr = foot.hostView.getSearchKey();
                        if (!TextUtils.isEmpty(searchStr) && form.dataItemList != null) {
                            for (ProtocolData.PortalItem_BaseStyle portalItem : form.dataItemList) {
                                if (portalItem instanceof PortalClientItem_style4) {
                                    ((PortalClientItem_style4) portalItem).setsearchKey(searchStr);
                                }
                            }
                        }
                    } else if (form
                            .style == NdDataConst.FormStyle.STYLE_122.value && form.dataItemList != null) {
                        // Unlike the other two branches, this one does not test the key for
                        // emptiness, so style2 items receive it even when it is blank.
                        String searchStr = foot.hostView.getSearchKey();
                        for (ProtocolData.PortalItem_BaseStyle portalItem : form.dataItemList) {
                            if (portalItem instanceof PortalClientItem_style2) {
                                ((PortalClientItem_style2) portalItem).setsearchKey(searchStr);
                            }
                        }
                    } else if (form
                            .style == NdDataConst.FormStyle.STYLE_82.value) {
                        String searchKey = foot.hostView.getSearchKey();
                        if (!TextUtils.isEmpty(searchKey) && form.dataItemList != null) {
                            for (ProtocolData.PortalItem_BaseStyle portalItem : form.dataItemList) {
                                if (portalItem instanceof PortalClientItem_style82) {
                                    ((PortalClientItem_style82) portalItem).setsearchKey(searchKey);
                                }
                            }
                        }
                    }
                    // Page index and size come from the pagination handed to the callback, not
                    // from the response form.
                    foot.portalForm.pageIndex = pagination.pageIndex;
                    foot.portalForm.pageSize = pagination.pageSize;
                    // Regrouping comes last so that the rebuilt list sees the appended items, the
                    // stop mark and the new page state.
                    foot.groupable.group();
                }
            }
        }
    }
}
