/*
 * The bubble's life runs setPayWaitData, then ensureView, then updateCountDown, which redraws the
 * text and posts tick to come back one second later until endTime passes or hide is called. pause
 * stops the ticks and resume restarts them while an offer remains. hide and destroy both clear the
 * shown state through setShowing, so showingCallBack hears only real changes. The manager is its
 * own PaySuccessListener: a bubble tap registers it with PayUtils, and either payment result
 * unregisters it and forwards to paySuccessListener. A success also clears
 * RetentionRechargeCountDownCenter and hides the bubble.
 */
package com.tormelin.bookread.text.rewards;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tormelin.R;
import com.tormelin.bookread.text.textpanel.PageBitmap;
import com.tormelin.databinding.LayoutActivityCountDownFloatBinding;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.SettingContent;
import com.tormelin.widgets.ViewShowingController;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * The floating gift bubble of a recharge-retention offer (layout_activity_count_down_float): it
 * counts down the offer's remaining time at the bottom right of the screen, and a tap runs the
 * offer's action (its recharge). It goes away when the time is up or the recharge succeeds. The
 * host learns when it shows or hides (the reader then hides its limit-free card).
 */
public class PayRetentionCountDownManager implements PayUtils.PaySuccessListener {

    /**
     * Weak, so the manager does not keep the activity alive; ensureView and onBubbleClick return
     * early once it is gone.
     */
    public final WeakReference<Activity> activityRef;
    public final ViewShowingController.ViewShowingCallBack showingCallBack;
    public LayoutActivityCountDownFloatBinding binding;
    public ProtocolData.Response_3709 response;
    /** When the offer ends (ms since the epoch). */
    public long endTime;
    /** Distance of the bubble from the bottom of the screen, in pixels. */
    public int offsetY;
    /**
     * Set by pause; updateCountDown still redraws while paused but posts no next tick.
     */
    public boolean paused;
    /**
     * The state last reported to showingCallBack; setShowing compares against it.
     */
    public boolean showing;
    public PayUtils.PaySuccessListener paySuccessListener;
    /**
     * Bound to the main looper, so tick and its view updates always run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            updateCountDown();
        }
    };

    public PayRetentionCountDownManager(Activity activity, ViewShowingController.ViewShowingCallBack callBack) {
        this.activityRef = new WeakReference<>(activity);
        this.showingCallBack = callBack;
    }

    /** Told when the offer's recharge (started from the bubble) succeeds or is cancelled. */
    public void setPaySuccessListener(PayUtils.PaySuccessListener listener) {
        this.paySuccessListener = listener;
    }

    /**
     * Before the view exists, only the field is kept; ensureView reads offsetY when it builds the
     * layout params.
     */
    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        if (binding != null) {
            ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
            // ensureView always adds the root with FrameLayout params, so this branch holds for
            // the bubble it creates.
            if (params instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) params).bottomMargin = offsetY;
                binding.getRoot().setLayoutParams(params);
            }
        }
    }

    /** Shows the offer until endTime (ms since the epoch); a past time hides the bubble. */
    public void setPayWaitData(long endTime, ProtocolData.Response_3709 response) {
        this.endTime = endTime;
        this.response = response;
        // A missing offer or an end time not in the future hides at once; hide also nulls
        // response, so resume will not bring it back.
        if (response == null || endTime <= System.currentTimeMillis()) {
            hide();
            return;
        }
        // ensureView fails when the activity is gone, finishing or has no content view; then the
        // bubble stays unshown.
        if (ensureView()) {
            applyTheme();
            updateCountDown();
        }
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        paused = false;
        // hide nulls response, so an ended or hidden offer is not restarted here.
        if (response != null) {
            updateCountDown();
        }
    }

    public void onNightModeChanged() {
        applyTheme();
    }

    /** The bubble stays over every page; the page change only brings it to the front. */
    public void onPageChanged(PageBitmap page) {
        if (binding != null && showing) {
            binding.getRoot().bringToFront();
        }
    }

    public void destroy() {
        handler.removeCallbacks(tick);
        // Drops the registration that a bubble tap made, in case no payment result came.
        PayUtils.removePaySuccessListener(this);
        if (binding != null) {
            ViewGroup parent = (ViewGroup) binding.getRoot().getParent();
            if (parent != null) {
                parent.removeView(binding.getRoot());
            }
            binding = null;
        }
        // Runs after the view is removed, so the host hears that the bubble is gone.
        setShowing(false);
    }

    private boolean ensureView() {
        if (binding != null) {
            return true;
        }
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return false;
        }
        // Inflated without attaching, then added with its own params: bottom-end corner, raised by
        // offsetY.
        binding = LayoutActivityCountDownFloatBinding.inflate(activity.getLayoutInflater(), content, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
        params.bottomMargin = offsetY;
        content.addView(binding.getRoot(), params);
        binding.iconGift.setImageResource(R.drawable.icon_chapter_pay_gift);
        binding.getRoot().setOnClickListener(this::onBubbleClick);
        // Starts hidden; the first updateCountDown makes it visible.
        binding.getRoot().setVisibility(View.GONE);
        return true;
    }

    private void onBubbleClick(View view) {
        ProtocolData.Response_3709 offer = response;
        Activity activity = activityRef.get();
        if (offer == null || activity == null || TextUtils.isEmpty(offer.ndAction)) {
            return;
        }
        // Registered just before the action runs; onChargeSuccess and onPayCancel both unregister
        // it.
        PayUtils.addPaySuccessListener(this);
        ActionFactory.executeAction(activity, offer.ndAction);
    }

    private void updateCountDown() {
        // Clears any pending tick first, so repeated calls from setPayWaitData, resume or tick
        // never stack up two timers.
        handler.removeCallbacks(tick);
        long left = endTime - System.currentTimeMillis();
        if (response == null || left <= 0) {
            hide();
            return;
        }
        if (binding == null) {
            return;
        }
        // Rounds up to whole seconds: 61500 ms left gives 62, shown as "01:02". Minutes are not
        // capped at 59, so 3700 s shows "61:40".
        long seconds = (left + 999) / 1000;
        binding.countDownText.setText(String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60));
        binding.getRoot().setVisibility(View.VISIBLE);
        // Called on every tick, but setShowing only calls back on the first.
        setShowing(true);
        if (!paused) {
            handler.postDelayed(tick, 1000L);
        }
    }

    private void hide() {
        handler.removeCallbacks(tick);
        // With no offer left, a later tap or resume does nothing.
        response = null;
        if (binding != null) {
            binding.getRoot().setVisibility(View.GONE);
        }
        setShowing(false);
    }

    private void setShowing(boolean show) {
        // Skips repeated reports, so the host is told once per change.
        if (showing == show) {
            return;
        }
        showing = show;
        if (showingCallBack != null) {
            showingCallBack.onShowingChanged(show);
        }
    }

    private void applyTheme() {
        if (binding == null) {
            return;
        }
        boolean night = SettingContent.getInstance().isNightMode();
        binding.getRoot().setAlpha(night ? 0.6f : 1f);
    }

    // ---- the offer's recharge

    @Override
    public void onChargeSuccess(PayUtils.ChargeSuccessResult result) {
        PayUtils.removePaySuccessListener(this);
        // A screen registering later would otherwise be handed the offer that was just used.
        RetentionRechargeCountDownCenter.clear();
        hide();
        if (paySuccessListener != null) {
            paySuccessListener.onChargeSuccess(result);
        }
    }

    @Override
    public void onPayCancel() {
        // A cancel keeps the bubble and its countdown running; only the listener is dropped.
        PayUtils.removePaySuccessListener(this);
        if (paySuccessListener != null) {
            paySuccessListener.onPayCancel();
        }
    }
}
