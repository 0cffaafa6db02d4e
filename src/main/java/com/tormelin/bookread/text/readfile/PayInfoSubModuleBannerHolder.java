/*
 * Shows a banner-style subscribe module as a single image. The stub holder loads the module's
 * banner image into its ImageView through a drawable pullover. When the bitmap arrives and the
 * view is still alive, it notifies its update listener, which is the outer holder. The base class
 * turns that notice into onVisibilityChanged(false) on the adapter's update listener, so the page
 * can react once the image is in. Night mode puts a mask drawable on the banner as its foreground.
 * expose also reports to the exposure callback.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.Utils;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.netprotocol.data.SubscribeModule;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.adapter.creator.ViewHolderExposeCallBack;

import java.lang.ref.WeakReference;

public class PayInfoSubModuleBannerHolder extends PayInfoSubModuleAdapter.PayInfoSubModuleHolder<PayInfoSubModuleBannerHolder.PayInfoSubModuleBannerStubHolder> {

    public PayInfoSubModuleBannerHolder(Context context, @LayoutRes int layout, CountdownView.CountDownListener<CustomCountDowView> countDownListener, boolean dayMode, ViewHolderExposeCallBack<PayInfoSubModuleAdapter.PayInfoSubModuleHolder<?>> exposeCallback) {
        super(context, layout, countDownListener, dayMode, exposeCallback);
    }

    @Override
    public PayInfoSubModuleBannerStubHolder createStubHolder(AsyncViewStub stubView) {
        // The outer holder passes itself as the update listener, which links image-load notices to
        // the base class's onViewUpdated.
        return new PayInfoSubModuleBannerStubHolder(stubView, this);
    }

    @Override
    public void bindData(SubscribeModule data, int position) {
        // Binding is handed to the stub holder, and the position is not used.
        stubHolder.setData2(data);
    }

    @Override
    public void expose() {
        super.expose();
        // Exposure is reported only when a callback was supplied.
        if (exposeCallback != null) {
            exposeCallback.onExpose(this);
        }
    }

    public PayInfoSubModuleBannerHolder(Context context, int layout, CountdownView.CountDownListener countDownListener, boolean dayMode, ViewHolderExposeCallBack exposeCallback, int flags) {
        super(context, layout, countDownListener, dayMode, exposeCallback);
    }

    public static class PayInfoSubModuleBannerStubHolder extends AsyncViewStubHolder<SubscribeModule> {
        public ImageView bannerView;
        public final ViewParagraph.ViewUpdateListener updateListener;

        public PayInfoSubModuleBannerStubHolder(AsyncViewStub asyncViewStub, ViewParagraph.ViewUpdateListener listener) {
            super(asyncViewStub);
            this.updateListener = listener;
        }

        @Override
        public void initView(@NonNull View view) {
            bannerView = view.findViewById(R.id.banner);
        }

        /**
         * Static entry point used from the image callback to reach the private notifier.
         */
        public static void notifyStubUpdate(PayInfoSubModuleBannerStubHolder holder) {
            holder.notifyListener();
        }

        private void notifyListener() {
            if (updateListener != null) {
                updateListener.onViewUpdated();
            }
        }

        @Override
        public void onDayModeChanged() {
            // Nothing can be done before initView has found the banner view.
            if (bannerView == null) {
                return;
            }
            boolean dayMode = isDayMode();
            // In day mode the foreground is cleared. Otherwise the mask drawable is applied as
            // foreground.
            if (dayMode) {
                bannerView.setForeground(null);
            } else {
                Drawable drawable = ResourceExtractor.getDrawable(R.drawable.drawable_night_mask_10);
                bannerView.setForeground(drawable);
            }
        }

        @Override
        public void bindData2(View view, SubscribeModule data) {
            // The load callback holds this holder only weakly, so a pending image load does not
            // keep it reachable.
            final WeakReference<PayInfoSubModuleBannerStubHolder> holderRef = new WeakReference<>(this);
            IDrawablePullover drawablePullover = DrawablePulloverFactory.createDrawablePullover();
            // A module without a banner passes an empty string as the image URL.
            drawablePullover.pullForImageView(data.banner == null ? "" : data.banner.img, null, bannerView, new IDrawablePullover.OnPullDrawableAdapter() {
                @Override
                public void onPulled(int tag, Bitmap bitmap, String url) {
                    super.onPulled(tag, bitmap, url);
                    // If the holder has already been collected, the loaded image triggers nothing.
                    PayInfoSubModuleBannerStubHolder holder = holderRef.get();
                    if (holder != null) {
                        if (Utils.isDestroyed(holder.bannerView)) {
                            // UI不可见，则不需要重新绑定
                            return;
                        }
                        // The notice travels to the outer holder's onViewUpdated and from there to
                        // the adapter's update listener.
                        notifyStubUpdate(holder);
                    }
                }
            });
        }
    }
}
