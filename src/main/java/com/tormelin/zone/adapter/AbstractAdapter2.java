package com.tormelin.zone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.List;

/**
 * AbstractAdapter whose rows are built by createViewHolder and bound through their ViewHolder,
 * which the row view keeps as its tag.
 */
public abstract class AbstractAdapter2<T, VH extends AbstractAdapter2.ViewHolder<T>> extends AbstractAdapter<T> {

    /**
     * The flag is not used.
     */
    public AbstractAdapter2(Context context, List<T> list, int flag) {
        super(context, list);
    }

    public abstract VH createViewHolder(ViewGroup parent, int viewType);

    /**
     * Shows the given list itself: its owner changes it in place and then notifies the adapter.
     */
    public void pointDataArray(List<T> list) {
        datas = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public View inflateView(@LayoutRes int resId) {
        return inflate(resId);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder = null;
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (VH) convertView.getTag();
        }
        if (holder == null) {
            holder = createViewHolder(parent, getItemViewType(position));
            holder.v.setTag(holder);
        }
        T item = getItem(position);
        holder.data = item;
        holder.bindData(item);
        return holder.v;
    }

    public abstract static class ViewHolder<T> {

        public final View v;
        T data;

        public ViewHolder(View v) {
            this.v = v;
        }

        public T getData() {
            return data;
        }

        public abstract void bindData(T data);
    }
}
