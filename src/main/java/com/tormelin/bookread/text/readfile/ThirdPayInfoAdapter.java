/*
 * RecyclerView adapter that lists third-party pay ways as tabs, each with an icon, a check mark
 * and an optional bonus tip, styled for day or night mode. onBindViewHolder applies selection
 * state and backgrounds after the base bind. The holder's bindData sets the tip, sizes the icon
 * from a "size" query parameter in its URL, and loads the icon at once, or after the item is
 * attached when Utils.checkFrameState() is false. A finished icon load calls the adapter's
 * viewUpdateListener. Colors and sizes come from public getters that can be overridden.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.common.data.DensityUrl;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.setting.SettingContent;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

import java.lang.ref.WeakReference;

public class ThirdPayInfoAdapter extends AbsRecycleViewAdapter<ThirdPayInfo, ThirdPayInfoAdapter.PayTabViewHolder> {

    /**
     * TRANSPARENT means no fixed color is set; onBindViewHolder then derives the color from mode
     * and selection.
     */
    public int backgroundColor = Color.TRANSPARENT;
    
    public ViewParagraph.ViewUpdateListener viewUpdateListener;

    /**
     * Returning non-null replaces the default stroked background completely.
     */
    public Drawable getCustomBackground() {
        return null;
    }

    public int getBonusTextColor(boolean isDayMode) {
        return Color.parseColor(isDayMode ? "#ff2e43" : "#a31a27");
    }

    /**
     * Ignores selected and is used only when isDayModeWork() is false.
     */
    public int getUnselectedBackgroundColor(boolean selected) {
        return Color.parseColor("#e9c3c3");
    }

    public int getDayBackgroundColor(boolean selected, boolean isDayMode) {
        return Color.parseColor(isDayMode ? "#14000000" : "#333333");
    }

    public int getIconHeight() {
        return Utils.dpToPxCtx(15);
    }

    public int getIconWidth() {
        return Utils.dpToPxCtx(40);
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
    
    public void setViewUpdateListener(ViewParagraph.ViewUpdateListener listener) {
        this.viewUpdateListener = listener;
    }

    public ThirdPayInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(PayTabViewHolder holder, ThirdPayInfo model, int position, int type) {
        super.onBindViewHolder(holder, model, position, type);
        boolean selected = isSelected(model);

        holder.checkIcon.setSelected(selected);
        holder.itemView.setSelected(selected);

        // When day mode handling is off, items are always styled as day.
        boolean isDayMode = !isDayModeWork() || SettingContent.getInstance().isDayMode();

        ViewModeWorker.applyViewMode(holder.itemView, isDayMode);

        int textColor = getBonusTextColor(isDayMode);
        holder.bonusText.setTextColor(textColor);

        // The tip is outlined in its own text color with a 0.5dp stroke and 3dp corners.
        ViewCompat.setBackground(holder.bonusText, GradientDrawableFactory.create(
                holder.itemView.getContext(),
                Color.TRANSPARENT,
                textColor,
                Utils.dpToPxInt(0.5f),
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 3)
        ));

        Drawable customBackground = getCustomBackground();

        if (customBackground != null) {
            ViewCompat.setBackground(holder.itemView, customBackground);
        } else {
            int backgroundColor = this.backgroundColor;
            if (backgroundColor == Color.TRANSPARENT) {
                backgroundColor = isDayModeWork() ? getDayBackgroundColor(selected, isDayMode) : getUnselectedBackgroundColor(selected);
            }

            // A transparent fill with a 1dp stroke in backgroundColor and 14dp corners, so the
            // color shows only as a border.
            ViewCompat.setBackground(holder.itemView, GradientDrawableFactory.create(
                    context,
                    Color.TRANSPARENT,
                    backgroundColor,
                    com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 1f),
                    com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 14)
            ));
        }

        // 夜间模式且没有夜间图标时，降低图标透明度
        boolean useCustomIcon = !isDayMode && StringUtil.isEmpty(model.imgUrlBlack);
        holder.iconView.setAlpha(useCustomIcon ? 0.6f : 1f);
    }

    @NonNull
    @Override
    public PayTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder records isDayModeWork() as it is when the holder is created.
        return new PayTabViewHolder(inflateView(R.layout.list_item_pay_tab), isDayModeWork(), this);
    }

    public static class PayTabViewHolder extends AbsRecycleViewHolder<ThirdPayInfo> implements View.OnAttachStateChangeListener {
        public ImageView iconView;
        public ImageView checkIcon;
        public TextView bonusText;

        /**
         * Set when bindData cannot load the icon yet; it is consumed on the next attach to a
         * window.
         */
        public boolean pendingLoad = false;
        public boolean dayMode;
        public ThirdPayInfoAdapter adapter;

        private void notifyUpdate() {
            if (adapter != null && adapter.viewUpdateListener != null) {
                adapter.viewUpdateListener.onViewUpdated();
            }
        }

        private static void notifyHolderUpdate(PayTabViewHolder holder) {
            holder.notifyUpdate();
        }

        @Override
        public void onViewAttachedToWindow(@NonNull View v) {
            // Retries only once per pending bind, because the flag is cleared first.
            if (pendingLoad) {
                pendingLoad = false;
                loadIcon(); // 再次尝试加载图标
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull View v) {
            // 无需处理
        }

        public PayTabViewHolder(View itemView, boolean dayMode, ThirdPayInfoAdapter adapter) {
            super(itemView, 0);
            this.iconView = itemView.findViewById(R.id.icon);
            this.checkIcon = itemView.findViewById(R.id.check);
            this.bonusText = itemView.findViewById(R.id.bonus);
            this.dayMode = dayMode;
            this.adapter = adapter;

            // The holder listens to its own item view so it can load a deferred icon.
            itemView.addOnAttachStateChangeListener(this);
        }

        @Override
        public void bindData(ThirdPayInfo data, int position) {
            // An empty tip hides the bonus view entirely.
            boolean hasBonus = !StringUtil.isEmpty(data.tip);

            bonusText.setVisibility(hasBonus ? View.VISIBLE : View.GONE);
            if (hasBonus) {
                bonusText.setText(data.tip);
            }

            boolean isDayMode = SettingContent.getInstance().resolveDayMode(dayMode);

            // Stores the model on the item view for click handling.
            itemView.setTag(R.id.style_click_wrap_data, data);

            // The night icon is used only when night mode is active and imgUrlBlack is set;
            // otherwise imgUrl is used.
            String iconUrl = (isDayMode || StringUtil.isEmpty(data.imgUrlBlack)) ? data.imgUrl : data.imgUrlBlack;

            // 图标地址中的 size 参数格式为 宽|高
            int iconWidth = 0, iconHeight = 0;
            // For example, "size=120|30" gives 120 and 30. Any parse error is ignored, and a
            // missing or zero part leaves the default sizing below.
            try {
                String sizeParam = Uri.parse(iconUrl).getQueryParameter("size");
                if (!StringUtil.isEmpty(sizeParam)) {
                    String[] dims = sizeParam.split("\\|");
                    iconWidth = Integer.valueOf(dims[0]);
                    iconHeight = Integer.valueOf(dims[1]);
                }
            } catch (Throwable ignore) {
            }

            int targetHeight = adapter.getIconHeight();
            ViewGroup.LayoutParams lp = iconView.getLayoutParams();
            lp.height = targetHeight;

            if (iconWidth > 0 && iconHeight > 0) {
                // Width is scaled to the fixed height, so a 120|30 icon at a 45px height becomes
                // 180px wide.
                lp.width = iconWidth * targetHeight / iconHeight;
                iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                lp.width = adapter.getIconWidth();
                iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            // Cleared before each bind so a recycled holder does not keep an earlier pending load.
            pendingLoad = false;
            if (Utils.checkFrameState()) {
                loadIcon();
            } else {
                pendingLoad = true;
            }
        }

        @MainThread
        public final void loadIcon() {
            // Without bound data there is nothing to load.
            ThirdPayInfo data = getData();
            if (null == data) {
                return;
            }

            // Chooses the same icon as bindData, but resolves day mode from the adapter's current
            // isDayModeWork() instead of the holder's stored dayMode.
            String iconUrl = SettingContent.getInstance().resolveDayMode(adapter.isDayModeWork()) || StringUtil.isEmpty(data.imgUrlBlack) ? data.imgUrl : data.imgUrlBlack;
            // The callback holds the holder only weakly.
            WeakReference<PayTabViewHolder> holderRef = new WeakReference<>(this);
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(DensityUrl.append(iconUrl, 480), iconView, new IDrawablePullover.OnPullDrawableAdapter() {
                @Override
                public void onPulled(int status, Bitmap b, String url) {
                    // The update listener is notified whatever the pull status, as long as the
                    // holder still exists.
                    super.onPulled(status, b, url);

                    PayTabViewHolder holder = holderRef.get();
                    if (null != holder) {
                        notifyHolderUpdate(holder);
                    }
                }
            });
        }
    }
}
