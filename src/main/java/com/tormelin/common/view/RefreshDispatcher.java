/*
 * Stacks an error page, a loading indicator and an optional content view in one FrameLayout and
 * switches between them by visibility. The error layout is inflated and added first. Next comes a
 * full-size transparent loading container holding an optional note image and a progress bar. A
 * content view passed in later is placed beneath both. The error page's reload button calls the
 * OnDispatcherListener, and its network-check button opens NetCheckActivity. The loading container
 * starts visible, so a new instance shows the progress bar until hideLoading is called.
 */
package com.tormelin.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.BitmapHelper;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.AndroidCompatUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.setting.NetCheckActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RefreshDispatcher extends FrameLayout implements RefreshCompat {

    View errorView;
    View contentView;

    LinearLayout loadingContainer;

    ImageView loadingImage;
    OnDispatcherListener dispatcherListener;

    public RefreshDispatcher(Context context) {
        this(context, null);
    }

    public RefreshDispatcher(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshDispatcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        addErrorView();
        addLoadingView();
    }

    /**
     * The note image's top margin is one third of the height left after subtracting the status
     * bar, 94dp, the load_bg drawable height and the loading size, minus 10dp. Example in pixels:
     * a 1920 screen, 60 status bar, 282 for 94dp, 300 image and 120 loading size leave 1158. A
     * third of that is 386, and minus 30 for 10dp gives 356.
     */
    private void addLoadingView() {
        int belowViewHeight = getResources().getDisplayMetrics().heightPixels;

        Activity activity = AndroidCompatUtils.getActivity(this);

        // If no activity is found for this view, no status bar height is subtracted.
        int statusBarPadding = 0;
        if (activity != null) {
            statusBarPadding = SmartBarUtils.getStatusBarHeight(activity);
        }
        belowViewHeight -= statusBarPadding + Utils.dpToPxInt(94);

        int progressBarHeight = BitmapHelper.getShape(R.drawable.load_bg).height;
        belowViewHeight -= progressBarHeight + (int) ResourceExtractor.getDimension(R.dimen.loading_wh);

        loadingContainer = new LinearLayout(getContext());
        loadingContainer.setOrientation(LinearLayout.VERTICAL);
        loadingContainer.setBackgroundResource(R.color.transparent);
        LayoutParams params =
                new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(loadingContainer, params);

        loadingImage = new ImageView(getContext());
        loadingImage.setImageResource(R.drawable.load_bg);
        // Stays hidden until showLoading asks for the note.
        loadingImage.setVisibility(INVISIBLE);
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lp.topMargin = belowViewHeight / 3 - com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 10);
        loadingContainer.addView(loadingImage, lp);

        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setBackgroundResource(R.drawable.tag_loading_bg);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.tag_scroll_loading));
        lp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.width = lp.height = (int) ResourceExtractor.getDimension(R.dimen.loading_wh);
        lp.gravity = Gravity.CENTER;
        loadingContainer.addView(progressBar, lp);
    }

    @Override
    public boolean isContentVisible() {
        return contentView != null && contentView.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isErrorVisible() {
        return errorView.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isLoadingVisible() {
        return loadingContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setContentView(View contentView) {
        // Only the first non-null content view is taken, and later calls do nothing. It starts
        // hidden. Because addView puts it on top, the error page and then the loading container
        // are brought back above it.
        if (this.contentView == null && contentView != null) {
            this.contentView = contentView;
            contentView.setVisibility(View.INVISIBLE);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            addView(contentView, params);
            bringChildToFront(errorView);
            bringChildToFront(loadingContainer);
        }
    }

    @Override
    public void showContent() {
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideError() {
        errorView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideContent() {
        if (contentView != null) {
            contentView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showLoading(boolean haveNote) {
        // The container and progress bar show either way; haveNote decides only the image.
        loadingImage.setVisibility(haveNote ? VISIBLE : INVISIBLE);
        loadingContainer.setVisibility(VISIBLE);
    }

    @Override
    public void showError() {
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingImage.setVisibility(INVISIBLE);
        loadingContainer.setVisibility(INVISIBLE);
    }

    private void clearState() {
    }

    /**
     * Both error-page buttons share this listener and are told apart by view id. Their actions run
     * only when Utils.isClickAllowed allows this view, but the analytics tracking call runs on
     * every click.
     */
    OnClickListener clickListener = new OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (Utils.isClickAllowed(v.hashCode(), 1000)) {
                switch (v.getId()) {
                    case R.id.reloadbtn:
                        if (dispatcherListener != null) {
                            dispatcherListener.onReload();
                        }
                        break;
                    case R.id.bt_net_check:
                        Intent it = new Intent(getContext(), NetCheckActivity.class);
                        getContext().startActivity(it);
                        break;
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private void addErrorView() {
        errorView = View.inflate(getContext(), R.layout.layout_error, null);
        // Clickable so that, while shown, it takes taps instead of letting them reach the content
        // underneath.
        errorView.setClickable(true);
        errorView.setVisibility(View.INVISIBLE);

        View reloadBtn = errorView.findViewById(R.id.reloadbtn);
        reloadBtn.setOnClickListener(clickListener);
        reloadBtn = errorView.findViewById(R.id.bt_net_check);
        reloadBtn.setOnClickListener(clickListener);

        LayoutParams params =
                new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
        addView(errorView, params);
    }

    /**
     * Without a listener, the reload button does nothing beyond the tracking call.
     */
    public void setOnDispatcherListener(OnDispatcherListener onDispatcherListener) {
        this.dispatcherListener = onDispatcherListener;
    }

    /**
     * Called when the error page's reload button is clicked and the click is allowed.
     */
    public static interface OnDispatcherListener {
        void onReload();
    }

}
