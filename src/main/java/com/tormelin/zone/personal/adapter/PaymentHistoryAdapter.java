/*
 * Lists purchase records in an AbsListView: setDataArray replaces the backing list and
 * addDataArray appends to it, each calling notifyDataSetChanged so getCount and getView re-read
 * it. getView reuses a row's PaymentViewHolder from the view tag and fills in the title, coloured
 * price and formatted pay time. Row and look-up link share one click listener that reads the
 * holder back from the tag. It opens a local .umd copy of the book if one exists, and otherwise
 * passes the item's action URL to MetaDetail.metaAction.
 */
package com.tormelin.zone.personal.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.tormelin.PackCompatConfig;
import com.tormelin.R;
import com.tormelin.browser.filebrowser.FileBrowserHelper;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.personal.MetaDetail;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 支付记录
 */
public class PaymentHistoryAdapter extends SuperAdapter {
    private Activity activity;
    private List<ProtocolData.BuyItem> entryList;
    /**
     * One listener serves every row and its look-up view. It finds the item through the
     * PaymentViewHolder that getView sets as the clicked view's tag, so that tag must stay a
     * PaymentViewHolder.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            PaymentViewHolder viewHolder = (PaymentViewHolder) view.getTag();
            if (null != viewHolder && null != viewHolder.entry){
                // The candidate file joins StorageUtils.rootPath, a separator,
                // PackCompatConfig.rootDirWithSeparators, the book name and a ".umd" suffix, in
                // that order.
                String filePath = PackCompatConfig.rootDirWithSeparators+viewHolder.entry.bookName+".umd";
                String palmBookBufDir  = StorageUtils.rootPath +File.separator;
                File tmpUmdFile = new File(palmBookBufDir + filePath);
                // 本地已有文件则直接打开，否则执行对应的action
                if(tmpUmdFile.exists()){
                    FileBrowserHelper.getInstance(activity).openFile(tmpUmdFile);
                }else{
                    MetaDetail.metaAction(activity,viewHolder.entry.actionUrl);
                }
            }
            // The click is reported to the Sensors Data tracker whether or not the tag held an
            // item.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    public PaymentHistoryAdapter(Activity activity){
        this.activity = activity;
    }
    /**
     * Appends only once setDataArray has created the list, and a null argument is ignored; the
     * view is told to refresh in every case.
     */
    public void addDataArray(List<ProtocolData.BuyItem> buyItems){
        if(entryList != null && buyItems != null){
            entryList.addAll(buyItems);
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return entryList != null ? entryList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return entryList != null ? entryList.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PaymentViewHolder viewHolder = null;
        // A recycled row is reused only when its tag is a PaymentViewHolder; any other tag, or no
        // convertView, inflates a fresh row.
        Object obj = convertView != null ? convertView.getTag() : null;
        if (null != obj && obj instanceof PaymentViewHolder) {
            viewHolder = (PaymentViewHolder) obj;
        }
        if (viewHolder == null) {
            convertView = View.inflate(activity, R.layout.meta_payment_chapter, null);
            convertView.setBackgroundResource(R.drawable.list_selector);
            viewHolder = new PaymentViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.direction = (TextView) convertView.findViewById(R.id.direction);
            viewHolder.cost = (TextView) convertView.findViewById(R.id.cost);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.look_up = (TextView) convertView.findViewById(R.id.look_up);
            viewHolder.convertView = convertView;
        }

        // Position and parent are set again on each bind, because a recycled holder still carries
        // its previous row's values.
        viewHolder.position = position;
        viewHolder.absListView = (AbsListView) parent;

        // Assumes entryList is set and covers position; a null item leaves a recycled holder's
        // earlier texts and entry unchanged.
        ProtocolData.BuyItem item = entryList.get(position);
        if (null != item) {
            viewHolder.entry = item;
            viewHolder.direction.setText(item.subName);
            viewHolder.cost.setText(ViewHelper.formatColorText(convertView.getContext(),item.orderPrice, ResourceExtractor.getColor(R.color.common_red)));
            viewHolder.time.setText(activity.getString(R.string.payment_time)+" "+ Utils.formatDisplayDate(item.payTime));
            String actionUrl = item.actionUrl;
            // GONE collapses the link's space when the item has no action URL; the row itself
            // stays clickable either way.
            viewHolder.look_up.setVisibility(!TextUtils.isEmpty(actionUrl)? View.VISIBLE : View.GONE);
        }

        // Listeners and tags are reset on every bind, since the click handler finds the current
        // entry through this holder on both views.
        viewHolder.look_up.setOnClickListener(onClickListener);
        viewHolder.convertView.setOnClickListener(onClickListener);
        viewHolder.look_up.setTag(viewHolder);
        viewHolder.convertView.setTag(viewHolder);

        return convertView;
    }

    public void setDataArray(List<ProtocolData.BuyItem> buyItems){
        // A fresh ArrayList is made on every call, so later changes to the caller's list do not
        // reach the adapter; a null argument leaves it empty.
        entryList = new ArrayList<ProtocolData.BuyItem>();
        entryList.clear();
        if(buyItems!= null){
            entryList.addAll(buyItems);
        }
        notifyDataSetChanged();
    }

    public static class PaymentViewHolder extends ViewHolder {
        public TextView direction;
        public TextView cost;
        public TextView time;
        public TextView look_up;
        public View convertView;
        public ProtocolData.BuyItem entry;
    }
}
