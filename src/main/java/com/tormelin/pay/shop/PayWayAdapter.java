/*
 * Lists third-party payment methods from ThirdPayInfo entries. Each entry shows a remote icon and
 * an optional red corner badge with tip text. Each holder keeps a reference to its adapter, so it
 * reads the selection state at bind time and the exposure callback at exposure time. Replacing the
 * adapter's exposeCallBack therefore affects holders that already exist.
 */
package com.tormelin.pay.shop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.tormelin.R;
import com.tormelin.analytics.Exposable;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.creator.ViewHolderExposeCallBack;

public class PayWayAdapter extends AbsRecycleViewAdapter<ThirdPayInfo, PayWayAdapter.PayTabViewHolder> {

    public boolean selectable;

    public ViewHolderExposeCallBack<PayTabViewHolder> exposeCallBack;

    public PayWayAdapter(Context context, ViewHolderExposeCallBack<PayTabViewHolder> exposeCallBack) {
        // Defaults selectable to false.
        this(context, false, exposeCallBack);
    }

    public PayWayAdapter(Context context, boolean selectable, ViewHolderExposeCallBack<PayTabViewHolder> exposeCallBack) {
        super(context);
        this.selectable = selectable;
        this.exposeCallBack = exposeCallBack;
    }

    @NonNull
    @Override
    public PayTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PayTabViewHolder(inflateView(R.layout.list_item_pay_way), this);
    }

    public static class PayTabViewHolder extends AbsRecycleViewHolder<ThirdPayInfo> implements Exposable {

        public ImageView icon;
        public TextView cornerView;

        public PayWayAdapter adapter;

        public PayTabViewHolder(View view, PayWayAdapter adapter) {
            super(view, 0);
            this.adapter = adapter;
            Context context = view.getContext();
            icon = (ImageView) view.findViewById(R.id.icon);
            cornerView = (TextView) view.findViewById(R.id.corner);

            // The radius is computed once and applied to the badge's background shape.
            int cornerRadius = Utils.dpToPxCtx(7.0F);

            // The values are x/y pairs, one pair per corner; only the second and fourth corners
            // get the 7dp radius, and the others stay square.
            GradientDrawable cornerDrawable = GradientDrawableFactory.create(context, Color.parseColor("#ff2e43"), 0, 0, new float[]{
                    0, 0,
                    cornerRadius, cornerRadius,
                    0, 0,
                    cornerRadius, cornerRadius
            });
            ViewCompat.setBackground(cornerView, cornerDrawable);
        }

        @Override
        public void expose() {
            // Reads the callback from the adapter at each exposure instead of copying it into the
            // holder, and reports nothing if there is no adapter or no callback.
            if (adapter != null) {
                ViewHolderExposeCallBack<PayTabViewHolder> exposeCallBack = adapter.exposeCallBack;
                if (exposeCallBack != null) {
                    exposeCallBack.onExpose(this);
                }
            }
        }

        @Override
        public void bindData(ThirdPayInfo thirdPayInfo, int position) {
            // The icon's selected state follows the adapter's selection, so the icon's
            // state-dependent drawable changes with it.
            icon.setSelected(adapter.isSelected(thirdPayInfo));
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(thirdPayInfo.imgUrl, icon);
            // An empty tip hides the badge. Text is only set when the badge is visible, so a
            // hidden recycled badge may still hold old text, but it is never shown.
            boolean tipEmpty = StringUtil.isEmpty(thirdPayInfo.tip);
            cornerView.setVisibility(tipEmpty ? View.GONE : View.VISIBLE);
            if (!tipEmpty) {
                cornerView.setText(thirdPayInfo.tip);
            }
        }
    }
}
