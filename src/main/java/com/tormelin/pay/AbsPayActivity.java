/*
 * Base payment activity that tracks a payment started under request code 99 and turns a successful
 * result into a delayed onPayFinished call. onActivityResult sets payInProgress on result 772 and
 * payCompleted on RESULT_OK. The finish runnable is posted on the decor view and cleared again
 * when rescheduled and in onDestroy. Back presses can be intercepted with a cancel alert while the
 * parent activity reports a payment in progress. Retention helpers and a countdown manager are
 * created in onCreate and paused or resumed with the activity.
 */
package com.tormelin.pay;

import android.content.Intent;
import android.os.Bundle;

import com.tormelin.R;
import com.tormelin.bookread.text.rewards.PayRetentionCountDownManager;
import com.tormelin.bookread.text.rewards.PayWaitCountDownListener;
import com.tormelin.bookread.text.rewards.RetentionRechargeCountDownCenter;
import com.tormelin.changdulib.TestConfig;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.mvp.IPresent;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.pay.money.PayCancelAlertWindow;
import com.tormelin.recharge.RechargeDiscountHelper;
import com.tormelin.recharge.RechargeDiscountProvider;
import com.tormelin.recharge.retention.RechargeRetentionHelper;

public abstract class AbsPayActivity<P extends IPresent> extends BaseMvpActivity<P> implements PayResultState, PayWaitCountDownListener, RechargeDiscountProvider {

    /**
     * Exposed through PayResultState; handBackPress reads these flags on the parent activity, not
     * on this one.
     */
    public boolean payCompleted = false;
    public boolean payInProgress = false;

    /**
     * Set once the user confirms the cancel alert, after which handBackPress stops intercepting.
     */
    public boolean cancelConfirmed = false;

    /**
     * The single pending finish callback, or null when none is posted.
     */
    public Runnable delayedFinishRunnable;

    public abstract String getBookId();

    public abstract String getRetentionSource();

    public RechargeDiscountHelper discountHelper = null;

    public RechargeRetentionHelper rechargeRetentionHelper;

    /**
     * Hook for subclasses. It can run from the posted runnable or directly from pay events.
     */
    public void onPayFinished() {
    }

    public boolean isRetentionEnabled() {
        return false;
    }

    /**
     * Removing the callback before nulling it keeps at most one finish pending. Failures are only
     * printed.
     */
    public final void clearDelayedFinish() {
        try {
            if (delayedFinishRunnable != null) {
                getWindow().getDecorView().removeCallbacks(delayedFinishRunnable);
                delayedFinishRunnable = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isPayCompleted() {
        return payCompleted;
    }

    @Override
    public boolean isPayInProgress() {
        return payInProgress;
    }

    public PayRetentionCountDownManager retentionCountDownManager;


    /**
     * Relies on onCreate having built retentionCountDownManager; 86dp is passed as the manager's
     * vertical offset.
     */
    @Override
    public void onPayWaitCountDown(long billingPaySuccessTimeLong, ProtocolData.Response_3709 response_3709) {
        retentionCountDownManager.setPayWaitData(billingPaySuccessTimeLong, response_3709);
        retentionCountDownManager.setOffsetY(Utils.dpToPxCtx(86));
    }

    /**
     * Creates the discount helper on first request and returns the same instance afterwards.
     */
    @Override
    public RechargeDiscountHelper getProvider() {
        if (discountHelper == null) {
            discountHelper = new RechargeDiscountHelper(this, RechargeDiscountHelper.sourceShelfTopAlt);
        }
        return discountHelper;
    }

    public void postPayFinishedDelayed() {
        clearDelayedFinish();

        // wait at least 1.5s before reporting the finished payment
        delayedFinishRunnable = new Runnable() {
            @Override
            public void run() {
                onPayFinished();
            }
        };
        // The configured delay is floored at 1500 ms: a configured 800 gives 1500, and a
        // configured 3000 gives 3000.
        getWindow().getDecorView().postDelayed(delayedFinishRunnable, Math.max(TestConfig.getInstance().getPayRefreshDelay(), 1500));
    }

    /**
     * Returns true when it consumes the back press. The press passes through if the user already
     * confirmed or show_alert_on_pay_cancel is off. It is intercepted only while the parent
     * reports a payment that is in progress and not completed.
     */
    @Override
    public boolean handBackPress() {
        if (cancelConfirmed || !ResourceExtractor.getBoolean(R.bool.show_alert_on_pay_cancel))
            return false;

        if ((getParent() instanceof PayResultState)
                && ((PayResultState) getParent()).isPayInProgress()
                && !((PayResultState) getParent()).isPayCompleted()
        ) {
            if (!isFinishing() && !isDestroyed()) {
                PayCancelAlertWindow payCancelAlertWindow = new PayCancelAlertWindow(this, new PayCancelAlertWindow.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        cancelConfirmed = true;
                        // Calls the framework back handling directly. With cancelConfirmed set, a
                        // later handBackPress also passes through.
                        AbsPayActivity.super.onBackPressed();
                    }
                });
                payCancelAlertWindow.show();
            }
            // The press is consumed even when the activity is finishing and no alert is shown.
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == 772) {
            // payment started, result still pending
            payInProgress = true;
            if (isRetentionEnabled() && rechargeRetentionHelper != null) {
                rechargeRetentionHelper.onActivityResult(requestCode, resultCode, data);
            }
        }
        // A successful result clears the in-progress flag and schedules onPayFinished after the
        // floored delay.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            payCompleted = true;
            payInProgress = false;

            postPayFinishedDelayed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isRetentionEnabled()) {
            rechargeRetentionHelper = new RechargeRetentionHelper(this, 2);
            rechargeRetentionHelper.load(getBookId(), getRetentionSource());
        }

        retentionCountDownManager = new PayRetentionCountDownManager(this, null);

        RetentionRechargeCountDownCenter.register(this);
    }

    @Override
    public void onDestroy() {

        // Drops any pending finish so onPayFinished cannot run after destruction.
        clearDelayedFinish();

        RetentionRechargeCountDownCenter.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (retentionCountDownManager != null) {
            retentionCountDownManager.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (retentionCountDownManager != null) {
            retentionCountDownManager.resume();
        }
    }

}
