/*
 * Lazily adds a single wrap-content progress spinner to the activity's content view on the first
 * show, centred by FrameLayout gravity. Later calls only toggle its visibility. release detaches
 * it and drops the reference, so the next show builds and adds a new one.
 */
package com.tormelin.widgets.loading;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** Shows a centred progress spinner over the activity's content. */
public class LoadingViewHelper implements ILoading {
    private final Activity activity;
    private ProgressBar progressBar;

    public LoadingViewHelper(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void show() {
        // The spinner is built only once. If the content view cannot be found, show does nothing
        // and a later call tries again.
        if (progressBar == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content == null) {
                return;
            }
            progressBar = new ProgressBar(activity);
            content.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        progressBar.setVisibility(View.VISIBLE);
        // Moves the spinner above any content views added after it, so it stays on top.
        progressBar.bringToFront();
    }

    @Override
    public void hide() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void release() {
        if (progressBar != null && progressBar.getParent() instanceof ViewGroup) {
            ((ViewGroup) progressBar.getParent()).removeView(progressBar);
        }
        progressBar = null;
    }
}
