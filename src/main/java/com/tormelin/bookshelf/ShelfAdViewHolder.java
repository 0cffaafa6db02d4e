/*
 * Drives the shelf's watch-video reward card. bindData fills the texts from a WatchVideoItem and
 * picks one of two states: the claim-reward state, or a cooldown whose CountDownTimer ends by
 * switching the card to the done icon. The view fields are filled by initView and used by bindData
 * and the state methods without null checks, so initView has to run first. Reward and reload
 * events arrive through an AdvertiseActionHandler and a 3505 request, and both end in the IReload
 * listener. Callbacks reach the holder only through WeakReferences, so a pending timer, message or
 * request cannot keep it from being collected. release stops the timer, the animators and any
 * pending handler messages.
 */
package com.tormelin.bookshelf;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.tormelin.R;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.advertise.AdvertiseActionHandler;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.advertise.RewardAdvertiseTimeHelper;
import com.tormelin.bookread.text.AdvertiseColdDownDialog;
import com.tormelin.bookread.text.advertise.AdvertiseColdDownManager;
import com.tormelin.common.ToastHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.storage.KVFactory;
import com.tormelin.taghandler.FontCTagHandler;
import com.tormelin.utilfile.view.TextUtils;
import com.tormelin.zone.ndaction.NdActionHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

public class ShelfAdViewHolder extends ViewStubHolder<ProtocolData.WatchVideoItem> {
    public Activity activity;
    public IReload reloadListener;
    public ShelfTopBannerClick bannerClickListener;
    public NdActionHandler actionHandler;
    public ProtocolData.WatchVideoItem watchItem;
    /**
     * At most one timer is live. showRewardButton and startColdDown cancel and null it before
     * changing state, and release does the same.
     */
    public CountDownTimer countDownTimer;

    /**
     * Paused, resumed and cancelled together with doneIcon's animation. Every use here checks it
     * for null first.
     */
    public AnimatorSet rewardAnimator;

    public View coldPanel;
    public LottieAnimationView lottieCountdownView;
    public ImageView doneIcon;
    public LottieAnimationView lottieRewardView;
    public ImageView rewardIcon;
    public TextView coldTimeText, watchButtonText, conditionText, pointsText;
    public ObjectAnimator progressAnimator;

    /**
     * The shared AdvertiseColdDownManager.instance, set in the constructor. startColdDown and the
     * cold panel click read its cold info and remaining time, and an ad reward calls onAdRewarded
     * on it.
     */
    public AdvertiseColdDownManager coldDownManager;

    /**
     * Parses readTaskCondition as HTML using FontCTagHandler. watchItem must already be set by
     * bindData, because it is read without a null check.
     */
    public final CharSequence buildConditionText() {
        return Html.fromHtml(watchItem.readTaskCondition, null, new FontCTagHandler());
    }

    /**
     * Does nothing when contentView is null. The Lottie views, reward animator, timer and handler
     * are nulled after being stopped, so later pause or resume calls skip them.
     * removeCallbacksAndMessages(null) drops every pending message, including a queued 9088
     * reload. rewardIcon and progressAnimator are only stopped and stay set.
     */
    @Override
    public void release() {
        if (contentView == null)
            return;

        if (null != lottieRewardView) {
            lottieRewardView.clearAnimation();
            lottieRewardView = null;
        }

        if (null != lottieCountdownView) {
            lottieCountdownView.clearAnimation();
            lottieCountdownView = null;
        }

        if (null != rewardAnimator) {
            doneIcon.clearAnimation();
            rewardAnimator.cancel();
            rewardAnimator = null;
        }

        if (null != progressAnimator) {
            progressAnimator.cancel();
        }

        if(null != rewardIcon) {
            rewardIcon.clearAnimation();
        }

        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (null != actionHandler) {
            actionHandler.removeCallbacksAndMessages(null);
            actionHandler = null;
        }
    }

    /**
     * Lottie views are paused only while VISIBLE, matching resumeAnimations, so a hidden countdown
     * or reward animation is left as it is.
     */
    @Override
    public void pauseAnimations() {
        if (contentView == null)
            return;

        if (lottieRewardView != null) {
            if (lottieRewardView.getVisibility() == View.VISIBLE) {
                lottieRewardView.pauseAnimation();
            }
        }

        if (lottieCountdownView != null) {
            if (lottieCountdownView.getVisibility() == View.VISIBLE) {
                lottieCountdownView.pauseAnimation();
            }
        }

        if (doneIcon != null) {
            if (rewardAnimator != null) {
                rewardAnimator.pause();
            }
        }

        if (rewardIcon != null) {
            if (progressAnimator != null) {
                progressAnimator.pause();
            }
        }
    }

    /**
     * Mirrors pauseAnimations check for check. It has no contentView guard; before initView it
     * does nothing only because every field it tests is still null.
     */
    @Override
    public void resumeAnimations() {
        if (lottieRewardView != null) {
            if (lottieRewardView.getVisibility() == View.VISIBLE) {
                lottieRewardView.resumeAnimation();
            }
        }

        if (lottieCountdownView != null) {
            if (lottieCountdownView.getVisibility() == View.VISIBLE) {
                lottieCountdownView.resumeAnimation();
            }
        }

        if (doneIcon != null) {
            if (rewardAnimator != null) {
                rewardAnimator.resume();
            }
        }

        if (rewardIcon != null) {
            if (progressAnimator != null) {
                progressAnimator.resume();
            }
        }
    }

    /**
     * Invoked through triggerReload after a 9088 handler message or a pulled 3505 response.
     * Registered with setReloadListener.
     */
    public interface IReload {
        void onReload();
    }

    /**
     * No-op until setReloadListener has been called.
     */
    private void triggerReload() {
        if (reloadListener != null) {
            reloadListener.onReload();
        }
    }

    private void resetColdDown() {
        if (coldDownManager != null) {
            coldDownManager.onAdRewarded();
        }
    }

    /**
     * Stores the activity and banner listener and builds the action handler. The view fields stay
     * null until initView runs.
     */
    public ShelfAdViewHolder(BookShelfActivity activity, ViewStub viewStub, ShelfTopBannerClick bannerListener) {
        super(viewStub);
        this.activity = activity;
        this.bannerClickListener = bannerListener;
        this.coldDownManager = AdvertiseColdDownManager.instance;

        // The anonymous handler would otherwise hold this holder strongly. With the weak
        // reference, a message or reward that arrives after the holder is collected is ignored.
        WeakReference<ShelfAdViewHolder> thisReference = new WeakReference<>(this);

        this.actionHandler = new AdvertiseActionHandler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // Only message code 9088 is handled; every other what value is ignored.
                if (msg.what == 9088) {
                    ShelfAdViewHolder adViewHolder = thisReference.get();
                    if (adViewHolder == null) {
                        return;
                    }
                    notifyReload(adViewHolder);
                }
            }

            @Override
            public void onAdReward(AdvertiseInfo info) {
                // The base class runs first, then the shared cooldown manager is told the ad was
                // rewarded.
                super.onAdReward(info);
                ShelfAdViewHolder adViewHolder = thisReference.get();
                if (adViewHolder == null) {
                    return;
                }
                handleAdReward(adViewHolder);
            }
        };
    }

    /**
     * hasGetReward chooses the state. True shows the claim label, canReceivePoints and the reward
     * views. False shows the watch label, starts the cooldown and shows notReceivePoints.
     */
    @Override
    public void bindData(View root, ProtocolData.WatchVideoItem data) {
        // Assigned first because buildConditionText, which is passed to asyncBuildAndSetText
        // below, reads watchItem.
        watchItem = data;
        if (data.hasGetReward) {
            watchButtonText.setText(R.string.watch_receive_button);
            pointsText.setText(ResourceExtractor.getString(R.string.bookshelf_sub_points, watchItem.canReceivePoints));
            showRewardButton();
        } else {
            watchButtonText.setText(R.string.book_shelf_watch_ad);
            startColdDown();
            pointsText.setText(ResourceExtractor.getString(R.string.bookshelf_sub_points, watchItem.notReceivePoints));
        }

        TextUtils.INSTANCE.asyncBuildAndSetText(conditionText, this::buildConditionText);
        // The guide is shown only when the show_shelf_top_ad_guide resource flag is true and
        // GUIDE_SHOWN_KEY in the default KV store is false; a missing key counts as false.
        if (!ResourceExtractor.getBoolean(R.bool.show_shelf_top_ad_guide)) {
            return;
        }

        Activity activity = getActivity(this);
        if (KVFactory.getDefault().getBoolean(ShelfTopAdGuideHelper.GUIDE_SHOWN_KEY, false)){
            return;
        }
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        // The Runnable handed to FrameConst.post holds the activity only weakly. If the activity
        // has been collected before run, no guide is shown.
        FrameConst.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = activityWeakReference.get();
                if (activity != null) {
                    ShelfTopAdGuideHelper.showGuide(activity);
                }
            }
        });
    }

    /**
     * Sends watchItem.taskId to the URL NetWriter builds for 3505, with forcePull on and tag 3505,
     * and parses the reply as Response_3505. Nothing is sent while watchItem is null, that is,
     * before bindData. On a pulled response the holder, if still reachable, triggers a reload and
     * errMsg is shown as a toast. onError does nothing.
     */
    public final void submitWatchTask() {
        if (watchItem != null) {
            NetWriter netWriter = new NetWriter();
            netWriter.append("taskId", watchItem.taskId);
            String url = netWriter.url(3505);

            WeakReference<ShelfAdViewHolder> thisReference = new WeakReference<>(this);
            HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
            builder.setDataClass(ProtocolData.Response_3505.class);
            builder.setForcePull(true);
            builder.setTag(3505);
            builder.setUrl(url);
            builder.setCallback(new HttpCallback<ProtocolData.Response_3505>() {
                        @Override
                        public void onError(int code, @Nullable Throwable error) {
                        }

                        @Override
                        public void onPulled(@Nullable ProtocolData.Response_3505 response) {
                            ShelfAdViewHolder adViewHolder = thisReference.get();
                            if (adViewHolder == null) {
                                return;
                            }
                            notifyReload(adViewHolder);
                            ToastHelper.showToast(response.errMsg);
                        }
                    });
            builder.get();
        }
    }

    public static CharSequence getConditionText(ShelfAdViewHolder holder) {
        return holder.buildConditionText();
    }

    /**
     * Static pass-throughs let the anonymous callbacks reach holder state after resolving their
     * weak reference, or through ShelfAdViewHolder.this.
     */
    public static Activity getActivity(ShelfAdViewHolder holder) {
        return holder.activity;
    }

    public static ShelfTopBannerClick getBannerClickListener(ShelfAdViewHolder holder) {
        return holder.bannerClickListener;
    }

    public void setReloadListener(IReload reloadListener) {
        this.reloadListener = reloadListener;
    }

    /**
     * Ends the cooldown: the countdown Lottie is hidden and parked at full progress (1f), and the
     * cold panel and both reward views are hidden. doneIcon is shown.
     */
    public final void showIdleState() {
        // Unlike showRewardButton and startColdDown, this method returns when contentView is null
        // and null-checks every view, so timer callbacks and startColdDown can call it without
        // assuming the views exist.
        if (contentView == null) return;
        // 隐藏倒计时并重置进度
        if (lottieCountdownView != null) {
            lottieCountdownView.setVisibility(View.INVISIBLE);
            lottieCountdownView.setProgress(1f);
        }
        if (coldPanel != null) {
            coldPanel.setVisibility(View.GONE);
        }

        // 隐藏奖励图标
        if (lottieRewardView != null) {
            lottieRewardView.setVisibility(View.GONE);
        }
        if (rewardIcon != null) {
            rewardIcon.setVisibility(View.GONE);
        }

        // 显示已完成图标
        if (doneIcon != null) {
            doneIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * notifyReload, handleAdReward and showIdle are the entry points the handler, HTTP and timer
     * callbacks call once their weak reference resolves.
     */
    public static void notifyReload(ShelfAdViewHolder holder) {
        holder.triggerReload();
    }

    public static void handleAdReward(ShelfAdViewHolder holder) {
        holder.resetColdDown();
    }

    public static void showIdle(ShelfAdViewHolder holder) {
        holder.showIdleState();
    }

    /**
     * Cancels any running countdown first, so its onFinish cannot later switch the card to the
     * done icon over the reward button.
     */
    public final void showRewardButton() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        lottieRewardView.setVisibility(View.VISIBLE);
        rewardIcon.setVisibility(View.VISIBLE);
        doneIcon.setVisibility(View.GONE);
        lottieCountdownView.setVisibility(View.INVISIBLE);
        coldPanel.setVisibility(View.GONE);
    }

    /**
     * Hides every state view, then chooses a countdown from the manager's cold info. Type 1 uses
     * the manager's remaining time and shows mm:ss in coldPanel. Any other type, including no cold
     * info (treated as 0), uses RewardAdvertiseTimeHelper's remaining time and drives the
     * countdown Lottie's progress. A remaining time of 0 or less goes straight to showIdleState.
     * Both timers tick every 50 ms and end in showIdle.
     */
    public final void startColdDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        rewardIcon.setVisibility(View.GONE);
        lottieRewardView.setVisibility(View.GONE);
        doneIcon.setVisibility(View.GONE);
        coldPanel.setVisibility(View.GONE);
        lottieCountdownView.setVisibility(View.GONE);

        // 读取冷却信息
        AdvertiseColdDownManager.ColdInfo coldInfo = coldDownManager.getColdInfo();

        int type = coldInfo != null ? coldInfo.type : 0;

        WeakReference<ShelfAdViewHolder> thisReference = new WeakReference<>(this);
        if (type == 1) {

            long remainTs = coldDownManager.getRemainTime();
            if (remainTs <= 0) {
                showIdleState();
                return;
            }
            // INVISIBLE rather than GONE, so the Lottie keeps its layout space while the cold
            // panel is shown.
            lottieCountdownView.setVisibility(View.INVISIBLE);
            coldPanel.setVisibility(View.VISIBLE);
            countDownTimer = new CountDownTimer(remainTs, 50) {
                @Override
                public void onTick(long millisUntilFinished) {
                    ShelfAdViewHolder shelfAdViewHolder = thisReference.get();
                    if (shelfAdViewHolder == null) {
                        return;
                    }
                    if (shelfAdViewHolder.coldTimeText != null) {
                        // Whole seconds are split into minutes and seconds. For example, 125400 ms
                        // left gives sec 125, min 2, remainSec 5 and the text 02:05. Minutes are
                        // not capped, so 100 minutes shows as 100:00.
                        long sec = millisUntilFinished / 1000;
                        long min = sec / 60;
                        long remainSec = sec % 60;
                        shelfAdViewHolder.coldTimeText.setText(FormatStringUtils.format("%02d:%02d", min, remainSec));
                    }
                }

                @Override
                public void onFinish() {
                    ShelfAdViewHolder shelfAdViewHolder = thisReference.get();
                    if (shelfAdViewHolder == null) {
                        return;
                    }
                    showIdle(shelfAdViewHolder);
                }
            };
            countDownTimer.start();
        } else {

            long remainTs = RewardAdvertiseTimeHelper.getRemainTime();
            if (remainTs <= 0) {
                showIdleState();
                return;
            }
            lottieCountdownView.setVisibility(View.VISIBLE);
            countDownTimer = new CountDownTimer(remainTs, 50) {
                @Override
                public void onTick(long millisUntilFinished) {
                    ShelfAdViewHolder shelfAdViewHolder = thisReference.get();
                    if (shelfAdViewHolder == null) {
                        return;
                    }
                    // WATCH_AD_FREEZE_TIME is read again on every tick, in seconds with a default
                    // of 15. The ratio is the elapsed share of that interval: with 15 s and 6000
                    // ms left, ratio = 1 - 6000/15000 = 0.6. It stays within 0..1 only while the
                    // remaining time is at most the interval.
                    long interval = KVFactory.getDefault().getInt("WATCH_AD_FREEZE_TIME", 15) * 1000L;

                    float ratio = 1.0f - (millisUntilFinished * 1.0f) / interval;

                    if (shelfAdViewHolder.lottieCountdownView != null) {
                        shelfAdViewHolder.lottieCountdownView.setProgress(ratio);
                    }
                }

                @Override
                public void onFinish() {
                    ShelfAdViewHolder shelfAdViewHolder = thisReference.get();
                    if (shelfAdViewHolder == null) {
                        return;
                    }
                    showIdle(shelfAdViewHolder);
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Looks up the card's views in the inflated root. panel_big_cold must be found there, because
     * coldPanel is dereferenced right away for coldTimeText and the click listener.
     */
    @Override
    public void initView(View root) {
        coldPanel = root.findViewById(R.id.panel_big_cold);
        lottieCountdownView = root.findViewById(R.id.lottie_view);
        lottieRewardView = root.findViewById(R.id.receive_lottie);
        rewardIcon = root.findViewById(R.id.icon_reward);
        doneIcon = root.findViewById(R.id.icon_done);
        watchButtonText = root.findViewById(R.id.watch_view);
        conditionText = root.findViewById(R.id.condition_view);
        pointsText = root.findViewById(R.id.points_view);
        coldTimeText = coldPanel.findViewById(R.id.text_big_cold_time);

        coldPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The remaining cooldown is truncated to whole seconds. For example, 900 ms
                // becomes 0, so less than a second left counts as finished and the click is only
                // tracked. Otherwise the banner listener is notified, and the cooldown dialog is
                // shown with the seconds left if the activity is neither finishing nor destroyed.
                // This reads the manager's time whatever the cold type.
                int time = (int) (coldDownManager.getRemainTime() / 1000);
                if (time <= 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                ShelfTopBannerClick bannerClickListener = getBannerClickListener(ShelfAdViewHolder.this);
                if (bannerClickListener != null) {
                    bannerClickListener.onBannerClick();
                }

                Activity currentActivity = getActivity(ShelfAdViewHolder.this);
                if (currentActivity != null) {
                    if ((!currentActivity.isFinishing() && !currentActivity.isDestroyed())) {
                        AdvertiseColdDownDialog.show(currentActivity, time);
                    }
                }
                // Each exit path ends with SensorsDataAutoTrackHelper.trackViewOnClick(v), so any
                // new return needs the same call.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
