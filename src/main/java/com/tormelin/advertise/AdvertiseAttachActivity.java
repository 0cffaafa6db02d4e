/*
 * Hosts the display of an already-loaded reward ad. start() parks the result, extras and listener
 * in static fields and launches the activity, and onCreate consumes them once through
 * showRewardAd. While the ad plays, the back key is blocked until a 6-second timeout ends or the
 * ad closes. A 30-second delayed task clears RewardAdvertiseHelper's playing flag unless a reward
 * or an error clears it first. The close and error callbacks dispatch the result and finish
 * through closeAfterAd, reaching the activity through a weak reference so that a destroyed one is
 * skipped.
 */
package com.tormelin.advertise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tormelin.changdulib.LogManager;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;

import java.lang.ref.WeakReference;

public class AdvertiseAttachActivity extends AppCompatActivity {
    /**
     * Set true just before the ad is shown, and false in onCreate, on close and on error.
     */
    public static boolean rewardAdShowing;
    public static Bundle pendingExtras;
    public static AdvertiseRewardResult pendingResult;
    public static RewardVediolAdvertiseListener pendingListener;
    /**
     * Incremented on each show; every delayed reset compares the value it captured, so only the
     * newest show can clear the playing flag.
     */
    private static int playingResetToken;
    public boolean backPressBlocked = false;
    /**
     * Posted on each show to lift the back-key block after 6 seconds; cancelTimeout removes it and
     * sets it to null.
     */
    public Runnable timeoutRunnable;

    /**
     * Static entry point that ends the given activity through closeAfterAd.
     */
    public static void finishFromAd(AdvertiseAttachActivity adAttach) {
        adAttach.closeAfterAd();
    }

    private void cancelTimeout() {
        if (timeoutRunnable != null) {
            FrameConst.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
    }

    /**
     * The next showRewardAd consumes and clears these statics, so two start calls before onCreate
     * keep only the second set. NEW_TASK lets a context that is not an activity launch the screen.
     */
    public static void start(Context context, AdvertiseRewardResult result, Bundle extras, RewardVediolAdvertiseListener listener) {
        pendingResult = result;
        pendingExtras = extras;
        pendingListener = listener;
        Intent intent = new Intent(context, AdvertiseAttachActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (backPressBlocked) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared here, then set true again in showRewardAd right before the ad is shown.
        rewardAdShowing = false;

        SmartBarUtils.setTranslucentStatus(this, true);
        boolean hase_smart_bar = SmartBarUtils.hasSmartBar();
        if (hase_smart_bar) {
            SmartBarUtils.hideActionBarByActivity(this);
        }
        try {
            // A failure of requestWindowFeature is only logged, and the ad is still shown.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Throwable ex) {
            LogManager.logError(ex);
        }
        showRewardAd();
    }

    @Override
    public void onDestroy() {
        // Removes the pending back-key timeout; the playing-flag reset stays posted and checks its
        // own token.
        cancelTimeout();
        super.onDestroy();
    }

    /**
     * Clears the reward-ad-shown flag kept by RewardAdvertiseHelper before finishing; used on the
     * paths where no ad is shown.
     */
    public final void resetRewardAndFinish() {
        RewardAdvertiseHelper.setIsRewardAdShow(false);
        finish();
    }

    public final void showRewardAd() {
        // Each pending value is read and then set to null, so a recreated activity finds null and
        // finishes instead of showing the ad twice.
        final AdvertiseRewardResult result = pendingResult;
        pendingResult = null;
        RewardVediolAdvertiseListener listener = pendingListener;
        pendingListener = null;
        Bundle bundle = pendingExtras;
        pendingExtras = null;

        // With nothing to show, the flag is cleared and the activity closes.
        if (result == null) {
            resetRewardAndFinish();
            return;
        }

        // Without a listener, the result is dispatched at once and no ad is shown.
        if (listener == null) {
            AdvertiseHelper.dispatchResult(result);
            resetRewardAndFinish();
            return;
        }

        backPressBlocked = true;
        // Callbacks hold only a weak reference, so holding the adapter does not keep a finished
        // activity alive.
        final WeakReference<AdvertiseAttachActivity> activityRef = new WeakReference<>(this);

        // 创建一个超时Runnable，且保存为成员变量
        if (null == timeoutRunnable) {
            timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    final AdvertiseAttachActivity activity = activityRef.get();
                    if (Utils.isActivityDestroyed(activity)) {
                        return;
                    }
                    activity.backPressBlocked = false;
                }
            };
        }
        // After 6000 ms the back key works again, even if no close or error callback has arrived.
        FrameConst.postDelayed(timeoutRunnable, 6000);

        // 每次展示广告都各自管理isRewardAdPlayingUtilReward，延迟重置
        RewardAdvertiseHelper.isRewardAdPlayingUtilReward = true;

        // Example: shows A and B get tokens 1 and 2; when A's reset fires, 1 does not equal 2, so
        // the flag stays set for B.
        final int resetToken = ++playingResetToken;
        final Runnable delayResetPlayingRunnable = new Runnable() {
            @Override
            public void run() {
                if (resetToken == playingResetToken) {
                    RewardAdvertiseHelper.isRewardAdPlayingUtilReward = false;
                }
            }
        };
        FrameConst.postDelayed(delayResetPlayingRunnable, 30000);

        // Subclasses the adapter built around the caller's listener; each override calls super and
        // then adds this activity's own handling.
        final RewardVideoAdvertiseAdapter rewardAdapter = new RewardVideoAdvertiseAdapter(listener) {
            @Override
            public void onAdClose(AdvertiseInfo advertiseInfo) {
                super.onAdClose(advertiseInfo);
                // The result is dispatched on close whether or not a reward was granted.
                AdvertiseHelper.dispatchResult(result);
                rewardAdShowing = false;
                AdvertiseAttachActivity activity = activityRef.get();
                if (Utils.isActivityDestroyed(activity)) {
                    return;
                }
                activity.closeAfterAd();
            }

            @Override
            public void onAdError(AdvertiseError errorMessage) {
                FrameConst.removeCallbacks(delayResetPlayingRunnable); // 错误时移除延迟重置
                RewardAdvertiseHelper.isRewardAdPlayingUtilReward = false;
                rewardAdShowing = false;
                // The raw error is wrapped as a show error before it is passed up.
                super.onAdError(new AdvertiseShowError(errorMessage));
                AdvertiseHelper.dispatchResult(result);
                AdvertiseAttachActivity activity = activityRef.get();
                if (Utils.isActivityDestroyed(activity)) {
                    return;
                }
                activity.closeAfterAd();
            }

            @Override
            public void onAdReward(AdvertiseInfo advertiseInfo) {
                FrameConst.removeCallbacks(delayResetPlayingRunnable); // 奖励后移除延迟重置
                RewardAdvertiseHelper.isRewardAdPlayingUtilReward = false;
                super.onAdReward(advertiseInfo);
            }
        };

        rewardAdShowing = true;
        // The ad is shown on the UI thread with the extras captured before the statics were
        // cleared.
        FrameConst.runOnUiThread(this, new Runnable() {
            @Override
            public void run() {
                result.show(AdvertiseAttachActivity.this, bundle, rewardAdapter);
            }
        });
    }

    /**
     * Shared exit for close and error; the timeout is cancelled first so its runnable cannot run
     * against a finishing activity.
     */
    public final void closeAfterAd() {
        cancelTimeout(); // 关闭时移除超时
        backPressBlocked = false;
        finish();
    }
}
