/*
 * Feeds CardInfoWrapper items to a RecyclerView of daily coin bundle cards. The adapter builds one
 * BundleResource with type argument 0 and hands that same instance to every ViewHolder it creates.
 * Each ViewHolder wraps a CoinBundleViewHolder that is inflated asynchronously, and on every bind
 * the adapter pushes its current click and countdown listeners into it.
 */
package com.tormelin.pay.bundle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;

public class DailyCoinBundle590Adapter extends AbsRecycleViewAdapter<CardInfoWrapper, DailyCoinBundle590Adapter.ViewHolder> {

    public BundleResource resource;

    public View.OnClickListener clickListener;

    public CountdownView.CountDownListener<CustomCountDowView> countdownListener;

    public DailyCoinBundle590Adapter(Context context) {
        super(context);
        // One shared resource for all holders, created before any holder exists.
        resource = new BundleResource(context, 0);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, CardInfoWrapper cardInfoWrapper, int position, int viewType) {
        // Listeners are reapplied on every bind, so setter changes reach existing holders at their
        // next bind.
        super.onBindViewHolder(holder, cardInfoWrapper, position, viewType);
        holder.setClickListener(clickListener);
        holder.setCountdownListener(countdownListener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same layout and shared resource.
        return new ViewHolder(context, resource);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCountdownListener(CountdownView.CountDownListener<CustomCountDowView> countdownListener) {
        this.countdownListener = countdownListener;
    }

    public static class ViewHolder extends AsyncRecycleViewHolder<CardInfoWrapper, CoinBundleViewHolder> {

        public ViewHolder(Context context, BundleResource resource) {
            super(context, R.layout.item_daily_coin_bundle_590, Utils.dpToPxCtx(205), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 364), false);
            // createStubHolder uses the constructor with no resource, so the shared resource is
            // set here before any data is bound.
            stubHolder.setResource(resource);
        }

        @Override
        public void bindData(CardInfoWrapper cardInfoWrapper, int position) {
            // Only hands over the data; the view work happens in the stub holder's bindData2.
            stubHolder.setData2(cardInfoWrapper);
        }

        @Override
        public CoinBundleViewHolder createStubHolder(AsyncViewStub stub) {
            return new CoinBundleViewHolder(stub);
        }

        public void setClickListener(View.OnClickListener clickListener) {
            stubHolder.setClickListener(clickListener);
        }

        public void setCountdownListener(CountdownView.CountDownListener<CustomCountDowView> countdownListener) {
            stubHolder.setCountdownListener(countdownListener);
        }

        @Override
        public void onViewCreated(@NonNull ViewGroup parent) {
            ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
            if (null != layoutParams) {
                // Forces the row width to wrap content and turns off clipping so child views can
                // draw outside the row bounds.
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            parent.setClipToPadding(false);
            parent.setClipChildren(false);
        }
    }
}
