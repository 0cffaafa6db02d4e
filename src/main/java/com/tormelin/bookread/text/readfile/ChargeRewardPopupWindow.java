/*
 * Shows the same card summary as a centred popup window: coin total, remark text and a swipeable
 * strip of extra rewards. The nested ViewHolder's bind looks up every view and applies day or
 * night styling. The constructor then fetches that holder through getViewHolder and fills it from
 * the CardInfo, so bind must already have run by the time getViewHolder returns. The reward
 * adapter doubles as the ViewPager2 page transformer, shrinking, sliding and fading neighbouring
 * covers, and a page-change callback copies the selected reward's name into a label. The close
 * button dismisses the popup itself.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.math.MathUtils;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.frame.window.CenterPopupWindow;
import com.tormelin.frame.window.DownUpPopupWindow;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.frameutil.SpanHelper;
import com.tormelin.libutil.FormatHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.setting.SettingContent;
import com.tormelin.utilfile.view.TextUtils;
import com.tormelin.widgets.ColorStateListFactory;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChargeRewardPopupWindow extends CenterPopupWindow<ChargeRewardPopupWindow.ViewHolder> {

    /**
     * A plain view holder whose fields stay null until bind runs on the inflated layout.
     */
    public static class ViewHolder implements DownUpPopupWindow.ViewHolder {

        public ExtendRewardAdapter rewardAdapter;
        public ViewPager2 rewardsPager;
        public TextView title;
        public TextView subTitle;
        public Group rewardPart;
        public ImageView closeButton;
        public View background;
        public TextView rewardTitle;
        public ImageView rewardIcon;
        public View dividerLeft;
        public View dividerRight;

        @Override
        public void bind(View view) {
            Context context = view.getContext();
            rewardTitle = view.findViewById(R.id.reward_title);
            subTitle = view.findViewById(R.id.sub_title);
            rewardsPager = view.findViewById(R.id.rewards);
            rewardPart = view.findViewById(R.id.reward_part);
            // Day or night mode is read once here and decides every colour chosen in bind.
            boolean isDayMode = SettingContent.getInstance().isDayMode();
            rewardIcon = view.findViewById(R.id.icon_reward);
            // Night mode tints the reward icon with translucent black; day mode shows it
            // unchanged.
            rewardIcon.setImageDrawable(isDayMode ? ResourceExtractor.getDrawable(R.drawable.icon_pay_sub_reward) : ResourceExtractor.getTintedDrawable(Color.parseColor("#1A000000"), R.drawable.icon_pay_sub_reward));

            dividerLeft = view.findViewById(R.id.divider_left);
            dividerRight = view.findViewById(R.id.divider_right);

            // The same colours go to both dividers with opposite orientations, so the first colour
            // sits at each divider's outer end and the second toward the centre.
            int[] colors;
            if (isDayMode) {
                colors = new int[]{Color.parseColor("#ffffff"), Color.parseColor("#f0d7e3")};
            } else {
                colors = new int[]{Color.parseColor("#252525"), Color.parseColor("#787878")};
            }
            dividerLeft.setBackground(GradientDrawableFactory.create(context, colors, GradientDrawable.Orientation.LEFT_RIGHT));
            dividerRight.setBackground(GradientDrawableFactory.create(context, colors, GradientDrawable.Orientation.RIGHT_LEFT));

            closeButton = view.findViewById(R.id.close);

            int closeColor = Color.parseColor(isDayMode ? "#FFD28FA7" : "#FF5A5A5A");
            closeButton.setImageDrawable(ResourceExtractor.getTintedDrawable(closeColor, R.drawable.icon_batch_buy_close));

            title = view.findViewById(R.id.title);
            background = view.findViewById(R.id.bg);

            GradientDrawable drawable;

            if (isDayMode) {
                // Eight evenly spaced stops: the pink first colour fades to white within the top
                // seventh of the height, and the remaining stops keep the rest white.
                drawable = GradientDrawableFactory.create(context, new int[]{Color.parseColor("#FFFEE8F0"), Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE}, GradientDrawable.Orientation.TOP_BOTTOM);
            } else {
                drawable = GradientDrawableFactory.create(context, Color.parseColor("#FF252525"), 0, 0, 0);
            }

            drawable.setCornerRadius(Utils.dpToPxCtx(24));

            background.setBackground(drawable);

            // The adapter is created before setPageTransformer, which reuses it as the
            // transformer.
            rewardAdapter = new ExtendRewardAdapter(context);
            rewardsPager.setAdapter(rewardAdapter);
            // Three pages are kept on each side, so the neighbours pulled inward by the
            // transformer remain laid out.
            rewardsPager.setOffscreenPageLimit(3);
            rewardsPager.setPageTransformer(rewardAdapter);
            rewardsPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                }
            });

            // Unlike the dialog's holder, this holder calls applyViewMode in both modes and passes
            // the current mode flag.
            ViewModeWorker.applyViewMode(view, isDayMode);
        }
    }

    /**
     * The card's real remark is converted with FormatHelper.toHtml and then parsed by
     * Html.fromHtml.
     */
    private static CharSequence getRemarkText(CardInfo card) {
        return Html.fromHtml(FormatHelper.toHtml(card.getRealRemark()));
    }

    /**
     * Fills the already-bound holder from the card; every line here depends on bind having
     * populated the holder's fields.
     */
    public ChargeRewardPopupWindow(Context context, CardInfo card) {
        super(context, null);
        ChargeRewardPopupWindow.ViewHolder holder = getViewHolder();

        // The title is the total plus a space and the localized coin-worth string, styled via
        // applyIntegerSpanStyled with 1.3f and the uniform_text_new colour.
        holder.title.setText(SpanHelper.applyIntegerSpanStyled(context, card.total + " " +
                ResourceExtractor.getString(R.string.package_coinworth_title), 1.3f, ResourceExtractor.getColor(R.color.uniform_text_new), Color.WHITE));

        // False for a null or empty list; this flag drives both the section's visibility and the
        // bottom padding.
        boolean hasReward = null != card.extCardRewards && card.extCardRewards.size() > 0;

        if (hasReward) {
            holder.rewardAdapter.setDataArray(card.extCardRewards);
            // Reapplies the transformer so the new pages get scale, offset and alpha immediately.
            holder.rewardsPager.requestTransform();
        }

        holder.rewardPart.setVisibility(hasReward ? View.VISIBLE : View.GONE);

        // Close dismisses the popup directly and then reports the click for tracking.
        holder.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The remark is built in the lambda passed to asyncBuildAndSetText, so subTitle may be set
        // after the constructor returns.
        TextUtils.INSTANCE.asyncBuildAndSetText(holder.subTitle, () -> getRemarkText(card));

        // Bottom padding is 25dp when the reward strip is shown and 42dp when it is gone.
        holder.background.setPadding(0, 0, 0, Utils.dpToPxCtx(hasReward ? 25 : 42));

        // A second page-change callback, registered after the holder's own, writes the selected
        // reward's name; a null item leaves the label unchanged.
        holder.rewardsPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                ProtocolData.ExtCardReward reward = holder.rewardAdapter.getItem(position);

                if (null == reward) {
                    return;
                }

                holder.rewardTitle.setText(reward.name);
            }
        });
    }

    @Override
    public View createContentView(Context context) {
        // Inflated without a parent view.
        return View.inflate(context, R.layout.layout_charge_reward, null);
    }

    @Override
    public ChargeRewardPopupWindow.ViewHolder createViewHolder() {
        return new ChargeRewardPopupWindow.ViewHolder();
    }

    /**
     * Works like the dialog's adapter: it shows the reward list, and each page is scaled, shifted
     * and faded according to its position.
     */
    public static class ExtendRewardAdapter extends AbsRecycleViewAdapter<ProtocolData.ExtCardReward, ExtendRewardAdapter.ViewHolder> implements ViewPager2.PageTransformer {

        public ExtendRewardAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflateView(R.layout.layout_charge_reward_item, parent);
            return new ViewHolder(view);
        }

        @Override
        public void transformPage(@NonNull View page, float position) {
            // Pages lacking the holder tag are skipped.
            ViewHolder viewHolder = (ViewHolder) page.getTag(R.id.style_view_holder);
            if (null == viewHolder) {
                return;
            }
            int height = viewHolder.coverImage.getHeight();
            int width = viewHolder.coverImage.getWidth();

            viewHolder.coverImage.setPivotY(height / 2);

            // Scale is 1 at the centre, 1 - |position| * 0.2 within one page (0.5 gives 0.9) and
            // 0.8 beyond; only scaleY is set, around the vertical centre.
            float scale = Math.abs(position) > 1 ? 0.8f : 1 - Math.abs(position) * 0.19999999f;
            scale = Math.min(1, scale);

            // The translation below places neighbouring pages 1.2 cover widths apart: with a
            // 1000px page and a 500px cover, position 1 shifts by -400px.
            viewHolder.coverImage.setScaleY(scale);

            // 获取偏移量
            float offset = -(page.getWidth() - width * 1.2f) * position;
            // 设置偏移量
            page.setTranslationX(offset);

            Drawable foregroundDrawable = viewHolder.coverImage.getDrawable();

            if (null != foregroundDrawable) {
                // Alpha is 255 at the centre page and is floored at 0.7 * 255 = 178 once
                // |position| reaches 0.3.
                foregroundDrawable.setAlpha((int) (0xff * MathUtils.clamp(1 - Math.abs(position), 0.7, 1d)));
            }
        }

        public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.ExtCardReward> {

            public ImageView coverImage;

            public ViewHolder(View itemView) {
                super(itemView, 0);

                coverImage = itemView.findViewById(R.id.cover);

                // Night mode adds a 10%-alpha black foreground over the cover, decided once when
                // the holder is created.
                if (!SettingContent.getInstance().isDayMode()) {
                    coverImage.setForeground(GradientDrawableFactory.create(coverImage.getContext(), ColorStateListFactory.applyAlpha(Color.BLACK, 0.1f), 0, 0, Utils.dpToPxCtx(11)));
                }
            }

            @Override
            public void bindData(ProtocolData.ExtCardReward reward, int position) {
                // Passes reward.imgUrl and the cover view to a new drawable pullover.
                DrawablePulloverFactory.createDrawablePullover().pullForImageView(reward.imgUrl, 0, coverImage);
            }
        }
    }
}
