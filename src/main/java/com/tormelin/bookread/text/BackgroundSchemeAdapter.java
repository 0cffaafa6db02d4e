/*
 * Fills a RecyclerView of reading-background schemes, each cell showing either a loaded image or a
 * solid color. onCreateViewHolder wraps a BackgroundSchemeViewHolder in an AsyncRecycleViewHolder2
 * over text_scheme_item. initView finds the rounded image, bindData2 paints it, and
 * updateBorderColor outlines the entry whose id matches the scheme id that SettingContent stores
 * for the mode being checked. A day/night switch only recolors that border and does not reload the
 * picture.
 */
package com.tormelin.bookread.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.changdulib.LogManager;
import com.tormelin.common.data.AssetFileUrl;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.frame.inflate.AsyncRecyclerViewStubHolder;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.setting.SettingContent;
import com.tormelin.setting.SettingScheme;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public class BackgroundSchemeAdapter
        extends
        AbsRecycleViewAdapter<SettingScheme, AsyncRecycleViewHolder2<SettingScheme, BackgroundSchemeAdapter.BackgroundSchemeViewHolder>> {

    public BackgroundSchemeAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public AsyncRecycleViewHolder2<SettingScheme, BackgroundSchemeAdapter.BackgroundSchemeViewHolder> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates text_scheme_item asynchronously with pixel sizes converted from 64dp and 35dp,
        // then sets both layout dimensions to wrap content.
        AsyncRecycleViewHolder2<SettingScheme, BackgroundSchemeViewHolder> holder = new AsyncRecycleViewHolder2<>(context, R.layout.text_scheme_item, Utils.dpToPxCtx(64), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 35.0f), false, new BackgroundSchemeViewHolder());
        holder.applyLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);

        return holder;
    }

    /**
     * The type argument is not read, so this builds the same adapter as the single-argument
     * constructor.
     */
    public BackgroundSchemeAdapter(Context context, int type) {
        super(context);
    }

    public final static class BackgroundSchemeViewHolder extends AsyncRecyclerViewStubHolder<SettingScheme> {
        public RoundedImageView image;

        public BackgroundSchemeViewHolder() {
            super(0);
            bindOnAttach = true;
        }

        @Override
        public void bindData2(View view, SettingScheme data) {
            // Cancelling any pending load on image first keeps a recycled cell from later showing
            // the previous scheme's picture when a slow request finishes.
            IDrawablePullover pullover = DrawablePulloverFactory.createDrawablePullover();
            pullover.cancelDisplayTask(image);

            try {
                // Type 1 takes the image branch; every other type is painted with the solid color
                // from getColor.
                if (data.getType() == 1) {
                    // 背景为图片
                    String url = data.getImagePath();
                    // 不含http头，表示本地资源
                    if (!url.contains("http")) {
                        // A path such as "bg/paper.jpg" contains no "http" and becomes an asset
                        // URL, while any string containing "http" anywhere is passed on unchanged.
                        url = AssetFileUrl.wrapAssetFileUrl(url);
                    }

                    pullover.pullForImageView(url, image);
                } else {
                    // 背景为颜色
                    ColorDrawable drawable = new ColorDrawable(data.getColor());
                    image.setImageDrawable(drawable);
                }

                updateBorderColor();
            } catch (  Throwable e) {
                // Any failure, such as a null image path, is logged and reported instead of
                // crashing the list, and the border is then not updated for this bind.
                LogManager.logError(e);
                AnalyticsSa.reportException(e);
            }
        }

        @Override
        public void initView(View root) {
            image = (RoundedImageView) root.findViewById(R.id.bg);
        }

        // 当前选中的方案显示边框
        private void updateBorderColor(){
            if (image == null) {
                return;
            }

            // Color 0 is fully transparent, so an item that matches no stored scheme id shows no
            // visible border.
            int color = 0;
            // In day mode the item is compared with the night scheme id and gets #fb5a9c;
            // otherwise it is compared with the day scheme id and gets #dd377b.
            if(dayMode){
                if(SettingContent.getInstance().getNightSchemeId().equals(data.getSchemeId())){
                    color = Color.parseColor("#fb5a9c");
                }
            }else{
                if(SettingContent.getInstance().getDaySchemeId().equals(data.getSchemeId())){
                    color = Color.parseColor("#dd377b");
                }
            }
            image.setBorderColor( ColorStateList.valueOf(color));
        }

        @Override
        public void onDayModeChanged() {
            // Only the border is recomputed for the new mode; the image or color fill stays as
            // bound.
            updateBorderColor();
        }
    }
}
