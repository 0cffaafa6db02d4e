/*
 * Shows recently consumed books (RecentConsumBook) as rows with cover, title, consumption info in
 * a fixed pink and a formatted last-consumed time. The list is held by reference from
 * setEntryList, and a missing list means zero rows. getView recycles rows through
 * PaymentViewHolder. Every row, including those with a null entry, is tagged for position tracking
 * with the book id under the RecentConsume element id.
 */
package com.tormelin.zone.personal.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.analytics.SaConst;
import com.tormelin.common.view.BookCoverHelper;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.tracking.TrackPositionHelper2;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

import java.util.ArrayList;

public class PaymentEBaseAdapter extends SuperAdapter {

    private Activity activity;
    private ArrayList<ProtocolData.RecentConsumBook> entryList;

    public PaymentEBaseAdapter(Activity context) {
        activity = context;
    }

    @Override
    public int getCount() {
        // Returns zero rows while no list has been set.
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
        // The row id is just the position.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        PaymentViewHolder holder = null;
        Object tag;
        // Only a view tagged with this adapter's PaymentViewHolder is reused; anything else is
        // replaced by a newly inflated row.
        if (view != null && (tag = view.getTag()) != null
                && tag instanceof PaymentViewHolder) {
            holder = (PaymentViewHolder) tag;
        }
        if (holder == null) {
            view = View.inflate(activity, R.layout.meta_payment_item_ebase, null);
            view.setBackgroundResource(R.drawable.list_selector);
            holder = new PaymentViewHolder();
            view.setTag(holder);
            holder.book_cover = (RoundedImageView) view.findViewById(R.id.book_cover);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.consume_info = (TextView) view.findViewById(R.id.consume_info);
            holder.time = (TextView) view.findViewById(R.id.time);
        }
        // Refreshed each bind because recycled rows change position and may change parent.
        holder.position = position;
        holder.absListView = (AbsListView) parent;

        ProtocolData.RecentConsumBook entryBook = entryList.get(position);
        if (entryBook != null) {
            holder.entry = entryBook;
            // The cover loads from entryBook.img with null as the third argument.
            BookCoverHelper.loadCover(holder.book_cover, entryBook.img, null);
            holder.name.setText(entryBook.title);
            // Consumption info is coloured with the fixed value #e94ca0 rather than a colour
            // resource.
            holder.consume_info.setText(ViewHelper.formatColorText(activity,entryBook.consumInfo, Color.parseColor("#e94ca0")));
            // Unlike the comment adapter, a failure in date formatting is not caught here and
            // propagates out of getView.
            holder.time.setText(Utils.formatDisplayDate(entryBook.lastConsumTime));
        }

        // Tracking is bound for every row. A null entry is tagged with an empty id, and any other
        // entry with its bookId as text.
        TrackPositionHelper2.bindTrackInfo(view,entryBook==null?"":String.valueOf(entryBook.bookId), SaConst.RecentConsume.ELEMENT_ID);

        return view;
    }

    public void setEntryList(ArrayList<ProtocolData.RecentConsumBook> list) {
        entryList = list;
    }

    /**
     * Keeps the bound RecentConsumBook alongside the row's views.
     */
    public static class PaymentViewHolder extends ViewHolder {
        public RoundedImageView book_cover;
        public TextView name;
        public TextView consume_info;
        public TextView time;
        public ProtocolData.RecentConsumBook entry;
    }
}
