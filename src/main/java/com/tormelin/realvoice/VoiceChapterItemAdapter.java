package com.tormelin.realvoice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapter list of an audiobook; a row's holder is its view's tag, and a tap on a row's action
 * goes to the child click listener with the row's data as the view's tag.
 */
public abstract class VoiceChapterItemAdapter extends BaseAdapter {

    public abstract static class VoiceViewHolder {
        public final View view;

        public VoiceViewHolder(View view) {
            this.view = view;
            view.setTag(this);
        }

        public abstract void bindData(VoiceChapterItemData data);
    }

    public final Context context;
    public List<VoiceChapterItemData> data = new ArrayList<>();
    public View.OnClickListener childClickListener;

    public VoiceChapterItemAdapter(Context context) {
        this.context = context;
    }

    public void setChildClickListener(View.OnClickListener listener) {
        childClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void setDataArray(List data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public abstract VoiceViewHolder createViewHolder(ViewGroup parent);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public VoiceChapterItemData getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoiceViewHolder holder = convertView == null ? createViewHolder(parent) : (VoiceViewHolder) convertView.getTag();
        holder.bindData(getItem(position));
        return holder.view;
    }
}
