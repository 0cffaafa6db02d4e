/*
 * Grid adapter for one page of one smiley tab. It reads the tab's list from Smileyhelper on each
 * call, shows the page-th slice of it and appends the delete key as the last cell.
 */
package com.tormelin.chat.smiley;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tormelin.R;

import java.util.List;

/**
 * One page of a smiley tab: up to PAGE_ITEM_COUNT smileys, then the delete key (an empty smiley).
 */
public class SmileyAdapter extends BaseAdapter {
    private static final Smiley DELETE_KEY = new Smiley(0);
    private final Context context;
    private final int tab;
    public int page;

    public SmileyAdapter(Context context, int tab) {
        this.context = context;
        this.tab = tab;
    }

    private List<Smiley> list() {
        return Smileyhelper.getInstance().getSmileyList(tab);
    }

    private int pageSize() {
        List<Smiley> list = list();
        int size = list == null ? 0 : list.size();
        // Counts the items left after earlier pages, capped at PAGE_ITEM_COUNT and floored at 0.
        // With a cap of 20 and 45 smileys, page 2 holds 5 and page 3 holds 0.
        return Math.max(0, Math.min(Smileyhelper.PAGE_ITEM_COUNT, size - page * Smileyhelper.PAGE_ITEM_COUNT));
    }

    @Override
    public int getCount() {
        // The extra cell is the delete key, so even an empty page has one item.
        return pageSize() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < pageSize() ? list().get(page * Smileyhelper.PAGE_ITEM_COUNT + position) : DELETE_KEY;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(context, R.layout.smiley_item, null);
        ImageView image = view.findViewById(R.id.smiley_img);
        Smiley smiley = (Smiley) getItem(position);
        // This is an identity check against the shared DELETE_KEY, so a real smiley with id 0 is
        // still drawn as itself.
        if (smiley == DELETE_KEY) {
            image.setImageResource(R.drawable.smiley_key_normal);
        } else {
            Smileyhelper.getInstance().setSmileyImage(context, image, smiley.value, smiley.imagePath);
        }
        return view;
    }
}
