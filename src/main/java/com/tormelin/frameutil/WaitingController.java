package com.tormelin.frameutil;

import android.app.Activity;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.frame.FrameConst;
import com.tormelin.frame.databinding.SmallWaitingLayoutBinding;
import com.tormelin.frame.databinding.WaitingLayoutBinding;

import java.lang.ref.WeakReference;

/**
 * The waiting overlay of an activity. Type 0 is the full loading panel with an optional message,
 * type 1 the small progress bar. While the panel shows, input is swallowed; a cancelable wait is
 * closed by the back key. The small bar takes no input (the pages that show it take taps under it). One hideWaiting closes it, as hideWaitingAll does.
 */
public class WaitingController {

    private final WeakReference<Activity> activityRef;
    private View waitingView;
    private boolean waiting;
    private boolean cancelAble;
    private boolean blocking;
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            hideWaitingAll();
        }
    };
    private final Runnable delayedShowTask = new Runnable() {
        @Override
        public void run() {
            showWaiting(false, 0, 0, -1);
        }
    };

    public WaitingController(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public boolean isWaiting() {
        return waiting;
    }

    public void showWaitingAll() {
        showWaiting(false, 0, 0, -1);
    }

    /** Shows the wait while the task runs (on the main thread, once the wait is up), then hides it. */
    @Deprecated
    public void showWaiting(final Runnable task) {
        showWaiting(false, 0, 0, -1);
        FrameConst.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                task.run();
                hideWaiting();
            }
        });
    }

    /** timeout in ms closes the wait by itself; -1 for none. */
    public void showWaiting(boolean cancelAble, int type, int resId, long timeout) {
        Activity activity = activityRef.get();
        if (activity == null || com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
            return;
        }
        this.cancelAble = cancelAble;
        waiting = true; // one hideWaiting closes the wait however often it was shown (VipViewModel shows it twice, clears it once)
        if (waitingView == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            blocking = type != 1;
            if (type == 1) {
                waitingView = SmallWaitingLayoutBinding.inflate(activity.getLayoutInflater(), content, false).getRoot();
            } else {
                WaitingLayoutBinding binding = WaitingLayoutBinding.inflate(activity.getLayoutInflater(), content, false);
                binding.panelLoading.identifyLabel.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
                if (resId != 0) {
                    binding.panelLoading.identifyLabel.setText(resId);
                }
                binding.panelLoading.animationView.playAnimation();
                waitingView = binding.getRoot();
            }
            content.addView(waitingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        FrameConst.mainHandler.removeCallbacks(timeoutTask);
        if (timeout > 0) {
            FrameConst.mainHandler.postDelayed(timeoutTask, timeout);
        }
    }

    /** Shows the wait after delay ms unless it is hidden before; false hides it. */
    public void setShowing(boolean show, int delay) {
        FrameConst.mainHandler.removeCallbacks(delayedShowTask);
        if (show) {
            FrameConst.mainHandler.postDelayed(delayedShowTask, delay);
        } else {
            hideWaitingAll();
        }
    }

    public void hideWaiting() {
        FrameConst.mainHandler.removeCallbacks(delayedShowTask);
        if (waiting) {
            hideWaitingAll();
        }
    }

    public void hideWaitingAll() {
        waiting = false;
        removeWaitingView();
    }

    private void removeWaitingView() {
        FrameConst.mainHandler.removeCallbacks(timeoutTask);
        FrameConst.mainHandler.removeCallbacks(delayedShowTask);
        if (waitingView != null && waitingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) waitingView.getParent()).removeView(waitingView);
        }
        waitingView = null;
    }

    /** While waiting every event is consumed; the back key cancels a cancelable wait. */
    public boolean interceptInputEvent(InputEvent event) {
        if (!isWaiting() || !blocking) {
            return false;
        }
        if (event instanceof KeyEvent && ((KeyEvent) event).getKeyCode() == KeyEvent.KEYCODE_BACK
                && ((KeyEvent) event).getAction() == KeyEvent.ACTION_UP) {
            onBackPressEvent();
        }
        return true;
    }

    public void onBackPressEvent() {
        if (isWaiting() && cancelAble) {
            hideWaitingAll();
        }
    }

    public void destroy() {
        hideWaitingAll();
    }
}
