/*
 * Shows monthly-ticket records in an AbsListView from a list handed in through setEntryList.
 * getView reuses a TicketViewHolder stored in the row tag, or inflates a new row. It fills in
 * cover, name, author and time, plus a ticket-count line whose digits are recoloured, and shows
 * the more view when the item has an action URL. setEntryList keeps the caller's list and does not
 * call notifyDataSetChanged, so changes appear only after the view is refreshed.
 */
package com.tormelin.zone.personal.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.view.BookCoverHelper;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.netprotocol.NdMonthTicketData;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 月票
 */
public class TicketAdapter extends SuperAdapter {
    private Activity activity;
    private ArrayList<NdMonthTicketData.Entry> entryList;

    public TicketAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return null != entryList ? entryList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return null != entryList ? entryList.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TicketViewHolder viewHolder = null;
        Object obj = convertView != null ? convertView.getTag() : null;
        // Only a tag of type TicketViewHolder is reused; otherwise a fresh row is inflated and
        // tagged.
        if (null != obj && obj instanceof TicketViewHolder) {
            viewHolder = (TicketViewHolder) obj;
        }
        if (viewHolder == null) {
            convertView = View.inflate(activity, R.layout.meta_ticket_item, null);
            convertView.setBackgroundResource(R.drawable.list_selector);
            viewHolder = new TicketViewHolder();
            convertView.setTag(viewHolder);

            viewHolder.imageView = (RoundedImageView) convertView.findViewById(R.id.imgv);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.author = (TextView) convertView.findViewById(R.id.author);
            viewHolder.record = (TextView) convertView.findViewById(R.id.record);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.more = convertView.findViewById(R.id.more);
        }

        viewHolder.position = position;
        viewHolder.absListView = (AbsListView) parent;

        // Requires that setEntryList was called with a list covering this position.
        NdMonthTicketData.Entry item = entryList.get(position);
        if (null != item) {
            viewHolder.entry = item;

            // The URL is also kept in the holder's imageUrl. The cover loads only while the
            // inherited mDrawablePullover is non-null.
            String imgUrl = viewHolder.imageUrl = item.resImg;
            if (mDrawablePullover != null) {
                BookCoverHelper.loadCover(viewHolder.imageView, imgUrl, null);
            }
            viewHolder.name.setText(item.resName);

            String ticketRecord = activity.getResources().getString(R.string.usergrade_ticket_record);
            String replace = FormatStringUtils.format(ticketRecord, item.ticketCount);

            // 数字单独着色
            viewHolder.record.setText(replace);
            // Each single digit gets its own colour span, including any digit the template itself
            // contains. For example, a count of 12 gives one span over "1" and one over "2".
            SpannableStringBuilder style = new SpannableStringBuilder(
                    viewHolder.record.getText());
            Pattern p = Pattern.compile("[0-9]");
            Matcher m = p.matcher(viewHolder.record.getText());
            while (m.find()) {
                int startPos = m.start();
                int endPos = m.end();
                style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.uniform_text_new)),
                        startPos, endPos,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The styled builder replaces the plain text set above, which was there only so the
            // formatted string could be read back.
            viewHolder.record.setText(style);

            // addTime is shown as given, with no date formatting.
            viewHolder.time.setText(item.addTime);
            viewHolder.author.setText(activity.getResources().getString(R.string.note_author_text) + "：" + item.author);

            // INVISIBLE keeps the more view's space when the item has no action URL.
            viewHolder.more.setVisibility(TextUtils.isEmpty(item.actionUrl) ? View.INVISIBLE : View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Stores the caller's list by reference and triggers no refresh.
     */
    public void setEntryList(ArrayList<NdMonthTicketData.Entry> entryList) {
        this.entryList = entryList;
    }

    public static class TicketViewHolder extends ViewHolder {
        public TextView name, record, time, author;
        public NdMonthTicketData.Entry entry;
        public View more;
    }
}
