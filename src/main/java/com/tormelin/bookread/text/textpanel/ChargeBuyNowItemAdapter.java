/*
 * Binds the charge packages shown as list rows when the popup offers more than one. Each row is
 * styled by its isDefault flag and by the host activity's day or night mode. It shows an optional
 * extra title, the current and struck-through original chapter text, and a price button. Rows
 * implement Exposable and pass their package to the ExposeCallBack given to the adapter, which is
 * the dialog holder.
 */
package com.tormelin.bookread.text.textpanel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.Exposable;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.databinding.LayoutChargeBuyNowItemBinding;
import com.tormelin.frame.activity.DarkModeAvailable;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.data.BuyNowPopListVo;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.RequestPayNdAction;

public class ChargeBuyNowItemAdapter extends AbsRecycleViewAdapter<BuyNowPopListVo, ChargeBuyNowItemAdapter.ViewHolder> {

    //曝光回调
    public final ExposeCallBack exposeCallBack;

    /**
     * The callback may be null, in which case rows report no exposure.
     */
    public ChargeBuyNowItemAdapter(Context context, ExposeCallBack exposeCallBack) {
        super(context);
        this.exposeCallBack = exposeCallBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row holder gets the adapter's single callback.
        return new ViewHolder(inflate(R.layout.layout_charge_buy_now_item), exposeCallBack);
    }

    public interface ExposeCallBack {
        void onExpose(BuyNowPopListVo item);
    }

    public static class ViewHolder extends AbsRecycleViewHolder<BuyNowPopListVo> implements Exposable {
        public LayoutChargeBuyNowItemBinding binding;
        //夜读模式
        public boolean dayMode = true;
        //曝光回调
        public final ExposeCallBack exposeCallBack;
        //背景处理
        public GradientDrawable normalBackground;
        public GradientDrawable defaultBackground;
        public GradientDrawable gradientBackground;
        public GradientDrawable secondaryBackground;

        /**
         * Day mode is taken from the host activity only when it implements DarkModeAvailable;
         * otherwise it stays true. The four backgrounds are built once per holder and reused on
         * every bind.
         */
        public ViewHolder(View itemView, ExposeCallBack exposeCallBack) {
            super(itemView, 0);
            Activity activity = AndroidCompatUtils.getActivity(itemView);
            if (activity instanceof DarkModeAvailable) {
                dayMode = ((DarkModeAvailable) activity).isDayMode();
            }
            binding = LayoutChargeBuyNowItemBinding.bind(itemView);
            // Background for a non-default row: white or dark fill with a light border, 2dp, and
            // 10dp corners.
            normalBackground = GradientDrawableFactory.create(itemView.getContext(),
                    (dayMode ? Color.WHITE : Color.parseColor("#252525")),
                    //描边
                    (dayMode ? Color.parseColor("#e3e3e3") : Color.parseColor("#14ffffff")),
                    Utils.dpToPxCtx(2),
                    com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 10)
            );

            //默认项背景
            defaultBackground = GradientDrawableFactory.create(
                    itemView.getContext(),
                    Color.parseColor(dayMode ? "#fb5a9c" : "#dd377b"),
                    0,
                    0,
                    com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 10));

            gradientBackground = GradientDrawableFactory.create(itemView.getContext(),
                    dayMode ? new int[]{Color.parseColor("#f966a9"), Color.parseColor("#f94698")}
                            : new int[]{Color.parseColor("#c75186"), Color.parseColor("#c75186"), Color.parseColor("#c7397a")},
                    GradientDrawable.Orientation.TL_BR);
            gradientBackground.setCornerRadius(com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 15));

            int[] secondaryColors = dayMode ? new int[]{Color.parseColor("#ffe8d2"), Color.parseColor("#ffd4a7")}
                    : new int[]{Color.parseColor("#d9c6b3"), Color.parseColor("#d9b58f")};
            secondaryBackground = GradientDrawableFactory.create(itemView.getContext(),
                    secondaryColors,
                    GradientDrawable.Orientation.TL_BR);
            secondaryBackground.setCornerRadius(com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 15));
            this.exposeCallBack = exposeCallBack;

            binding.textChaptersOrigin.getPaint().setStrikeThruText(true);
        }

        @Override
        public void expose() {
            if (exposeCallBack != null) {
                exposeCallBack.onExpose(getData());
            }
        }

        @Override
        public void bindData(BuyNowPopListVo data, int position) {
            // isDefault selects the highlighted style. A default row gets the solid pink card with
            // a peach button and dark brown text. Any other row gets the bordered card with a pink
            // gradient button and white text.
            boolean aDefault = data.isDefault;
            binding.bg.setBackground(aDefault ? defaultBackground : normalBackground);
            binding.btnBuy.setBackground(aDefault ? secondaryBackground : gradientBackground);
            //按钮 文字色
            int btnBuyTextColor = Color.parseColor(aDefault ?
                    (dayMode ? "#532a00" : "#472400") :
                    (dayMode ? "#ffffff" : "#deffffff"));
            binding.btnBuy.setTextColor(btnBuyTextColor);
            //当前章
            int textChaptersTextColor = Color.parseColor(
                    aDefault ?
                            (dayMode ? "#ffffff" : "#deffffff") :
                            (dayMode ? "#333333" : "#deffffff"));
            binding.textChapters.setTextColor(textChaptersTextColor);
            //原价
            int textChaptersOriginTextColor = Color.parseColor(aDefault ?
                    (dayMode ? "#b3ffffff" : "#61ffffff") :
                    (dayMode ? "#999999" : "#61ffffff"));
            binding.textChaptersOrigin.setTextColor(textChaptersOriginTextColor);

            boolean extraTitleEmpty = StringUtil.isEmpty(data.extraTitle);
            // Visibility is set on every bind, so a recycled row that showed an extra title hides
            // it for a package without one.
            binding.textExtra.setVisibility(extraTitleEmpty ? View.GONE : View.VISIBLE);
            //extra_title
            if (!extraTitleEmpty) {
                // The extra title is yellow on the pink default card and pink on a normal card.
                int textExtraTextColor = Color.parseColor(aDefault ?
                        (dayMode ? "#ffff20" : "#deffff20") : "#fd39a3");
                binding.textExtra.setTextColor(textExtraTextColor);
                binding.textExtra.setText(data.extraTitle);
            }
            binding.textChapters.setText(data.nowChapter);

            boolean originalEmpty = StringUtil.isEmpty(data.originalChapter);
            // As with the extra title, this resets visibility on each bind so a recycled row does
            // not keep a stale original chapter.
            binding.textChaptersOrigin.setVisibility(originalEmpty ? View.GONE : View.VISIBLE);
            if (!originalEmpty) {
                binding.textChaptersOrigin.setText(data.originalChapter);
            }

            //获取商品ID
            String productId = RequestPayNdAction.getItemId(NdAction.Entity.parse(data.href, null));
            //计算币价
            String priceText = LocalPriceHelper.INSTANCE.getPriceText(data.btnName, productId, 0);
            binding.btnBuy.setText(priceText);
        }
    }
}
