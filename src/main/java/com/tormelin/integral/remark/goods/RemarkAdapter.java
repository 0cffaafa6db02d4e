/*
 * Lists exchange records, appending each list passed to addDataArray after the rows already shown.
 * getView fills a record layout from a LogItem. It wires the right-hand text to the shared click
 * listener only when the record carries a button URL, so the listener can read the record back
 * from the view's tag.
 */
package com.tormelin.integral.remark.goods;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.data.LogItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The exchange records: item image, name, time and state. The state text is a button when the
 * record has an action; its tag is the record.
 */
public class RemarkAdapter extends BaseAdapter {
    private final Context context;
    private final List<LogItem> items = new ArrayList<>();
    private final IDrawablePullover imagePuller = DrawablePulloverFactory.createDrawablePullover();
    private View.OnClickListener buttonClickListener;

    public RemarkAdapter(Context context, List<LogItem> items) {
        this.context = context;
        addDataArray(items);
    }

    /**
     * Appends rather than replaces; a null list only triggers a redraw.
     */
    public void addDataArray(List<LogItem> items) {
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Applies to rows bound after the call; rows already on screen keep the listener they were
     * given until they are bound again.
     */
    public void setButtonClickListener(View.OnClickListener listener) {
        this.buttonClickListener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, so every field below is set on each bind.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.remark_item_layout, null);
        LogItem item = items.get(position);
        ((TextView) view.findViewById(R.id.title)).setText(item.title);
        ((TextView) view.findViewById(R.id.sub_title)).setText(item.time);
        imagePuller.pullForImageView(item.imgUrl, (ImageView) view.findViewById(R.id.image));
        TextView button = view.findViewById(R.id.right_text);
        button.setText(item.btnText);
        // A record with an empty or null button URL gets no listener and is made not clickable.
        // This also clears whatever a recycled row had before.
        boolean hasAction = !TextUtils.isEmpty(item.btnUrl);
        // The tag is set even without an action, so it always points at the record now shown.
        button.setTag(item);
        button.setOnClickListener(hasAction ? buttonClickListener : null);
        button.setClickable(hasAction);
        return view;
    }
}
