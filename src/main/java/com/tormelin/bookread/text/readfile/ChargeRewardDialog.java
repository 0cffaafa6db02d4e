/*
 * Shows a card's coin total, remark text and a swipeable strip of extra rewards as a fragment
 * dialog. show hands DialogFragmentHelper a creator that builds the dialog together with a
 * ViewHolder already carrying the CardInfo. The holder's initView creates the binding and applies
 * day or night styling, and only then can bindData2 fill in the data. The reward adapter doubles
 * as the ViewPager2 page transformer, shrinking, sliding and fading neighbouring covers, while a
 * page-change callback copies the selected reward's name into a label. The close button forwards
 * to the inherited closeListener; isDismissOnBack reports false and cancel-on-touch-outside is
 * turned off.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.math.MathUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.databinding.LayoutChargeRewardBinding;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.frame.inflate.DialogViewStubHolder;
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

public class ChargeRewardDialog extends BaseDialogFragmentWithViewHolder<CardInfo, ChargeRewardDialog.ViewHolder> {

    /**
     * Fragment tag that show passes to DialogFragmentHelper along with the creator.
     */
    public final static String DIALOG_TAG = "reward_dialog";

    /**
     * The dialog is built lazily inside a creator callback; the captured CardInfo reaches the
     * dialog only through the pre-built ViewHolder, not through fragment arguments.
     */
    public static void show(AppCompatActivity activity, CardInfo info) {
        DialogFragmentHelper.show(activity, new DialogFragmentHelper.DialogFragmentCreator() {
            @Nullable
            @Override
            public DialogFragment create(@Nullable FragmentActivity activity) {
                // With no activity the creator yields null instead of a dialog.
                if (activity == null) {
                    return null;
                }
                ChargeRewardDialog dialog = new ChargeRewardDialog();
                ChargeRewardDialog.ViewHolder viewHolder = new ChargeRewardDialog.ViewHolder(activity);
                // Data is stored on the holder first and bound by bindData2 once initView has
                // run.
                viewHolder.setData2(info);
                dialog.viewHolder = viewHolder;

                return dialog;
            }
        }, DIALOG_TAG);
    }

    /**
     * Reports false for dismiss-on-back, so the back key is not treated as a dismiss request for
     * this dialog.
     */
    @Override
    public boolean isDismissOnBack() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both settings are made here, in onCreate, right after the base class's onCreate.
        setCanceledOnTouchOutside(false);
        setGravityBottom(false);
    }

    /**
     * Holds the views of one dialog; binding and rewardAdapter are both created in initView, so
     * bindData2 has nothing to work on before initView runs.
     */
    public static class ViewHolder extends DialogViewStubHolder<CardInfo> implements View.OnClickListener {

        public LayoutChargeRewardBinding binding;
        /**
         * Converts the card's real remark to HTML with FormatHelper and parses it into styled
         * text; bindData2 passes it as a builder to asyncBuildAndSetText rather than calling it
         * directly.
         */
        private static CharSequence getRemarkText(CardInfo card) {
            return Html.fromHtml(FormatHelper.toHtml(card.getRealRemark()));
        }

        /**
         * Created in initView and filled in bindData2; it is null before initView.
         */
        public ExtendRewardAdapter rewardAdapter;

        public ViewHolder(@NonNull Context context) {
            super(context, R.layout.layout_charge_reward);
        }

        @Override
        public void bindData2(View view, CardInfo card) {
            // bindData2 can be reached before initView has created the binding; nothing is bound
            // then.
            if (null == binding) {
                return;
            }

            // The title reads as the total, a space and the localized coin-worth string, e.g. a
            // total of 300 gives "300 " followed by that string; applyIntegerSpanStyled receives
            // 1.3f, a red colour and white.
            binding.title.setText(SpanHelper.applyIntegerSpanStyled(getContext2(), card.total + " " +
                    ResourceExtractor.getString(R.string.package_coinworth_title), 1.3f, Color.parseColor("#ff2122"), Color.WHITE));

            // False for both a null and an empty reward list, which hides the whole reward
            // section.
            boolean hasReward = null != card.extCardRewards && !card.extCardRewards.isEmpty();

            if (hasReward) {
                rewardAdapter.setDataArray(card.extCardRewards);
                // requestTransform reapplies the page transformer, so the freshly set pages get
                // their scale, offset and alpha without waiting for a scroll.
                binding.rewards.requestTransform();
            }

            binding.rewardPart.setVisibility(hasReward ? View.VISIBLE : View.GONE);

            // The remark is built by the lambda inside asyncBuildAndSetText, so subTitle may be
            // filled after bindData2 returns.
            TextUtils.INSTANCE.asyncBuildAndSetText(binding.subTitle, () -> getRemarkText(card));
        }

        @Override
        public void initView(@NonNull View view) {
            // Once this binding is assigned, later bindData2 calls stop returning early.
            binding = LayoutChargeRewardBinding.bind(view);
            boolean isDay = isDayMode();
            Context context = getContext2();
            // Day mode uses the icon as is; night mode tints it with a translucent black.
            binding.iconReward.setImageDrawable(isDay ? ResourceExtractor.getDrawable(R.drawable.icon_pay_sub_reward) : ResourceExtractor.getTintedDrawable(Color.parseColor("#1A000000"), R.drawable.icon_pay_sub_reward));
            // The same two colours feed both dividers with opposite orientations, so the first
            // colour sits at each divider's outer end and the second at the end nearer the centre.
            int[] colors;
            if (isDay) {
                colors = new int[]{Color.parseColor("#ffffff"), Color.parseColor("#f0d7e3")};
            } else {
                colors = new int[]{Color.parseColor("#252525"), Color.parseColor("#787878")};
            }
            binding.dividerLeft.setBackground(GradientDrawableFactory.create(context, colors, GradientDrawable.Orientation.LEFT_RIGHT));
            binding.dividerRight.setBackground(GradientDrawableFactory.create(context, colors, GradientDrawable.Orientation.RIGHT_LEFT));

            int closeColor = Color.parseColor(isDay ? "#cb7676" : "#707070");
            binding.close.setImageDrawable(ResourceExtractor.getTintedDrawable(closeColor, R.drawable.icon_batch_buy_close));

            GradientDrawable drawable;
            if (isDay) {
                drawable = GradientDrawableFactory.create(context, Color.WHITE, 0, 0, 0);
            } else {
                drawable = GradientDrawableFactory.create(context, Color.parseColor("#3b3b3b"), 0, 0, 0);
            }
            drawable.setCornerRadius(Utils.dpToPxCtx(24));

            binding.bg.setBackground(drawable);

            binding.close.setOnClickListener(this);

            // The adapter must exist before setPageTransformer, which installs this same object as
            // the transformer.
            rewardAdapter = new ExtendRewardAdapter(context);
            binding.rewards.setAdapter(rewardAdapter);
            // Keeping three pages on each side attached lets the neighbouring covers, which the
            // transformer pulls inward, stay laid out and visible beside the current one.
            binding.rewards.setOffscreenPageLimit(3);
            binding.rewards.setPageTransformer(rewardAdapter);
            binding.rewards.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    // getItem may return null for a position with no data; the label is then left
                    // unchanged.
                    ProtocolData.ExtCardReward reward = rewardAdapter.getItem(position);

                    if (null == reward) {
                        return;
                    }

                    FrameConst.post(binding.getRoot(), new Runnable() {
                        @Override
                        public void run() {
                            binding.rewardTitle.setText(reward.name);
                        }
                    });
                }
            });

            // applyViewMode is only invoked in night mode, with false; day mode keeps the colours
            // set above.
            if (!isDay) {
                ViewModeWorker.applyViewMode(view, false);
            }
        }

        /**
         * Every exit path, including a null view and a refused click, reports the click to
         * SensorsDataAutoTrackHelper before returning.
         */
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (v == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Utils.isClickAllowed, given the view id and 800, gates repeated clicks; a refused
            // click does nothing beyond tracking.
            if (!Utils.isClickAllowed(v.getId(), 800)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            int viewId = v.getId();

            if (R.id.close == viewId) {
                // Closing is delegated to closeListener; with no listener set, tapping close does
                // nothing.
                if (null != closeListener) {
                    closeListener.onClose();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Supplies the reward pages and also serves as their ViewPager2.PageTransformer.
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
            // The holder is read from the page's R.id.style_view_holder tag; a page without it is
            // left untransformed.
            ViewHolder viewHolder = (ViewHolder) page.getTag(R.id.style_view_holder);
            if (null == viewHolder) {
                return;
            }
            int height = viewHolder.coverImage.getHeight();
            int width = viewHolder.coverImage.getWidth();

            // A pivot at half the cover height makes vertical scaling shrink toward the middle
            // instead of the top.
            viewHolder.coverImage.setPivotY(height / 2);

            // Scale falls linearly from 1 at the centre page to about 0.8 one page away and stays
            // 0.8 beyond that: position 0.5 gives 1 - 0.5 * 0.2 = 0.9.
            float scale = Math.abs(position) > 1 ? 0.8f : 1 - Math.abs(position) * 0.19999999f;
            scale = Math.min(1, scale);

            // Only the height is scaled. The translation below moves each page by -(pageWidth -
            // 1.2 * coverWidth) * position: with a 1000px page and a 500px cover, a page at
            // position 1 shifts 400px left, so neighbouring pages start 1.2 cover widths apart
            // instead of a full page apart.
            viewHolder.coverImage.setScaleY(scale);

            // 获取偏移量
            float offset = -(page.getWidth() - width * 1.2f) * position;
            // 设置偏移量
            page.setTranslationX(offset);

            Drawable foregroundDrawable = viewHolder.coverImage.getDrawable();

            if (null != foregroundDrawable) {
                // Alpha is 255 * clamp(1 - |position|, 0.7, 1): the centre page draws at 255,
                // position 0.2 gives 204, and from |position| 0.3 onward it stays at 0.7 * 255 =
                // 178.
                foregroundDrawable.setAlpha((int) (0xff * MathUtils.clamp(1 - Math.abs(position), 0.7, 1d)));
            }
        }

        public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.ExtCardReward> {

            public ImageView coverImage;

            public ViewHolder(View itemView) {
                super(itemView, 0);

                coverImage = itemView.findViewById(R.id.cover);

                // In night mode a 10%-alpha black foreground is laid over the cover; the mode is
                // read once, when the holder is created.
                if (!SettingContent.getInstance().isDayMode()) {
                    coverImage.setForeground(GradientDrawableFactory.create(coverImage.getContext(), ColorStateListFactory.applyAlpha(Color.BLACK, 0.1f), 0, 0, Utils.dpToPxCtx(11)));
                }
            }

            @Override
            public void bindData(ProtocolData.ExtCardReward reward, int position) {
                // Passes reward.imgUrl and the cover view to a new drawable pullover for loading.
                DrawablePulloverFactory.createDrawablePullover().pullForImageView(reward.imgUrl, 0, coverImage);
            }
        }
    }
}
