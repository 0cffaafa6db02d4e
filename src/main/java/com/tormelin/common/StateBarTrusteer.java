package com.tormelin.common;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Shows and hides the system status bar of a reading screen with its menu: in full screen the bar
 * shows only while the menu is up. The attached view (the screen's title bar) goes to the listener.
 */
public class StateBarTrusteer {
    public interface OnStateBarListener {
        void onStateBarShow(View v);

        void onStateBarHide(View v);
    }

    private Activity activity;
    private View attachedView;
    private OnStateBarListener listener;

    private StateBarTrusteer(Activity activity) {
        this.activity = activity;
    }

    public static StateBarTrusteer create(Activity activity) {
        return new StateBarTrusteer(activity);
    }

    public void attach(View view) {
        attachedView = view;
    }

    public void setOnStateBarListener(OnStateBarListener listener) {
        this.listener = listener;
    }

    public void show(boolean fullScreen) {
        if (fullScreen) {
            updateStateBar(true);
        }
        if (listener != null) {
            listener.onStateBarShow(attachedView);
        }
    }

    public void hide(boolean animate, boolean fullScreen) {
        if (fullScreen) {
            updateStateBar(false);
        }
        if (listener != null) {
            listener.onStateBarHide(attachedView);
        }
    }

    public void update(boolean hide, boolean fullScreen, boolean animate) {
        if (hide) {
            hide(animate, fullScreen);
        } else {
            show(fullScreen);
        }
    }

    /** Shows or hides the status bar. */
    public void updateStateBar(boolean shown) {
        if (activity == null) {
            return;
        }
        if (shown) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void release() {
        activity = null;
        attachedView = null;
        listener = null;
    }
}
