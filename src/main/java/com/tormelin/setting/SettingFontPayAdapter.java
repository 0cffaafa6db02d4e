/*
 * Binds font entries (ProtocolData.FontInfo) into a recycler list of font tiles.
 * onCreateViewHolder inflates font_pay_face_item and each holder caches its views once in
 * bindViews. onBindViewHolder shows a check mark only for items the base adapter reports as
 * selected, while the holder's bindData chooses the tile's look from the price. A price of -3 or
 * -2 gives a fixed tile. Any other price gives a purchasable font whose icons reflect bought,
 * downloaded and free states, with a preview that is either text in the font itself or an image
 * loaded by loadFontPreview.
 */
package com.tormelin.setting;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.color.TypefaceHelper;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class SettingFontPayAdapter extends AbsRecycleViewAdapter<ProtocolData.FontInfo, SettingFontPayAdapter.FontPayViewHolder> {

    public SettingFontPayAdapter(Context context) {
        super(context);
    }

    public SettingFontPayAdapter(Context context, int type) {
        super(context);
    }

    /**
     * Static accessor the inner holder uses to reach the adapter's context for resource decoding.
     */
    public static Context contextOf(SettingFontPayAdapter adapter) {
        return adapter.context;
    }

    @Override
    public void onBindViewHolder(FontPayViewHolder holder, final ProtocolData.FontInfo data, int position, int debugMode) {
        super.onBindViewHolder(holder, data, position, debugMode);

        // Recycled holders keep old visibility, so both branches set the check mark explicitly.
        if (isSelected(data)) {
            holder.hasPayIcon.setVisibility(View.VISIBLE);
        } else {
            holder.hasPayIcon.setVisibility(View.GONE);
        }

    }


    @NonNull
    @Override
    public FontPayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FontPayViewHolder(inflateView(R.layout.font_pay_face_item));
    }

    /**
     * Loads nothing for a null view; otherwise pulls the image named imgName at 124 by 124, with
     * font_pay_default as the fallback drawable.
     */
    public void loadFontPreview(ImageView imageView, String imgName) {
        if (imageView == null) {
            return;
        }

        DrawablePulloverFactory.createDrawablePullover().pullForImageView(imgName,
                R.drawable.font_pay_default,
                (int) (124), (int) (124),
                0, imageView);
    }

    public class FontPayViewHolder extends AbsRecycleViewHolder<ProtocolData.FontInfo> {

        public RelativeLayout payBackground;
        public ImageView hasPayIcon;//字体安装成功
        public ImageView fontImage;
        public TextView fontName;
        public ImageView downloadIcon;//下载显示
        public TextView fontText;
        public ProgressBar downloadBar;//下载进度条
        public ImageView needLoadIcon;//下载
        public ImageView needPayIcon;//付费
        public ImageView priceZeroIcon;//限时免费

        public FontPayViewHolder(View itemView) {
            super(itemView, 0);
            // Looks up the child views once per holder so bindData does no lookups per bind.
            bindViews(itemView);
        }

        @Override
        public void bindData(ProtocolData.FontInfo data, int position) {
            // -3: 内置字体, -2: 添加字体
            if (data.price == -3) {
                // Built-in fonts always show the bundled default image, decoded from resources on
                // every bind.
                fontImage.setVisibility(View.VISIBLE);
                fontImage.setImageBitmap(BitmapFactory.decodeResource(contextOf(SettingFontPayAdapter.this).getResources(), R.drawable.font_pay_default));
                fontName.setText(data.fontName);

                // A built-in font needs no purchase or download, so every price and progress
                // indicator is hidden.
                needPayIcon.setVisibility(View.GONE);
                downloadBar.setVisibility(View.GONE);
                payBackground.setBackgroundResource(R.drawable.font_bg);

                fontText.setVisibility(View.GONE);

                priceZeroIcon.setVisibility(View.GONE);
                needLoadIcon.setVisibility(View.GONE);

            } else if (data.price == -2) {

                // The add tile shows only its background and name; preview image, text and all
                // status icons are hidden.
                payBackground.setBackgroundResource(R.drawable.add_font);

                fontName.setText(data.fontName);
                needLoadIcon.setVisibility(View.GONE);
                fontImage.setVisibility(View.GONE);
                priceZeroIcon.setVisibility(View.GONE);
                fontText.setVisibility(View.GONE);
                downloadBar.setVisibility(View.GONE);

                needPayIcon.setVisibility(View.GONE);
            } else {
                // Hidden first and shown again below only for locally rendered previews.
                fontText.setVisibility(View.GONE);
                payBackground.setBackgroundResource(R.drawable.font_bg);

                // Only price -1 hides the bar here; for other prices the bar keeps its current
                // visibility, which the download-icon check below reads.
                if(data.price == -1)
                    downloadBar.setVisibility(View.GONE);

                if(data.hasBuy) {
                    needPayIcon.setVisibility(View.GONE);

                    // A bought font shows the download icon only when it is not downloaded, its
                    // price is not -1 and no progress bar is visible; e.g. bought, price 5, not
                    // downloaded, bar GONE gives needLoadIcon VISIBLE.
                    if (TypefaceHelper.isFontDownloaded(data.fontName)) {
                        needLoadIcon.setVisibility(View.GONE);
                    } else if (data.price == -1) {
                        needLoadIcon.setVisibility(View.GONE);
                    } else if(downloadBar.getVisibility() == View.VISIBLE) {
                        needLoadIcon.setVisibility(View.GONE);
                    } else {
                        needLoadIcon.setVisibility(View.VISIBLE);
                    }
                }else {
                    needPayIcon.setVisibility(View.VISIBLE);
                }

                // Exactly 0 marks a limited-time free font; any other price, including the
                // negative markers, hides the badge.
                if (data.price == 0) {
                    priceZeroIcon.setVisibility(View.VISIBLE);
                } else {
                    priceZeroIcon.setVisibility(View.GONE);
                }

                // The fontImg value "local" means the preview is the font name drawn in the font's
                // own typeface from TypefaceHelper; any other value is taken as an image name and
                // loaded into fontImage.
                if (data.fontImg.equals("local")) {
                    fontImage.setVisibility(View.GONE);
                    fontText.setVisibility(View.VISIBLE);
                    fontText.setTypeface(TypefaceHelper.getTypeface(data.fontName));

                } else {
                    fontText.setVisibility(View.GONE);

                    fontImage.setVisibility(View.VISIBLE);

                    loadFontPreview(fontImage, data.fontImg);
                }
                fontName.setText(data.fontName);
            }

            // Runs after every branch, so this product flag hides the free badge even for price 0.
            if (ResourceExtractor.getBoolean(R.bool.is_ereader_spain_product)) {
                priceZeroIcon.setVisibility(View.GONE);
            }
        }

        /**
         * Called once from the constructor; the ids must exist in font_pay_face_item or the fields
         * stay null.
         */
        public void bindViews(View itemView) {
            payBackground = (RelativeLayout) itemView.findViewById(R.id.font_pay_bg);
            hasPayIcon = (ImageView) itemView.findViewById(R.id.has_pay_font);
            fontImage = (ImageView) itemView.findViewById(R.id.img_bg_font);
            fontName = (TextView) itemView.findViewById(R.id.font_name);
            downloadIcon = (ImageView) itemView.findViewById(R.id.download_img);
            fontText = (TextView) itemView.findViewById(R.id.font_text);
            downloadBar = (ProgressBar) itemView.findViewById(R.id.download_bar);
            needLoadIcon = (ImageView) itemView.findViewById(R.id.font_need_load);
            needPayIcon = (ImageView) itemView.findViewById(R.id.font_need_pay);
            priceZeroIcon = (ImageView) itemView.findViewById(R.id.font_price_zero);
        }
    }
}
