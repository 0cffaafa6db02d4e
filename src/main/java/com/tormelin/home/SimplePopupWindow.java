/*
 * Shows a centered popup, which does not auto-dismiss, with a single advert image and a close
 * button. The constructor sizes the image view from the screen resolution and the bitmap's aspect
 * ratio. A click on the image runs the advert action and closes the popup a second later; the
 * close button closes it at once. On dismiss the bitmap is detached from the view and recycled, so
 * the window takes ownership of the bitmap passed in.
 */
package com.tormelin.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tormelin.R;
import com.tormelin.common.BitmapHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.window.AbsPopupWindow;
import com.tormelin.frame.window.CenterPopupWindow;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.mainutil.tutil.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

public class SimplePopupWindow extends CenterPopupWindow<SimplePopupWindow.ViewHolder> implements View.OnClickListener {
    public String actionUrl;
    public Bitmap bitmap;
    public SimplePopupWindow(Context context, String actionUrl, Bitmap bitmap) {
        super(context, null);
        this.actionUrl = actionUrl;
        this.bitmap = bitmap;

        SimplePopupWindow.ViewHolder viewHolder = getViewHolder();

        viewHolder.closeButton.setOnClickListener(this);
        viewHolder.advertImage.setOnClickListener(this);

        // 自适应广告图片大小
        ViewGroup.LayoutParams params = viewHolder.advertImage.getLayoutParams();
        int screenSizes[] = Utils.getScreenResolution();
        // 图片宽度
        params.width = (int) (screenSizes[0] * 0.7f);
        // 长宽按比例缩放
        float scaleRatio = 0.8f;
        // Height keeps the bitmap's aspect ratio but is capped at 80% of screen height. For
        // example, on a 1080x1920 screen with a 500x1000 bitmap, width is 756 and the scaled
        // height is 1000*756/500 = 1512, under the 1536 cap. The bitmap must be non-null, and the
        // multiply is done in int arithmetic before the division.
        params.height = (int) Math.min(screenSizes[1] * scaleRatio, bitmap.getHeight() * params.width / bitmap.getWidth());

        viewHolder.advertImage.setImageBitmap(bitmap);
    }

    @Override
    public boolean canAutoDismiss() {
        return false;
    }

    @Override
    public View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.simple_advert_dialog, null);
    }

    @Override
    public SimplePopupWindow.ViewHolder createViewHolder() {
        return new ViewHolder();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();

        // Repeat clicks on the same view id within 1000 ms are ignored but still tracked.
        if (!Utils.isClickAllowed(id, 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        switch (id) {
            case R.id.advert: // 点击广告
                ActionFactory.executeAction(view, actionUrl);
                // The delayed dismiss holds only a weak reference, so the pending runnable does
                // not keep the window alive; if the window was collected, nothing happens.
                final WeakReference weakRef = new WeakReference<SimplePopupWindow>(this);
                FrameConst.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SimplePopupWindow dialog = (SimplePopupWindow) weakRef.get();
                        if (dialog == null) {
                            return;
                        }

                        dialog.dismiss();
                    }
                }, 1000);
                break;
            case R.id.advert_close: // 点击关闭按钮
                dismiss();
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        ViewHolder viewHolder = getViewHolder();
        if (viewHolder == null) {
            return;
        }
        // 手动释放广告图片
        if (viewHolder.advertImage != null) {
            viewHolder.advertImage.setImageBitmap(null);
        }
        BitmapHelper.recycle(bitmap);
        bitmap = null;
    }

    /**
     * Binds the advert image and close button from the inflated simple_advert_dialog layout.
     */
    public static class ViewHolder implements AbsPopupWindow.ViewHolder {
        public ImageView advertImage;
        public View closeButton;

        @Override
        public void bind(View rootView) {
            advertImage = rootView.findViewById(R.id.advert);
            closeButton = rootView.findViewById(R.id.advert_close);
        }
    }
}
