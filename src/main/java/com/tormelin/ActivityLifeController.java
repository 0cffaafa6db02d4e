/*
 * Tracks whether the app is in the foreground or background from activity lifecycle callbacks, and
 * drives the work tied to each switch. A count of started activities falling to zero starts a 1 s
 * delayed check; that check hops to a background executor and back to the UI thread, then runs
 * onEnterBackground. While backgrounded, a reward ad may be prepared and loaded by walking a
 * position's advertise list in order, and the result is parked in pendingAdPair. When an activity
 * starts while inBackground is set, the flag is cleared and onForeground runs time-gated tasks,
 * then shows a foreground splash or the parked reward ad. Any activity creation or start cancels a
 * pending background check through cancelPendingTasks.
 */
package com.tormelin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.advertise.AdvertiseAttachActivity;
import com.tormelin.advertise.AdvertiseCacheManager;
import com.tormelin.advertise.AdvertiseConst;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.advertise.AdvertiseListener;
import com.tormelin.advertise.AdvertisePrepareHelper;
import com.tormelin.advertise.AdvertiseRewardResult;
import com.tormelin.advertise.RewardAdvertiseWareHouse;
import com.tormelin.advertise.RewardVediolAdvertiseListener;
import com.tormelin.analytics.AnalyticsAdHelper;
import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.PathStack;
import com.tormelin.bookread.EyestrainActivity;
import com.tormelin.changdulib.LogManager;
import com.tormelin.common.ActivityManager;
import com.tormelin.common.ActivityRouter;
import com.tormelin.common.NotificationPermissionHelper;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.guide.GuideActivity;
import com.tormelin.desk.ChangduDeskManager;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.activity.AbsActivityGroup;
import com.tormelin.frame.activity.CdActivityLifeController;
import com.tormelin.frameutil.ActivityHelper;
import com.tormelin.home.AdvCheck;
import com.tormelin.home.AppLinkHandler;
import com.tormelin.home.Changdu;
import com.tormelin.home.CloudShelfCenter;
import com.tormelin.home.DialogConst;
import com.tormelin.home.DynamicLinkHandler;
import com.tormelin.home.GoogleAppUpdateHandler;
import com.tormelin.home.LocalNotification;
import com.tormelin.home.PayBusinessWork;
import com.tormelin.kotlin.common.DecorViewNullHandler;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.pay.ThirdPayActivity;
import com.tormelin.recommend.ActivityRecordHelper;
import com.tormelin.share.ShareDownUpActivity;
import com.tormelin.splash.ForeGroundSplashActivity;
import com.tormelin.splash.SplashHelper;
import com.tormelin.storage.KVFactory;
import com.tormelin.ump.UMPHelper;
import com.tormelin.welfare.WelfareActivity;
import com.tormelin.zone.ReportHelper;
import com.tormelin.zone.ndaction.ToBrowserAction;
import com.tormelin.zone.sessionmanage.UserLoginActivity;
import com.ralmetix.app.PayActivity;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class ActivityLifeController implements CdActivityLifeController {
    /**
     * Compared with the current time in onForeground to gate tasks that need the app to have been
     * away for more than 1, 2 or 3 seconds, or for the configured ad interval.
     */
    public long lastBackgroundTime = 0; // 上一次放到后台时间(ms)
    /**
     * Raised in onActivityStarted and lowered in onActivityStopped; reaching zero schedules the
     * background check, and onEnterBackground returns early while it is above zero.
     */
    public int startedCount = 0; // 在前台的activity个数
    /**
     * Written through setInBackground so FrameConst sees the same value; onActivityCreated writes
     * the field directly for a guide page opened with link data.
     */
    public boolean inBackground = false; // 在后台

    /**
     * Reset to 0 when a guide activity brings the app back from the background.
     */
    public AtomicInteger guideStartCounter = new AtomicInteger(0);

    /**
     * Second stage of the background check (executor task); the first stage is delayedRunnable,
     * and cancelPendingTasks cancels both.
     */
    public Future future;
    public Runnable delayedRunnable;
    /**
     * Reward ad loaded while backgrounded, kept for the next return to the foreground. Readers
     * take and null it in one step, so each result is shown or dispatched at most once.
     */
    public Pair<AdvertisePrepareHelper.PositionAdvertise, AdvertiseRewardResult>
            pendingAdPair;

    /**
     * Set when a load chain starts in onPrepared and cleared when the chain ends or a result
     * arrives, so only one tryLoadAdvertise chain runs at a time.
     */
    public boolean adLoading = false;

    /**
     * The application argument is not used.
     */
    public ActivityLifeController(Application application) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Initialisation runs before any other work here; onActivityPreCreated and
        // beforeActivityCreated make the same call, so whichever callback comes first does it.
        ApplicationInit.ensureInit(ApplicationInit.instance, true);

        DecorViewNullHandler.INSTANCE.handle(activity);
        com.tormelin.mainutil.tutil.Utils.getActivitySize(activity);

        // The orientation lock can throw for some activities; the failure is logged and creation
        // carries on.
        try {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Throwable e) {
            LogManager.logError(e);
        }

        // 欧盟GDPR授权
        UMPHelper.INSTANCE.requestConsentInfoUpdate(activity);

        //路径栈
        PathStack.push(activity);

        if (activity instanceof Changdu) {
            // Reports only on a fresh creation, not when the activity is rebuilt from saved state.
            if (null == savedInstanceState) {
                ReportHelper.report();
            }
        }

        ActivityRouter.checkRoute();

        try {
            //禁止access filling功能
            disableAutofill(activity);
        } catch (Throwable ex) {
            LogManager.logError(ex);
        }

        // A new activity means the app is still in use, so a pending background check from an
        // earlier stop must not fire.
        cancelPendingTasks();

        //带跳转数据启动的引导页，清除后台标志
        if (activity instanceof GuideActivity && inBackground && hasUriExtra(activity.getIntent())) {
            // Clearing the flag here makes the following onActivityStarted skip its
            // return-from-background branch, so no onForeground splash or ad runs over the linked
            // page.
            inBackground = false;
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Guide activities never touch the record list; the home activity clears it, and any other
        // BaseActivity adds itself on destroy.
        if (!(activity instanceof GuideActivity)) {
            if (activity instanceof Changdu) {
                ActivityRecordHelper.INSTANCE.clearRecords();
            } else if (activity instanceof com.tormelin.frame.activity.BaseActivity) {
                ActivityRecordHelper.INSTANCE.pushActivityRecord(activity);
            }
        }
        //移除页面栈
        PathStack.remove(activity);

        // Releases the ad state tied to this activity so it is not kept after destroy.
        AdvertiseHelper.destroy(activity);

        // Excluded activities (see isExcludedActivity) keep their share state.
        if (!isExcludedActivity(activity)) {
            ShareDownUpActivity.clearShareStateFor(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityHelper.onPause();
        GoogleAppUpdateHandler.removeBanner(activity);

        // Pairs with resumeAdvertise in onActivityResumed for the same activity.
        AdvertiseHelper.pauseAdvertise(activity);
    }

    @Override
    public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        ApplicationInit.ensureInit(ApplicationInit.instance, true);

        DecorViewNullHandler.INSTANCE.handle(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        SmartBarUtils.getDisplayCutOutSize(activity);

        ActivityHelper.onResume();

        AdvertiseHelper.resumeAdvertise(activity);

        // The downloaded-update check is skipped for excluded activities such as login or pay
        // screens.
        if (!isExcludedActivity(activity)) {
            GoogleAppUpdateHandler.checkDownloadedUpdate(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // The count goes up before the pending check is cancelled, so a delayed onEnterBackground
        // that still runs sees startedCount > 0 and returns.
        ++startedCount;

        cancelPendingTasks();

        LocalNotification.cancelAll();

        if (inBackground) {
            // True when the trip to the background came from an ad click, an opened browser, or an
            // excluded activity; in those cases the foreground work is skipped.
            boolean crossBackground = false;
            if (AdvertiseConst.adJumped
                    || ToBrowserAction.browserOpened
                    || isExcludedActivity(activity)) {
                crossBackground = true;
            }

            // Cleared before onForeground, so any tryLoadAdvertise step still in progress stops at
            // its next step and resets adLoading.
            setInBackground(false);

            //从后台回到前台进行广告是否满足展示条件处理
            if (!crossBackground) {
                onForeground(activity);
            }

            if (activity instanceof GuideActivity) {
                guideStartCounter.set(0);
            }

            // Both one-shot flags are cleared after every return from the background, even when
            // crossBackground was false.
            ToBrowserAction.browserOpened = false;
            AdvertiseConst.adJumped = false;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        --startedCount;
        if (startedCount == 0) {
            // The check is delayed rather than run now, because a configuration change stops and
            // restarts activities within that window.
            scheduleDelayedCheck(activity);
        }
    }

    public final void onPrepared(AdvertisePrepareHelper.PositionAdvertise positionAdvertise) {
        // A second prepare callback is ignored while a load chain is already running.
        if (adLoading) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt(AdvertiseConst.KEY_POSITION_ID, positionAdvertise.adId);
        bundle.putString("AD_CONTENT_URL", positionAdvertise.contentUrl);

        adLoading = true;
        // The load chain always starts at the first advertise in the list.
        tryLoadAdvertise(positionAdvertise, bundle, 0);
    }

    public final void onForeground(Activity activity) {
        //权限引导
        NotificationPermissionHelper.check();

        ShareDownUpActivity.checkPendingShare(activity);

        DialogConst.foregroundResumed = true;

        // 1s
        if ((Calendar.getInstance().getTimeInMillis() - lastBackgroundTime) > 1000) {
            AppLinkHandler.handle(activity, true);
        }

        // Taken and cleared at once, so a later background switch or ad load cannot dispatch the
        // same pair again.
        Pair<AdvertisePrepareHelper.PositionAdvertise, AdvertiseRewardResult> pair = pendingAdPair;
        pendingAdPair = null;

        // 2s
        if ((Calendar.getInstance().getTimeInMillis() - lastBackgroundTime) > 2 * 1000
                && (activity instanceof BaseActivity
                || activity instanceof Changdu)
        ) {
            final WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);

            // Posted, and checked again through a weak reference, so the pay work is skipped if
            // the activity is destroyed before it runs.
            FrameConst.post(new Runnable() {
                @Override
                public void run() {
                    if (Utils.isDestroyed(activityWeakReference.get())) {
                        return;
                    }

                    PayBusinessWork.execute(6);
                }
            });
        }

        // 3s
        if ((Calendar.getInstance().getTimeInMillis() - lastBackgroundTime) > 3 * 1000) {
            CloudShelfCenter.sync();
        }

        ReportHelper.report();

        // The interval is read in seconds. With the default of 0 any gap passes; with 30 the app
        // must have been away for at least 30000 ms.
        int interval = KVFactory.getDefault().getInt("appOpenAdIntervalAndroid", 0);

        boolean canShowAd = AdvertiseFactory.isAdvertiseEnabled()
                && (Calendar.getInstance().getTimeInMillis() - lastBackgroundTime) >= interval * 1000L;

        if (ThirdPayActivity.active) {
            canShowAd = false;
        }

        if (WelfareActivity.Companion.isBrowsePending()) {
            canShowAd = false;
        }

        // The splash info is read on the executor, and the result is handed back to the UI thread,
        // where the activity is re-checked for destruction.
        if (canShowAd) {
            WeakReference<Activity> reference = new WeakReference<>(activity);

            ExecutorUtil.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    boolean hasSplashImage = false;
                    ProtocolData.PandaAdvInfo info = SplashHelper.loadAdInfo(true);

                    if (null != info) {
                        String path = SplashHelper.getReadyImagePath(info);
                        hasSplashImage = path != null;
                    }
                    boolean finalHasSplashImage = hasSplashImage;
                    FrameConst.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = reference.get();
                            if (Utils.isDestroyed(activity)) {
                                return;
                            }
                            // A ready splash image takes precedence: the splash activity opens and
                            // the parked reward result is dispatched instead of shown.
                            if (finalHasSplashImage) {
                                ForeGroundSplashActivity.start(activity);
                                dispatchPendingResult(pair);
                                return;
                            }
                            showRewardAd(activity, pair);
                        }
                    });
                }
            });
        } else {
            // When no ad may be shown, the parked result is still dispatched so it is not lost.
            dispatchPendingResult(pair);
        }
    }

    /**
     * Goes through the tracked activities by index and skips null entries.
     */
    public final void notifyLeaveApp() {
        int count = ActivityManager.getInstance().getActivityCount();
        for (int i = 0; i < count; i++) {
            com.tormelin.frame.activity.BaseActivity activity = ActivityManager.getInstance().getActivityAt(i);
            if (activity != null) {
                activity.onLeaveApp();
            }
        }
    }

    /**
     * Returns without showing anything when the pair or its result is null; the reported position
     * falls back to 0 when there is no position advertise.
     */
    public final void showRewardAd(Activity activity, Pair<AdvertisePrepareHelper.PositionAdvertise, AdvertiseRewardResult> pair) {
        if (null == pair) {
            return;
        }

        AdvertisePrepareHelper.PositionAdvertise positionAdvertise = pair.first;
        AdvertiseRewardResult result = pair.second;
        if (null == result) {
            return;
        }

        int position = positionAdvertise == null ? 0 : positionAdvertise.positionId;

        Bundle bundle = new Bundle();

        // The listener holds only a weak reference, so a long ad session does not keep the
        // activity alive; the reports may receive null.
        final WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        {
            // Set before show and cleared on close or error; while it is true, both the background
            // preload and preloadSplashAd are skipped.
            AdvertiseAttachActivity.rewardAdShowing = true;
            {
                result.show(activity, bundle, new RewardVediolAdvertiseListener() {
                    @Override
                    public void onADClicked(AdvertiseInfo adInfo) {
                        //广告跳转标记
                        AdvertiseConst.adJumped = true;

                        AnalyticsAdHelper.reportAdClick(activityWeakReference.get(), adInfo, position);
                    }

                    @Override
                    public void onAdClose(AdvertiseInfo adInfo) {
                        AdvertiseAttachActivity.rewardAdShowing = false;

                        AnalyticsAdHelper.reportAdClose(activityWeakReference.get(), adInfo, position);
                    }

                    @Override
                    public void onAdError(AdvertiseError error) {
                        // Failures inside error reporting are logged so they do not escape the ad
                        // SDK callback.
                        try {
                            AdvertiseAttachActivity.rewardAdShowing = false;

                            AnalyticsSa.reportAdError(error, "splashAdShow");
                        } catch (Throwable e) {
                            LogManager.logError(e);
                        }
                    }

                    @Override
                    public void onAdExposure(AdvertiseInfo adInfo) {
                        AnalyticsAdHelper.reportAdExposure(activityWeakReference.get(), adInfo, position);
                        AnalyticsAdHelper.reportAdPosition(activityWeakReference.get(), position);
                    }

                    @Override
                    public void onAdLoaded(AdvertiseInfo adInfo) {
                    }

                    @Override
                    public void onAdReward(AdvertiseInfo adInfo) {
                    }

                    @Override
                    public void onEvent(String event, Bundle params) {
                        AnalyticsFactory.getInstance().onEvent(FrameConst.appContext, event, params);
                    }

                    @Override
                    public void onPayEvent(AdvertiseInfo adInfo) {
                        AdvertiseHelper.logPainEvent(adInfo.adUnitId, adInfo.revenueMap, position);

                        AnalyticsAdHelper.reportAdPaid(activityWeakReference.get(), adInfo, position);
                    }
                });
            }
        }
    }

    /**
     * Does nothing for a null pair; otherwise only the result half is passed on.
     */
    public final void dispatchPendingResult(Pair<AdvertisePrepareHelper.PositionAdvertise, AdvertiseRewardResult> pair) {
        if (null == pair) {
            return;
        }

        AdvertiseHelper.dispatchResult(pair.second);
    }

    @MainThread
    public final void preloadSplashAd() {
        // Each guard returns early: the app is in the foreground, consent is still needed, the
        // fallback switch is on, or a reward ad is playing.
        if (!inBackground) {
            return;
        }

        if (UMPHelper.INSTANCE.shouldRequestConsent()) {
            return;
        }

        if (AdvertiseFactory.isFallbackOn()) {
            return; // 打开容灾开关，暂停广告请求
        }

        if (AdvertiseAttachActivity.rewardAdShowing) {
            return; // 激励视频广告播放中时，暂停预加载奖励广告
        }

        // The prepare listener holds the controller weakly and drops the callback if the
        // controller is gone.
        WeakReference<ActivityLifeController> controllerRef = new WeakReference<>(this);

        AdvertisePrepareHelper.AdvertisePrepareListener listener = new AdvertisePrepareHelper.AdvertisePrepareListener() {
            @Override
            public void onPrepared(AdvertisePrepareHelper.PositionAdvertise advertise) {
                ActivityLifeController controller = controllerRef.get();
                if (null == controller) {
                    return;
                }

                controller.onPrepared(advertise);
            }
        };
        AdvertisePrepareHelper.prepare(1,
                listener,
                false);
    }

    /**
     * 所有activity停止1秒后检查是否进入后台
     */
    public final void scheduleDelayedCheck(Activity activity) {
        // Held weakly so a delayed check does not keep a stopped activity alive.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        delayedRunnable = new Runnable() {
            @Override
            public void run() {
                submitActivityCheck(activityRef.get());
            }
        };
        // Kept in delayedRunnable so cancelPendingTasks can remove it if another activity starts
        // within the second.
        FrameConst.postDelayed(delayedRunnable, 1000);
    }

    public final void submitActivityCheck(Activity activity) {
        // Returns when the weakly held activity was already collected.
        if (null == activity) {
            return;
        }

        WeakReference<Activity> reference = new WeakReference<>(activity);
        // The future is kept so a start during this step can cancel it; if the app is exiting, the
        // UI hop is skipped.
        future = ExecutorUtil.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                if (ActivityManager.getInstance().isExiting) {//通知需要退出应用了
                    return;
                }
                FrameConst.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onEnterBackground(reference.get());
                    }
                });
            }
        });
    }

    public final void onEnterBackground(Activity activity) {
        //切换横竖屏多生命周期同时回调
        if (startedCount > 0) {
            return;
        }

        try {
            //通知应用进入后台
            notifyLeaveApp();
        } catch (Throwable ex) {
            LogManager.logError(ex);
        }

        // 重置付费权益检查状态
        PayBusinessWork.reset();
        DynamicLinkHandler.setHandled(false);
        // 应用进入后台
        setInBackground(true);

        // A result still parked from the last foreground is handed out now rather than carried
        // into a new background period.
        Pair<AdvertisePrepareHelper.PositionAdvertise, AdvertiseRewardResult> pair = pendingAdPair;
        pendingAdPair = null;
        dispatchPendingResult(pair);

        //发送通知栏消息
        LocalNotification.send();

        //退到后台的时间
        lastBackgroundTime = Calendar.getInstance().getTimeInMillis();

        // Preloading starts only when canShow is false in the check below; a true result leaves
        // the ad state as it is.
        if (!ToBrowserAction.browserOpened && AdvertiseFactory.isAdvertiseEnabled() && !AdvertiseAttachActivity.rewardAdShowing) {
            new AdvCheck(0).checkAsync(new AdvCheck.DefaultOnCheckListener(activity) {
                @Override
                public void onChecked(boolean canShow) {
                    if (canShow) {
                        return;
                    }

                    FrameConst.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            preloadSplashAd();
                        }
                    });
                }
            });
        }

        // Called on every background switch, after the ad logic.
        GoogleAppUpdateHandler.resetUpdateReady();
        ChangduDeskManager.INSTANCE.updateWidgets(ApplicationInit.appContext);
    }

    /**
     * Keeps the local flag and the FrameConst copy the same; set it only through this method.
     */
    public final void setInBackground(boolean background) {
        inBackground = background;
        FrameConst.setInBackground(background);
    }

    /**
     * Always ends the loading state, even for a null result. Example: a result arriving in the
     * background replaces an older parked pair, and the older pair is dispatched first; a result
     * arriving in the foreground is dispatched at once.
     */
    public final void cacheAdResult(AdvertisePrepareHelper.PositionAdvertise positionAdvertise,
                                    AdvertiseRewardResult result) {
        adLoading = false;

        if (null == result) {
            return;
        }

        // The previous pair is dispatched before it is dropped, so a replaced result is not
        // silently lost.
        dispatchPendingResult(pendingAdPair);
        pendingAdPair = null;

        if (inBackground) {
            pendingAdPair = new Pair<>(positionAdvertise, result);
        } else {
            AdvertiseHelper.dispatchResult(result);
        }
    }

    @Override
    public void beforeActivityCreated(Activity activity) {
        ApplicationInit.ensureInit(ApplicationInit.instance, true);
    }

    /**
     * Any activity that is neither a BaseActivity nor an AbsActivityGroup is excluded; among those
     * two kinds, the guide, login, eyestrain and pay activities are excluded too.
     */
    public final boolean isExcludedActivity(Activity activity) {
        if (!(activity instanceof com.tormelin.frame.activity.BaseActivity) && !(activity instanceof AbsActivityGroup)) {
            return true;
        }
        return activity instanceof GuideActivity
                || activity instanceof UserLoginActivity
                || activity instanceof EyestrainActivity
                || activity instanceof PayActivity;
    }

    /**
     * True for a data URI, or for extras holding either of the two URI keys; a null intent or
     * empty extras gives false.
     */
    public final boolean hasUriExtra(Intent intent) {
        if (null == intent) {
            return false;
        }

        if (intent.getData() != null) {
            return true;
        }

        Bundle extras = intent.getExtras();
        if (extras == null) {
            return false;
        }

        return extras.containsKey("changdu_uri")
                || extras.containsKey("uri");
    }

    /**
     * Returns below API 26, where autofill flags do not exist; otherwise the decor-view flag turns
     * autofill off for the whole window.
     */
    public final void disableAutofill(Activity activity) {
        //Android 8.0 (API level 26) or higher implementation
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        //过滤掉不必要遍历的Activity
        if (activity instanceof com.tormelin.frame.activity.BaseActivity || activity instanceof AbsActivityGroup) {
            activity.getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }

    /**
     * 按顺序请求广告
     */
    public final void tryLoadAdvertise(AdvertisePrepareHelper.PositionAdvertise positionAdvertise,
                                       Bundle bundle,
                                       int index) {
        // A return to the foreground ends the chain and frees adLoading for the next background
        // period.
        if (!inBackground) {
            adLoading = false;
            return;
        }

        if (null == positionAdvertise
                || null == positionAdvertise.advertises
                || index >= positionAdvertise.advertises.size()) {
            adLoading = false;
            return;
        }

        AdvertiseHelper.Advertise advertise = positionAdvertise.advertises.get(index);
        if (!AdvertiseHelper.Advertise.isSupportedType(advertise.adSdkType, advertise.adType)) {
            tryLoadAdvertise(positionAdvertise, bundle, index + 1);
            return;
        }

        // Prefers the activity held by the reward warehouse and falls back to the application
        // context.
        Context context = RewardAdvertiseWareHouse.getInstance().activity;
        if (null == context) {
            context = ApplicationInit.appContext;
        }

        boolean result = AdvertiseFactory.getInstance().requestAdvertise(context,
                advertise.adSdkType, advertise.adType, advertise.gdsId, bundle,
                new AdvertiseListener<AdvertiseRewardResult>() {
                    @Override
                    public void onAdError(AdvertiseError error) {
                        AnalyticsSa.reportAdError(error, "splashAdLoad", false);

                        tryLoadAdvertise(positionAdvertise, bundle, index + 1);
                    }

                    @Override
                    public void onAdLoad(AdvertiseRewardResult result) {
                        cacheAdResult(positionAdvertise, result);
                    }

                    @Override
                    public void onAdLoaded(AdvertiseInfo info) {
                    }

                    @Override
                    public void onEvent(String event, Bundle params) {
                        AnalyticsFactory.getInstance().onEvent(FrameConst.appContext, event, params);
                    }
                });
        // A request refused right away moves on to the next entry without waiting for a callback.
        if (!result) {
            tryLoadAdvertise(positionAdvertise, bundle, index + 1);
        }
    }

    public final void cancelPendingTasks() {
        if (null != delayedRunnable) {
            FrameConst.removeCallbacks(delayedRunnable);
            delayedRunnable = null;
        }
        if (null != future) {
            // Interrupts the executor task if it is running, so its UI hop to onEnterBackground is
            // not queued after a start.
            future.cancel(true);
        }
        future = null;
    }
}
