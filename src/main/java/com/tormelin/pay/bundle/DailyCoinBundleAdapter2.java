/*
 * Binds a list of ChargeBonus_3708 records into bundle cards. Each card shows an icon, a title, a
 * buy button, either a coin-total line or an expiry date, and up to three coin amounts with
 * images. The adapter builds every holder from one layout and hands it the adapter's exposure
 * callback. On each bind it reattaches the adapter's current click listener to the buy button.
 * bindData stores the record as the button's tag so that listener can tell which bundle was
 * tapped, and expose() passes the holder to the callback when one exists.
 */
package com.tormelin.pay.bundle;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.tormelin.R;
import com.tormelin.analytics.Exposable;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.data.DensityUrl;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.frameutil.SpanHelper;
import com.tormelin.libutil.FormatHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.data.ChargeBonus_3708;
import com.tormelin.utilfile.view.TextUtils;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.creator.ViewHolderExposeCallBack;

import java.lang.ref.WeakReference;

public class DailyCoinBundleAdapter2 extends AbsRecycleViewAdapter<ChargeBonus_3708, DailyCoinBundleAdapter2.ViewHolder> {

    /**
     * Passed to every holder made in onCreateViewHolder. It may be null, and then expose() reports
     * nothing.
     */
    public final ViewHolderExposeCallBack<ViewHolder> exposeCallBack;

    /**
     * Read on every bind, so a listener set later reaches only holders bound after the change.
     */
    public View.OnClickListener clickListener;

    public DailyCoinBundleAdapter2(Context context, ViewHolderExposeCallBack<ViewHolder> exposeCallBack) {
        super(context);
        this.exposeCallBack = exposeCallBack;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ChargeBonus_3708 o, int position, int type) {
        super.onBindViewHolder(holder, o, position, type);
        // Set on every bind rather than once at creation, so recycled holders always carry the
        // listener that is current at bind time.
        holder.buyButton.setOnClickListener(clickListener);
    }

    public static class ViewHolder extends AbsRecycleViewHolder<ChargeBonus_3708> implements Exposable {
        public ImageView iconView;
        public TextView bgBonusView;
        public TextView buyButton;
        public TextView titleView;
        public View bgBuyView;
        public TextView coinsTotalView;
        public TextView coinsTotalMsgView;
        public View group2View;
        public TextView titleExpireView;
        public TextView expireView;
        public ImageView coin1View;
        public TextView value1View;
        public ImageView coin2View;
        public TextView value2View;
        public ImageView coin3View;
        public TextView value3View;

        public ViewHolderExposeCallBack<ViewHolder> exposeCallBack;

        public ViewHolder(View itemView, ViewHolderExposeCallBack<ViewHolder> exposeCallBack) {
            super(itemView, 0);
            iconView = itemView.findViewById(R.id.icon);
            bgBonusView = itemView.findViewById(R.id.bg_bonus);
            buyButton = itemView.findViewById(R.id.buy);
            titleView = itemView.findViewById(R.id.title);
            bgBuyView = itemView.findViewById(R.id.bg_buy);
            coinsTotalView = itemView.findViewById(R.id.coins_total);
            coinsTotalMsgView = itemView.findViewById(R.id.coins_total_msg);
            group2View = itemView.findViewById(R.id.group_2);
            titleExpireView = itemView.findViewById(R.id.title_expire);
            expireView = itemView.findViewById(R.id.expire);
            coin1View = itemView.findViewById(R.id.coin1);
            value1View = itemView.findViewById(R.id.value);
            coin2View = itemView.findViewById(R.id.coin2);
            value2View = itemView.findViewById(R.id.value2);
            coin3View = itemView.findViewById(R.id.coin3);
            value3View = itemView.findViewById(R.id.value3);
            this.exposeCallBack = exposeCallBack;
            // Built once per holder because this white drawable, made with 12dp converted to
            // pixels, does not depend on the record.
            ViewCompat.setBackground(bgBuyView, GradientDrawableFactory.create(itemView.getContext(), Color.WHITE, 0, 0, Utils.dpToPxCtx(12F)));
        }

        @Override
        public void bindData(ChargeBonus_3708 data, int position) {
            Context context = itemView.getContext();

            // Records whose type is 3 get the alternate set of backgrounds and text colours chosen
            // below. Every other type gets the default set.
            boolean isPlus = 3 == data.type;

            bgBonusView.setBackgroundResource(isPlus ? R.drawable.bg_coin_bundle_bonus_plus : R.drawable.bg_coin_bundle_bonus);
            buyButton.setBackgroundResource(isPlus ? R.drawable.bg_coin_bundle_buy_plus : R.drawable.bg_coin_bundle_buy);
            itemView.setBackgroundResource(isPlus ? R.drawable.bg_coin_bundle2_plus : R.drawable.bg_coin_bundle2);

            // The two coin-total views share one colour pair. The expiry views below use the same
            // alternate colour but a different default colour.
            coinsTotalView.setTextColor(Color.parseColor(isPlus ? "#ff8c73" : "#808bf5"));
            coinsTotalMsgView.setTextColor(Color.parseColor(isPlus ? "#ff8c73" : "#808bf5"));

            titleExpireView.setTextColor(Color.parseColor(isPlus ? "#ff8c73" : "#6672cc"));
            expireView.setTextColor(Color.parseColor(isPlus ? "#ff8c73" : "#6672cc"));

            // Each image URL is passed through DensityUrl.append before loading, and the icon is
            // reloaded on every bind.
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(DensityUrl.append(data.imgUrl), iconView);

            boolean isEmpty = StringUtil.isEmpty(data.btnName);
            // This visibility is provisional and is set again after the expiry check. The text is
            // applied only when a name exists, so an empty name leaves the old text on a hidden
            // button.
            buyButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            if (!isEmpty) {
                buyButton.setText(SpanHelper.applyDecimalSpan(context, data.btnName, 1.7F, Color.WHITE, 1));
            }

            titleView.setText(data.title);

            // The click listener in OldCoinBundleViewHolder reads this tag to find out which
            // bundle was tapped.
            buyButton.setTag(R.id.style_click_wrap_data, data);

            // When allGetCoins is empty the total text is not reset. The total views are hidden
            // further down, so stale text from a recycled holder stays out of sight.
            if (!StringUtil.isEmpty(data.allGetCoins)) {
                // The text is built asynchronously. Holding the context weakly stops a pending
                // build from keeping it alive, and a destroyed activity yields an empty string
                // instead of a styled one.
                WeakReference<Context> c = new WeakReference<>(context);
                TextUtils.INSTANCE.asyncBuildAndSetText(coinsTotalView, () -> {
                    Context context1 = c.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(context1)) {
                        return "";
                    }
                    // The HTML markup from allGetCoins is parsed, then its integer part is
                    // enlarged 1.3 times and coloured white.
                    return SpanHelper.applyIntegerSpanWithColor(context1, Html.fromHtml(FormatHelper.toHtml(data.allGetCoins)), 1.3F, Color.WHITE);
                });
                coinsTotalMsgView.setText(data.allGetCoinsRemark);

            }

            // With an expire time the expire info replaces the coin total and the buy button.
            isEmpty = StringUtil.isEmpty(data.expireTime);
            // Example: expireTime empty and allGetCoins "500" gives a visible total. Any non-empty
            // expireTime hides the total whatever allGetCoins holds.
            boolean showTotal = isEmpty && !StringUtil.isEmpty(data.allGetCoins);
            coinsTotalView.setVisibility(showTotal ? View.VISIBLE : View.GONE);
            coinsTotalMsgView.setVisibility(showTotal ? View.VISIBLE : View.GONE);
            // This runs after the btnName check, so it keeps the button hidden when btnName is
            // empty.
            buyButton.setVisibility(isEmpty && !StringUtil.isEmpty(data.btnName) ? View.VISIBLE : View.GONE);

            // The expiry label and value appear together, and only when expireTime is present.
            expireView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            titleExpireView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

            if (!isEmpty) {
                // The date text is set only when the views are shown, so hidden expiry views may
                // keep a previous card's date.
                expireView.setText(Utils.formatDisplayDate(data.expireTime, true));
            }

            isEmpty = StringUtil.isEmpty(data.atOnceGetAwartCoin);
            // The second coin group appears only when atOnceGetAwartCoin is non-empty. Its image
            // URL is loaded only in that case.
            group2View.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            if (!isEmpty) {
                value2View.setText(String.valueOf(data.atOnceGetAwartCoin));
                DrawablePulloverFactory.createDrawablePullover().pullForImageView(DensityUrl.append(data.atOnceGetAwartCoinImgUrl), coin2View);
            }

            // The first and third amounts are always shown. They are converted with
            // String.valueOf, so an empty field still prints as its string form.
            value1View.setText(String.valueOf(data.atOnceGetCoins));
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(DensityUrl.append(data.atOnceGetCoinsImgUrl), coin1View);

            value3View.setText(String.valueOf(data.dailyGetCoins));
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(DensityUrl.append(data.dailyGetCoinsImgUrl), coin3View);
        }

        @Override
        public void expose() {
            // The callback is optional, so exposure is reported only when one was supplied.
            if (exposeCallBack != null) {
                exposeCallBack.onExpose(this);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder receives the same callback that the adapter was constructed with.
        return new ViewHolder(inflateView(R.layout.item_daily_coin_bundle_2, parent), exposeCallBack);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
