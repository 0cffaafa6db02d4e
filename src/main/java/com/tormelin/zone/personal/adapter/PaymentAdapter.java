/*
 * Shows purchase records (BuyItem) as list rows with book name, sub-name, a coloured price, pay
 * time and a "more" marker. The list comes from setEntryList and is held by reference. With no
 * list set, getCount reports zero rows. getView recycles rows through PaymentViewHolder and
 * refreshes its position, parent list and bound entry on each call.
 */
package com.tormelin.zone.personal.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;

public class PaymentAdapter extends SuperAdapter {

    private Activity activity;
    private ArrayList<ProtocolData.BuyItem> entryList;

    public PaymentAdapter(Activity context) {
        activity = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is not asked to bind anything.
        return entryList != null ? entryList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (entryList != null) {
            return entryList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        PaymentViewHolder holder = null;
        Object tag;
        // Reuses a row only when its tag is a PaymentViewHolder; otherwise a new row is inflated
        // and its children are looked up once.
        if (view != null && (tag = view.getTag()) != null
                && tag instanceof PaymentViewHolder) {
            holder = (PaymentViewHolder) tag;
        }
        if (holder == null) {
            view = View.inflate(activity, R.layout.meta_payment_item, null);
            view.setBackgroundResource(R.drawable.list_selector);
            holder = new PaymentViewHolder();
            view.setTag(holder);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.direction = (TextView) view.findViewById(R.id.direction);
            holder.cost = (TextView) view.findViewById(R.id.cost);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.more = view.findViewById(R.id.more);
        }
        // Position and parent are refreshed on every bind, because a recycled row can move to a
        // different position.
        holder.position = position;
        // The cast requires the adapter to be attached to an AbsListView subclass.
        holder.absListView = (AbsListView) parent;

        // A null entry skips binding, so the row keeps whatever a recycled view last showed.
        ProtocolData.BuyItem entryItem = entryList.get(position);
        if (entryItem != null) {
            holder.entry = entryItem;
            holder.name.setText(entryItem.bookName);
            holder.direction.setText(entryItem.subName);
            holder.cost.setText(ViewHelper.formatColorText(view.getContext(),entryItem.priceString, ResourceExtractor.getColor(R.color.classify_item_font)));
            holder.time.setText(entryItem.payTime);
            // INVISIBLE keeps the marker's space, so the text columns line up whether or not the
            // entry has an action URL.
            holder.more.setVisibility(TextUtils.isEmpty(entryItem.actionUrl) ? View.INVISIBLE : View.VISIBLE);
        }
        return view;
    }

    public void setEntryList(ArrayList<ProtocolData.BuyItem> list) {
        entryList = list;
    }

    /**
     * Also keeps the bound BuyItem, so code holding the row can reach its data.
     */
    public static class PaymentViewHolder extends ViewHolder {
        public TextView name;
        public TextView direction;
        public TextView cost;
        public TextView time;
        public View more;
        public ProtocolData.BuyItem entry;
    }
}
