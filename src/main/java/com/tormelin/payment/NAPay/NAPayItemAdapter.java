/*
 * Renders ChargeItem_3703 rows with one holder type and routes every row click through
 * internalClickListener to the listener the screen sets. bind stores each item as its row's tag,
 * which is how the screen's click listener recovers the item. bind also drives the row background
 * through setSelected from item.isDfault. setItems replaces the list and redraws every row.
 */
package com.tormelin.payment.NAPay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.data.DensityUrl;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.data.ChargeItem_3703;
import com.tormelin.widgets.GradientDrawableFactory;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class NAPayItemAdapter extends RecyclerView.Adapter<NAPayItemAdapter.BaseViewHolder> {

    /**
     * Starts empty so getItemCount is 0 before setItems; setItems keeps the caller's list itself
     * rather than a copy.
     */
    public List<ChargeItem_3703> items = new ArrayList<>();

    public View.OnClickListener itemClickListener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        BaseViewHolder holder;
        Context context = parent.getContext();
        // Every row is built the same way, since getItemViewType always returns 0.
        view = View.inflate(context, R.layout.local_pay_item, null);

        holder = new CommonViewHolder(view);
        // All holders share this one listener; the tapped item is told apart by the row's tag.
        holder.setClickListener(internalClickListener);
        return holder;
    }

    public View.OnClickListener internalClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Clicks before setItemClickListener, or after it is set to null, reach only the
            // tracking call.
            if (itemClickListener != null) {
                itemClickListener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A null list would make getItemCount fail, since it calls items.size().
     */
    public void setItems(List<ChargeItem_3703> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public static class CommonViewHolder extends BaseViewHolder {
        public TextView titleView;
        public TextView priceView;
        public ImageView cornerView;

        public CommonViewHolder(View itemView) {
            // The 0 passed as viewType is not stored by BaseViewHolder.
            super(itemView, 0);

            Context context = itemView.getContext();

            titleView = itemView.findViewById(R.id.tv_title);
            priceView = itemView.findViewById(R.id.tv_price);
            cornerView = itemView.findViewById(R.id.iv_corner);

            //设置背景
            int defaultColor = Color.WHITE;
            int defaultBorderColor = Color.parseColor("#e5e5e5");
            int defaultBorderSize = Utils.dpToPxInt(1);
            int defaultBackAngle = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 6);
            // Both shapes use a 6 dp corner radius and a 1 dp border and differ in fill and border
            // colour. The selector is built once per holder and reused across every bind.
            GradientDrawable defaultDrawable = GradientDrawableFactory.create(context, defaultColor, defaultBorderColor, defaultBorderSize, defaultBackAngle);

            int selectedColor = Color.parseColor("#eaf4ff");
            int selectedBorderColor = Color.parseColor("#3399ff");
            int selectBorderSize = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 1);
            int selectBackAngle = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 6);
            GradientDrawable selectDrawable = GradientDrawableFactory.create(context, selectedColor, selectedBorderColor, selectBorderSize, selectBackAngle);

            Drawable normalDrawable = GradientDrawableFactory.createSelector(defaultDrawable, selectDrawable);

            ViewCompat.setBackground(itemView, normalDrawable);
        }

        @Override
        public void bind(ChargeItem_3703 item) {
            // The selected state, and with it the background chosen from the selector, is taken
            // from item.isDfault on each bind.
            itemView.setSelected(item.isDfault);

            // detail goes into tv_title and title into tv_price, as the fields stand.
            titleView.setText(item.detail);
            priceView.setText(item.title);

            // The corner image is shown only for a non-empty firstChargeMultiple, loaded from the
            // address DensityUrl.append builds from it. Otherwise it is hidden, which also covers
            // a recycled row that showed one before.
            if (!TextUtils.isEmpty(item.firstChargeMultiple)) {
                cornerView.setVisibility(View.VISIBLE);
                DrawablePulloverFactory.createDrawablePullover().pullForImageView(DensityUrl.append(item.firstChargeMultiple), R.drawable.local_pay_plus, cornerView);
            } else {
                cornerView.setVisibility(View.GONE);
            }

            // Set on every bind so a recycled row never hands the click listener its previous
            // item.
            itemView.setTag(item);
        }
    }

    /**
     * Base holder whose bind does nothing; the viewType argument of the second constructor is
     * ignored.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(ChargeItem_3703 item) {
        }

        public void setClickListener(View.OnClickListener clickListener) {
            itemView.setOnClickListener(clickListener);
        }

        public BaseViewHolder(View itemView, int viewType) {
            super(itemView);
        }
    }
}
