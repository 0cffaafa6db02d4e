/*
 * Shows bundle purchase records in a popup window. createContentView inflates the list layout, and
 * createViewHolder supplies a BundleViewHolder whose bind method puts a BundleRecordAdapter into
 * the recycler view. setBundleData then pushes the response's buyCards into that adapter, so it
 * needs bind to have run first.
 */
package com.tormelin.pay.bundle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.frame.window.AbsPopupWindow;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.MaxHeightRecyclerView;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class BundleDetailListPopWindow extends AbsPopupWindow<BundleDetailListPopWindow.BundleViewHolder> {


    public BundleDetailListPopWindow(Context context) {
        super(context, null);
    }

    public BundleDetailListPopWindow(Context context, View view) {
        super(context, view);
    }

    @Override
    public View createContentView(Context context) {
        // Inflated without a parent, so the layout's root gets no layout params from a container
        // here.
        return LayoutInflater.from(context).inflate(R.layout.bundle_record_list_layout, null);
    }

    public void setBundleData(ProtocolData.NewResponse3708 protocolData) {

        // The cast relies on createViewHolder returning a BundleViewHolder, and the adapter exists
        // only after bind.
        BundleViewHolder bundleViewHolder = (BundleViewHolder) getViewHolder();
        // Hands the list to the adapter as it is; a null protocolData throws here.
        bundleViewHolder.adapter.setDataArray(protocolData.buyCards);
    }

    @Override
    public int getAlpha() {
        return 0;
    }

    @Override
    public int getAnimationStyle() {
        return 0;
    }

    @Override
    public BundleViewHolder createViewHolder() {
        return new BundleViewHolder();
    }

    public static class BundleViewHolder implements AbsPopupWindow.ViewHolder {

        public MaxHeightRecyclerView recyclerView;
        /**
         * Created in bind for the content view's context; setBundleData feeds it.
         */
        public BundleRecordAdapter adapter;

        @Override
        public void bind(View v) {
            recyclerView = v.findViewById(R.id.bundle_list);
            adapter = new BundleRecordAdapter(v.getContext());
            recyclerView.setAdapter(adapter);
        }
    }

    public static class BundleAdapter extends AbsRecycleViewAdapter<Object, BundleHolder> {

        public BundleAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public BundleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching, so the item's layout params match the
            // parent type.
            return new BundleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bundle_record_item_layout, parent, false));
        }
    }

    public static class BundleHolder extends AbsRecycleViewHolder {

        public BundleHolder(View itemView) {
            super(itemView, 0);
        }

        @Override
        public void bindData(Object o, int position) {

        }
    }
}
