/*
 * Binds payment-channel tabs. Each row gets a themed rounded outline and a check mark that is
 * selected when the tab's type equals selectedType. Each row also gets an icon whose URL depends
 * on day or night mode. The holder sizes the icon view from a size query parameter in that URL.
 * The adapter then loads the bitmap through an IDrawablePullover and reports the outcome to the
 * update listener. Selection is set by the owner through setSelectedType and is applied on the
 * next bind.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.data.Response_20002_Tab;
import com.tormelin.setting.SettingContent;
import com.tormelin.widgets.ColorStateListFactory;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class PayTabAdapter extends AbsRecycleViewAdapter<Response_20002_Tab, PayTabAdapter.PayTabViewHolder> {
    /**
     * Starts at -1 in the constructor, so no tab is checked until setSelectedType runs, unless
     * some tab's type is -1.
     */
    public int selectedType;
    public ViewParagraph.ViewUpdateListener updateListener;

    public PayTabAdapter(Context context) {
        super(context);
        selectedType = -1;
    }

    @Override
    public void onBindViewHolder(PayTabViewHolder holder, Response_20002_Tab data, int position, int type) {
        super.onBindViewHolder(holder, data, position, type);
        // Selection is recomputed on every bind, so after setSelectedType the owner must rebind,
        // as PayPartViewHolder does with notifyDataSetChanged.
        holder.checkView.setSelected(selectedType == data.type);

        boolean isDayMode = SettingContent.getInstance().isDayMode();
        String url = isDayMode ? data.iconUrl : data.iconBlackUrl;
        IDrawablePullover pullover = DrawablePulloverFactory.createDrawablePullover();
        // A failed load only notifies the listener; a loaded bitmap goes to ViewHelper.setBitmap
        // together with the listener.
        pullover.pullDrawable(context, url, 0, 0, 0, new IDrawablePullover.OnPullDrawableAdapter() {
            @Override
            public void onFail(String url, int id, String msg) {
                ViewParagraph.ViewUpdateListener l = updateListener;
                if (l != null) {
                    l.onViewUpdated();
                }
            }

            @Override
            public void onPulled(int id, Bitmap drawable, String url) {
                ViewHelper.setBitmap(holder.iconView, drawable, updateListener);
            }
        });
    }

    @NonNull
    @Override
    public PayTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PayTabViewHolder(inflateView(R.layout.list_item_pay_tab));
    }

    public void setSelectedType(int type) {
        this.selectedType = type;
    }

    public void setUpdateListener(ViewParagraph.ViewUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public static class PayTabViewHolder extends AbsRecycleViewHolder<Response_20002_Tab> {
        public ImageView iconView;
        public ImageView checkView;

        public PayTabViewHolder(View itemView) {
            super(itemView, 0);

            iconView = itemView.findViewById(R.id.icon);
            checkView = itemView.findViewById(R.id.check);
        }

        @Override
        public void bindData(Response_20002_Tab data, int position) {
            boolean isDayMode = SettingContent.getInstance().isDayMode();
            // The outline is the reader text color at 6% alpha by day and 20% at night.
            int color = ColorStateListFactory.applyAlpha(SettingContent.getInstance().getTextColor(), isDayMode ? 0.06f : 0.2f);

            ViewCompat.setBackground(itemView, GradientDrawableFactory.create(itemView.getContext(), 0, color, Utils.dpToPxCtx(1), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 14)));

            // The click listener in PayPartViewHolder and rebindFromTag both read the tab back
            // from this tag.
            itemView.setTag(R.id.style_click_wrap_data, data);

            checkView.setImageResource(isDayMode ? R.drawable.pay_tab_selector : R.drawable.pay_tab_selector_night);

            String url = isDayMode ? data.iconUrl : data.iconBlackUrl;

            int iconWidth = 0, iconHeight = 0;

            // 图标尺寸从链接的 size 参数中读取，格式为 宽|高
            try {
                // Any failure here, such as a parse error, a non-numeric value or a value without
                // a second part, leaves both sizes at 0.
                Uri uri = Uri.parse(url);
                String size = uri.getQueryParameter("size");
                if (!StringUtil.isEmpty(size)) {
                    String[] s = size.split("\\|");
                    iconWidth = Integer.valueOf(s[0]);
                    iconHeight = Integer.valueOf(s[1]);
                }
            } catch (Throwable ignored) {
            }

            ViewGroup.LayoutParams params = iconView.getLayoutParams();
            // The icon height is fixed at 15 dp, and a known size scales the width to match.
            // Example: with size 60|20 and 15 dp at 45 px, the width is 60 * 45 / 20 = 135 px,
            // with integer division truncating any remainder.
            int iconViewHeight = params.height = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 15);

            if (iconWidth > 0 && iconHeight > 0) {
                params.width = iconWidth * iconViewHeight / iconHeight;
                iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                // Without a usable size, the width wraps the bitmap, which is centered and never
                // stretched.
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }

        /**
         * Binds the tab stored in the tag again with position 0, re-reading the current day or
         * night setting; it does nothing when no tab has been bound yet.
         */
        public void rebindFromTag() {
            Response_20002_Tab tag = (Response_20002_Tab) itemView.getTag(R.id.style_click_wrap_data);
            if (tag != null) {
                bindData(tag, 0);
            }
        }
    }
}
