/*
 * Shows one row per font in the reading menu's font list, marking the font now in use, its
 * download state and a price tip. The holder compares each font against the font name stored in
 * SettingContent, so rows only change after the list is rebound. A row shows either a text title
 * or an image: a local drawable tinted in place, or a remote bitmap tinted once it arrives. Fonts
 * count as built-in when TypefaceHelper knows the name or the price is -3; only those get a
 * selected mark, and all others get a download icon or a percentage.
 */
package com.tormelin.bookread.text.menu.font;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Conver;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.SettingContent;
import com.tormelin.setting.color.TypefaceHelper;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

/**
 * Row views come from R.layout.read_setting_font_item; binding is done by the holder, not the
 * adapter.
 */
public class FontTypeAdapter extends AbsRecycleViewAdapter<ProtocolData.FontInfo, FontTypeAdapter.ViewHolder> {

    public FontTypeAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflateView(R.layout.read_setting_font_item, parent));
    }

    public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.FontInfo> {

        public TextView titleView;
        public TextView tipView;
        public TextView downloadProgressView;
        public ImageView nameImageView;
        public ImageView selectedView;
        public ImageView downloadView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            tipView = itemView.findViewById(R.id.tip);
            downloadProgressView = itemView.findViewById(R.id.download_progress);
            nameImageView = itemView.findViewById(R.id.name_img);
            selectedView = itemView.findViewById(R.id.sel_view);
            downloadView = itemView.findViewById(R.id.download_view);
        }

        /**
         * Tries three matches in turn: the exact stored name, then the stored name against
         * showName (which applyFont saves in place of fontName when present), then both names
         * passed through Conver and compared ignoring case.
         */
        private boolean isCurrentFont(ProtocolData.FontInfo info) {
            if (SettingContent.getInstance().getFontName().equals(info.fontName)) {
                return true;
            }

            // 特殊处理fontshowname
            if (!TextUtils.isEmpty(info.showName) && SettingContent.getInstance().getFontName().equals(info.showName)) {
                return true;
            }

            return Conver.getInstance().convert(SettingContent.getInstance().getFontName()).equalsIgnoreCase(Conver.getInstance().convert(info.fontName));
        }

        @Override
        public void bindData(ProtocolData.FontInfo item, int position) {
            //日间模式
            boolean dayMode = SettingContent.getInstance().isDayMode();
            //选中
            boolean isCurrentFont = isCurrentFont(item);

            // Both the selected and the unselected colours depend on day or night mode, and the
            // same pair tints the title, the progress text and the name image.
            int selectedColor = Color.parseColor(dayMode ? "#fb5a9c" : "#dd377b");
            int defaultTitleColor = Color.parseColor(dayMode ? "#333333" : "#61ffffff");

            titleView.setTextColor(isCurrentFont ? selectedColor : defaultTitleColor);

            downloadProgressView.setTextColor(isCurrentFont ? selectedColor : defaultTitleColor);

            ViewModeWorker.applyViewMode(itemView, dayMode);

            // A non-zero localIconName (set by FontTypePop.setFontList for the default font) wins
            // over fontImgUrl; either one hides the text title.
            if (item.localIconName != 0 || !TextUtils.isEmpty(item.fontImgUrl)) {
                titleView.setVisibility(View.GONE);

                if (item.localIconName != 0) {

                    nameImageView.setVisibility(View.VISIBLE);

                    nameImageView.setImageDrawable(GradientDrawableFactory.tintDrawable(itemView.getContext(), isCurrentFont ? selectedColor : defaultTitleColor, item.localIconName));
                } else {
                    nameImageView.setVisibility(View.VISIBLE);

                    // The URL is stored on the recycled ImageView so a bitmap that arrives after
                    // the view was rebound to another font is dropped by the check in onPulled.
                    nameImageView.setTag(R.id.tag1, item.fontImgUrl);

                    DrawablePulloverFactory.createDrawablePullover().pullDrawable(itemView.getContext(), item.fontImgUrl,
                            new IDrawablePullover.OnPullDrawableListener() {
                                @Override
                                public void onPulled(int seq, Bitmap bmp, String url) {
                                    // 假绑定机制
                                    if (url.equals(nameImageView.getTag(R.id.tag1))) {
                                        // The tint colour is captured at bind time, so it reflects
                                        // the selection state when the request started.
                                        BitmapDrawable image = new BitmapDrawable(bmp);
                                        Drawable target = GradientDrawableFactory.tintDrawable(isCurrentFont ? selectedColor : defaultTitleColor, image);
                                        nameImageView.setImageDrawable(target);
                                    }
                                }

                                @Override
                                public void onFail(String url, int seq, String title) {

                                }
                            });
                }
            } else {
                titleView.setText(item.fontName);
                titleView.setVisibility(View.VISIBLE);

                nameImageView.setVisibility(View.GONE);
            }

            // Built-in fonts never show download controls; all other fonts start with the download
            // icon and swap it for the percentage text once downloadProgress is above 0.
            if (isBuiltInFont(item)) {
                if (isCurrentFont) {
                    selectedView.setVisibility(View.VISIBLE);
                } else {
                    selectedView.setVisibility(View.GONE);
                }

                downloadProgressView.setVisibility(View.GONE);
                downloadView.setVisibility(View.GONE);
            } else {
                selectedView.setVisibility(View.GONE);

                downloadProgressView.setVisibility(View.GONE);
                downloadView.setVisibility(View.VISIBLE);

                // FontTypePop.downloadFont sets downloadProgress to 1 when a download starts, so
                // the row shows "1%" from then on; it goes back to the icon only when the progress
                // is reset to 0.
                if (item.downloadProgress > 0) {
                    downloadProgressView.setText(item.downloadProgress + "%");

                    downloadProgressView.setVisibility(View.VISIBLE);

                    downloadView.setVisibility(View.GONE);
                }
            }

            String tip = "";

            GradientDrawable bg = null;

            // Corner radii are given for top-left, top-right and bottom-right; the bottom-left
            // corner stays square.
            int radius = Utils.dpToPxCtx(7.0F);

            // Merged local and purchased fonts carry price -1, so they match neither branch and
            // show no tip; only free non-built-in fonts get the free tip and only unpaid fonts
            // with a positive price get the buy tip.
            if (item.price == 0 && !isBuiltInFont(item)) {
                tip = ResourceExtractor.getString(R.string.free);

                bg = GradientDrawableFactory.create(itemView.getContext(), Color.parseColor(dayMode ? "#fe4444" : "#992929"), 0, 0, new float[]{radius, radius, radius, radius, radius, radius, 0, 0});
            } else if (item.price > 0 && !item.hasBuy) {
                tip = ResourceExtractor.getString(R.string.read_menu_buy);

                bg = GradientDrawableFactory.create(itemView.getContext(), Color.parseColor(dayMode ? "#ff5d09" : "#b24106"), 0, 0, new float[]{radius, radius, radius, radius, radius, radius, 0, 0});
            }

            // With no branch taken, tip stays empty and bg stays null, so the tip view is hidden
            // rather than left showing a recycled row's text.
            if (TextUtils.isEmpty(tip) || bg == null) {
                tipView.setVisibility(View.GONE);
            } else {
                tipView.setVisibility(View.VISIBLE);
                tipView.setText(tip);
                tipView.setBackground(bg);
            }
        }

        /**
         * 判断服务端下发的字体是否为内置字体
         */
        public final boolean isBuiltInFont(ProtocolData.FontInfo item) {
            // Uses the same rule as the click handler in FontTypePop: a name TypefaceHelper treats
            // as local, or the price marker -3.
            return TypefaceHelper.isLocalFont(item.fontName) || item.price == -3;
        }
    }
}
