/*
 * Runs the cold-start gate of the app and then opens the Changdu home activity. First the privacy
 * dialog must be agreed, now or on an earlier launch. Then five branches start: database
 * migration, auto-login, ad SDK init, a user-agent/dynamic-link wait, and a step chain of an
 * optional pre-bind fragment and splash fragment. Each branch sets one boolean flag and calls
 * tryFinishLaunch, which starts home only when all five are set, so the branches may finish in any
 * order. Fallback delays of 3 s (login), splashTimeoutMillis (ad init) and 1 s (user agent) bound
 * the wait, and posted callbacks hold the activity weakly and bail out when it is gone. If a
 * Changdu instance already exists, onCreate hands the intent to it and finishes at once.
 */
package com.tormelin.common.guide;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.splashscreen.SplashScreenViewProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cd.ads.AdsControl;
import com.cd.ads.FunReduceInitCallback;
import com.tormelin.APMLineWorker;
import com.tormelin.ActivityHolder;
import com.tormelin.ApplicationInit;
import com.tormelin.InstallReferenceHelper;
import com.tormelin.PackCompatConfig;
import com.tormelin.R;
import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.advertise.AdvertisePrepareHelper;
import com.tormelin.advertise.AdvertiseSdkTypeHelper;
import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.PathStack;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.TestConfig;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.db.AppDBHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.home.AppLinkHandler;
import com.tormelin.home.Changdu;
import com.tormelin.home.DialogConst;
import com.tormelin.home.DynamicLinkHandler;
import com.tormelin.home.PrivacyAlertDialog;
import com.tormelin.home.callback.AutoLoginCallBack;
import com.tormelin.kotlin.common.DecorViewNullHandler;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.splash.SimpleSplashFragment;
import com.tormelin.storage.KVFactory;
import com.tormelin.taghandler.FontCTagHandler;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.zone.CDWebViewActivity;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.tormelin.zone.sessionmanage.action.AutoLoginHandle;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Launch activity; GuideRouter's advanceStep and onSplashData are the entry points that move it
 * between steps, and ActivityHolder is satisfied by returning itself.
 */
@TrackExpose(pageId = "10005")
public class GuideActivity extends BaseActivity implements ActivityHolder, GuideRouter {

    public static final String logTag = "GuideActivity";
    /**
     * Key in the setting store for the launch counter that onCreate increments; openCount 1 marks
     * the very first launch, which shows the pre-bind screen and skips the splash fragment.
     */
    public static final String appOpenCountKey = "appOpenCount";

    public static final boolean DEBUG_ENABLED = false;

    /**
     * 数据库是否初始化完成。
     */
    public boolean dbInitialized = false;

    /**
     * Splash 是否已结束（STEP_THREE 被调用后为 true）。
     */
    public boolean splashFinished = false;

    /**
     * Set once by onAdReady, after auto-login succeeds, fails or times out, or at once when a
     * stored ad SDK type makes the login wait unnecessary.
     */
    public boolean adReady = false;

    /**
     * Set once by initAdvertise, from whichever comes first: the reduce-init callback or the
     * splashTimeoutMillis fallback.
     */
    public boolean adsInitialized = false;

    /**
     * User-Agent 缓存是否已就绪（独立于 Splash 页面加载）。
     * 最多延迟 1s 后标记为 true。
     */
    public boolean dynamicLinkReady = false;

    /**
     * Fallback delay for ad-SDK init; if the reduce-init callback has not arrived by then,
     * initAdvertise runs with false, which still allows ads unless test config is on.
     */
    public long splashTimeoutMillis = 5000L;
    /**
     * The 3 s auto-login fallback posted by checkAutoLogin, kept so onAdReady and onDestroy can
     * remove it.
     */
    public Runnable timeoutRunnable;

    /**
     * The ad-init fallback from scheduleTimeout, scheduled with delayWork and removed with
     * removeWork.
     */
    public Runnable delayedStartTask = null;

    /**
     * Last fragment committed by showFragment; onActivityResult forwards results to it and
     * onDestroy drops it.
     */
    public Fragment currentFragment;

    /**
     * Removes the pending ad-init fallback and nulls the field, so repeated calls do nothing.
     */
    public final void cancelDelayedStart() {
        Runnable task = delayedStartTask;
        if (task != null) {
            removeWork(task);
            delayedStartTask = null;
        }
    }

    /**
     * Zero transitions so the guide screen appears and leaves without animation.
     */
    @Override
    public void enterAnimation() {
        overridePendingTransition(0, 0);
    }

    @Override
    public void exitAnimation() {
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // super.finish runs first; the zero transition then suppresses the exit animation, and any
        // error from it is ignored so finishing itself never fails.
        try {
            overridePendingTransition(0, 0);
        } catch (Throwable e) {
        }
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any exception thrown during dispatch is swallowed and the key is reported as not
        // handled, so a throwing handler cannot crash the launch screen.
        try {
            return super.dispatchKeyEvent(event);
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void onContentCreate(@NonNull View contentView) {
        // No saved bundle is passed on, so from this path initAfterPrivacy always receives null.
        Bundle bundle = null;
        startPrivacyFlow(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The system splash is installed only on API 31 and later, and before super.onCreate; on
        // older versions splashScreen stays null and the exit listener below is skipped.
        SplashScreen splashScreen = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            splashScreen = SplashScreen.installSplashScreen(this);
        }

        DecorViewNullHandler.INSTANCE.handle(this);

        super.onCreate(savedInstanceState);
        /** set animation where activity enter or exit. */
        overridePendingTransition(0, 0);

        // 首次进App标记
        ApplicationInit.isFirstInstall = KVFactory.get("PushInfo").getBoolean("isFirstInstall", true);

        // 保存App进入的次数
        if (ApplicationInit.isFirstInstall || KVFactory.get("setting").contains(appOpenCountKey)) {
            // The stored count is read on a first install or when the key already exists; an
            // install that predates the counter (not first install, no key) gets 99, so it is
            // never treated as a first open. Example: a fresh install reads 0 and stores 1, while
            // such an older install stores 100.
            ApplicationInit.openCount = KVFactory.get("setting").getInt(appOpenCountKey, 0);
        } else {
            ApplicationInit.openCount = 99;
        }
        ApplicationInit.openCount++;
        KVFactory.get("setting").putInt(appOpenCountKey, ApplicationInit.openCount);//将最new的进app次数保存起来

        Intent intent = getIntent();

        // The app-link URI is saved and the launch source reported before the early return below,
        // so both happen even when the intent goes to a running home.
        saveAppLinkUri(intent);
        trackIntentSource(intent, false);

        // A live Changdu instance means home is already running: the notification extras and any
        // app link are dispatched to it, and this activity finishes without showing the guide.
        Changdu home = Changdu.instance;
        if (home != null) {
            NotificationIntentHandler.processNotificationIntent(home, intent);
            AppLinkHandler.handle(home, false);
            finish();
            return;
        }
        if (null != splashScreen) {
            // Removing the splash view right away skips the system exit animation; failures are
            // only logged.
            splashScreen.setOnExitAnimationListener(new SplashScreen.OnExitAnimationListener() {
                @Override
                public void onSplashScreenExit(@NonNull SplashScreenViewProvider splashScreenViewProvider) {
                    try {
                        splashScreenViewProvider.remove();
                    } catch (Exception e) {
                        LogManager.logError(e);
                    }
                }
            });
        }

        setTitle(R.string.BookShelfActivity);

        inflateAsync(R.layout.guide_layout, null);


        // Clears the analytics page path so this launch starts a fresh trail.
        PathStack.clear();

        InstallReferenceHelper.fetchReferrer();
        //  hide system navigation bar
        SmartBarUtils.hideBottomUIMenu(this);

        AnalyticsSa.init();

        KVFactory.get("setting").putBoolean("is_gender_first_tag", false);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onDestroy() {
        // Both fallbacks are removed and the fragment reference dropped, so no delayed callback
        // reaches this instance after destruction.
        cancelTimeoutWork();

        currentFragment = null;

        cancelDelayedStart();

        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to the existing instance are reported as a launch source as well.
        trackIntentSource(intent, true);
    }

    @MainThread
    public final void onAdReady() {
        // The 3 s fallback is cancelled on every call, and the flag makes later calls return
        // early, so only the first of the login callback and the fallback proceeds.
        cancelTimeoutWork();

        if (adReady) {
            return;
        }

        adReady = true;
        tryFinishLaunch();
    }

    /**
     * 决定是否允许加载广告，只执行一次。
     */
    public final void initAdvertise(boolean sdkInitRst) {
        // The fallback is removed first because either the reduce-init result or the fallback
        // itself ends the wait; the adsInitialized guard stops the second arrival from applying
        // the decision again.
        cancelDelayedStart();

        if (adsInitialized) {
            return;
        }
        adsInitialized = true;

        AdsControl.INSTANCE.setCallback(null);
        boolean allowAds;

        if (TestConfig.getInstance().isEnabled()) {
            //测试账号压根不加载广告
            allowAds = false;
        } else {
            // Ads are disallowed only when the SDK init succeeded and AdsControl reports ads
            // disabled. Example: sdkInitRst true with isEnabled false gives false; sdkInitRst
            // false, as from the timeout fallback, gives true whatever isEnabled says.
            allowAds = !(sdkInitRst && !AdsControl.INSTANCE.isEnabled());
        }

        AdvertiseFactory.setAdEnabled(allowAds);
        tryFinishLaunch();
    }

    @Override
    public void advanceStep(int step) {
        // Steps chain forward: STEP_ONE leads to STEP_TWO, which shows the splash or jumps
        // straight to STEP_THREE; STEP_THREE marks the splash done and tries to finish the launch.
        // Other values are ignored.
        switch (step) {
            case STEP_ONE: {
                goToStepTwo();
                break;
            }
            case STEP_TWO: {
                showSplash();
                break;
            }
            case STEP_THREE: {
                splashFinished = true;
                // The first-install flag is cleared in memory and in the PushInfo store, so
                // onCreate reads false on the next launch.
                if (ApplicationInit.isFirstInstall) {
                    ApplicationInit.isFirstInstall = false;
                    KVFactory.get("PushInfo").putBoolean("isFirstInstall", false);
                }
                tryFinishLaunch();
                break;
            }
        }
    }

    /**
     * 预加载广告。
     */
    public final void preloadAdvertise() {
        // Preload is posted rather than run inline, and skipped once AdvertiseFactory reports it
        // done; tryFinishLaunch may call this several times.
        if (!AdvertiseFactory.isPreloaded()) {
            FrameConst.post(new Runnable() {
                @Override
                public void run() {
                    AdvertiseFactory.preload();
                }
            });
        }
    }

    public final void initDatabaseAsync() {
        WeakReference<GuideActivity> reference = new WeakReference<>(GuideActivity.this);

        // Database work runs on the DB thread, and the flag is then set back on the UI thread.
        AppDBHelper.runOnDbThread(new Runnable() {
            @Override
            public void run() {
                File dbFile = GuideActivity.this.getDatabasePath(AppDBHelper.getDatabaseName(ApplicationInit.appContext));
                // Migration and init run only when the database file does not exist yet; otherwise
                // the flag is set straight away. The two migrations are caught separately, so a
                // failure in one skips neither the other nor the final DBInit.init, and a success
                // in either sets KEY_CLOUD_SHELF_ASYNC.
                if (dbFile == null || !dbFile.exists()) {
                    try {
                        if (DBInit.migrateLegacyBooks(ApplicationInit.appContext)) {
                            KVFactory.getDefault().putBoolean("KEY_CLOUD_SHELF_ASYNC", true);
                        }
                    } catch (Throwable e) {
                        LogManager.logError(e);
                        AnalyticsSa.reportException(e);
                    }

                    try {
                        if (DBInit.migrateLegacyShelf(ApplicationInit.appContext)) {
                            KVFactory.getDefault().putBoolean("KEY_CLOUD_SHELF_ASYNC", true);
                        }
                    } catch (Throwable e) {
                        LogManager.logError(e);
                        AnalyticsSa.reportException(e);
                    }

                    DBInit.init(ApplicationInit.appContext, true);
                }

                // The activity is looked up again at each thread hop because it may be collected
                // while the DB work runs.
                GuideActivity activity = reference.get();
                if (activity == null) {
                    return;
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GuideActivity guideActivity = reference.get();
                        if (guideActivity == null) {
                            return;
                        }

                        guideActivity.dbInitialized = true;
                        guideActivity.tryFinishLaunch();
                    }
                });
            }
        });
    }

    public void goToStepOne() {
        // Returns once the splash has finished, so a late retry cannot restart the step chain.
        if (splashFinished) {
            return;
        }

        int openCount = ApplicationInit.openCount;
        // Only the very first launch (openCount 1) shows AccountPreBindFragment, which targets
        // STEP_TWO; later launches go straight to advanceStep(STEP_ONE).
        if (openCount == 1) {
            showFragment(new AccountPreBindFragment(), STEP_TWO);
            return;
        }

        advanceStep(STEP_ONE);
    }

    public void goToStepTwo() {
        if (splashFinished) {
            return;
        }
        advanceStep(STEP_TWO);
    }

    public final void showSplash() {
        if (splashFinished) {
            return;
        }

        // A first launch (openCount 1 or lower) skips the splash fragment and completes the splash
        // step at once.
        if (ApplicationInit.openCount <= 1) {
            advanceStep(STEP_THREE);
            return;
        }

        Bundle bundle = new Bundle();
        Fragment fragment = new SimpleSplashFragment();
        bundle.putBoolean("cold_launch", true);
        fragment.setArguments(bundle);
        // The splash fragment targets STEP_THREE, which ends the step chain.
        showFragment(fragment, STEP_THREE);
    }

    public final void goToStepThree() {
        advanceStep(STEP_THREE);
    }

    public final void showFragment(@NonNull Fragment fragment, int targetStep) {
        // While the activity is paused, or if the transaction throws, no fragment is shown and
        // targetStep is advanced directly so the chain still moves on.
        if (!isPaused()) {
            try {
                FragmentManager fragmentManager = getSupportFragmentManager();
                if (fragmentManager != null && !fragmentManager.isDestroyed()) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // currentFragment is updated only when a transaction is actually committed.
                    currentFragment = fragment;
                    transaction.replace(R.id.content, fragment);
                    transaction.commit();
                }
                return;
            } catch (Exception e) {
                e.getMessage();
            }
        }
        advanceStep(targetStep);
    }

    @Override
    public void onSplashData(String data, int targetStep) {
        // Only STEP_THREE data is persisted, under splash_key; every call then advances to
        // targetStep.
        if (STEP_THREE == targetStep) {
            KVFactory.getDefault().putString("splash_key", data);
        }

        advanceStep(targetStep);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the current fragment before the base handling.
        Fragment fragment = currentFragment;
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void startPrivacyFlow(Bundle bundle) {
        // Without a stored agreement the dialog is posted and initialization waits for onAgree;
        // with one, initialization starts immediately.
        if (!KVFactory.getDefault().getBoolean("hasAgreePrivacyOnDialog", false)) {
            FrameConst.post(new PrivacyDialogRunnable(this, new WeakReference<>(this), bundle));
            return;
        }
        initAfterPrivacy(bundle);
    }

    public void initAfterPrivacy(Bundle bundle) {
        DialogConst.reset();
        DialogConst.isShowing = false;
        // A privacy choice recorded by the dialog (1 agree, 2 disagree) is applied to
        // PrivacyAlertDialog once and then reset to 0.
        if (Utils.getPrivacySelect() == 1) {
            PrivacyAlertDialog.setAgreed(true);
            Utils.setPrivacySelect(0);
        } else if (Utils.getPrivacySelect() == 2) {
            PrivacyAlertDialog.setAgreed(false);
            Utils.setPrivacySelect(0);
        }
        // Device and session ids are assigned only while no device id is set: the Android ID
        // becomes deviceId, and a stored or newly created UUID becomes the NetWriter session id.
        if (TextUtils.isEmpty(ApplicationInit.deviceId)) {

            String androidId = com.tormelin.frame.Utils.getAndroidId();
            ApplicationInit.deviceId = androidId;

            String imei = Utils.getOrCreateUuid();

            NetWriter.setSessionID(imei);
        }

        // A first launch writes 1; on a later launch, a missing value (read as -1 from the default
        // store) leads to 0 being written to the setting store.
        if (ApplicationInit.openCount == 1) {
            KVFactory.getDefault().putInt("HAS_SHOW_SETTING_CHANGE_KEY", 1);
        } else {
            if (KVFactory.getDefault().getInt("HAS_SHOW_SETTING_CHANGE_KEY", -1) == -1) {
                KVFactory.get("setting").putInt("HAS_SHOW_SETTING_CHANGE_KEY", 0);
            }
        }

        // 记录open_app初始化
        logIdentity();
        AnalyticsFactory.getInstance().onEvent(GuideActivity.this, "open_app", null);

        // The readiness branches start here; each ends in tryFinishLaunch, so the order in which
        // they complete does not matter.
        initDatabaseAsync();
        checkAutoLogin();

        goToStepOne();
        scheduleTimeout();
        checkUserAgentAndLink();
    }

    public final void logIdentity() {
        // Logged as userId,deviceId,imei, with the two placeholder strings when there is no
        // session or no device id.
        String login = "not registered";
        String register = "not granted";

        UserSessionInfo userInfo = SessionManage.sessionInfo;
        if (null != userInfo) {
            login = String.valueOf(userInfo.getUserId());
        }

        if (!StringUtil.isEmpty(ApplicationInit.deviceId)) {
            register = ApplicationInit.deviceId;
        }

        String imei = com.tormelin.frame.Utils.getImei();

        AnalyticsFactory.getInstance().logEvent("IdentityLink", login + "," + register + "," + imei);
    }

    /**
     * 自动登录完成或 3s 超时后标记广告就绪。
     */
    public final void checkAutoLogin() {
        // A stored ad SDK type (anything but -1) means no login wait is needed, so ads are marked
        // ready at once.
        int type = AdvertiseSdkTypeHelper.getSdkType(-1);
        if (type != -1) {
            onAdReady();
            return;
        }

        // On a first open, ad preparation starts before the login request.
        boolean firstOpen = ApplicationInit.openCount == 1;
        if (firstOpen) {
            AdvertisePrepareHelper.prepare();
        }

        WeakReference<GuideActivity> reference = new WeakReference<>(GuideActivity.this);

        // Success, failure and the 3 s fallback all end in onAdReady, which accepts only the first
        // of them; a response whose resultState is 10000 also stores adInitType, so the check
        // above can skip the wait on later launches.
        AutoLoginHandle.Companion.getInstance().autoLogin(GuideActivity.this, true, firstOpen, new AutoLoginCallBack(0) {

            @Override
            public void onLoginFailed() {
                GuideActivity activity = reference.get();
                if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                    return;
                }

                proceedAfterLogin(activity);
            }

            @Override
            public void onLoginResult(ProtocolData.GetUserInfoResponse result) {
                GuideActivity activity = reference.get();
                if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                    return;
                }

                if (result != null && result.resultState == 10000) {
                    AdvertiseSdkTypeHelper.setSdkType(result.adInitType);
                }

                proceedAfterLogin(activity);
            }
        });

        // Fallback so the ad-ready flag is set within 3 s even if no login callback arrives.
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                GuideActivity activity = reference.get();
                if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                    return;
                }
                proceedAfterLogin(activity);
            }
        };
        FrameConst.postDelayed(timeoutRunnable, 3000);
    }


    public static void proceedAfterLogin(GuideActivity activity) {
        activity.onAdReady();
    }

    public final void checkUserAgentAndLink() {
        // A cached web user-agent string makes the flag ready at once; otherwise
        // DynamicLinkHandler.prepare runs after 1 s and the flag is set afterwards, even when
        // prepare throws.
        String cache = KVFactory.getDefault().getString("KEY_WEB_USER_AGENT_STRING", null);
        if (cache != null) {
            dynamicLinkReady = true;
            tryFinishLaunch();
            return;
        }

        WeakReference<GuideActivity> reference = new WeakReference<>(GuideActivity.this);
        FrameConst.postDelayed(GuideActivity.this, new Runnable() {
            @Override
            public void run() {
                try {
                    DynamicLinkHandler.prepare();
                } catch (Throwable e) {
                    LogManager.logError(e);
                    AnalyticsSa.reportException(e);
                }

                GuideActivity activity = reference.get();
                if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                    return;
                }

                activity.dynamicLinkReady = true;
                activity.tryFinishLaunch();
            }
        }, 1000L);
    }

    public final void retryStepOne() {
        goToStepOne();
    }

    /**
     * 启动超时保底机制：
     * 超时或广告初始化回调后决定是否加载广告。
     */
    public final void scheduleTimeout() {
        WeakReference<GuideActivity> reference = new WeakReference<>(GuideActivity.this);
        // If the reduce-init callback has not ended the wait first, this fires after
        // splashTimeoutMillis and initializes ads with false.
        delayedStartTask = new Runnable() {
            @Override
            public void run() {
                GuideActivity activity = reference.get();
                if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                    return;
                }
                onAdvertiseInit(activity, false);
            }
        };

        delayWork(delayedStartTask, splashTimeoutMillis);

        // When the reduce-init result arrives first, initAdvertise cancels the fallback above.
        APMLineWorker.runReduceInit(this, new FunReduceInitCallback() {
            @Override
            public void onResult(boolean result) {
                GuideActivity activity = reference.get();
                if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                    return;
                }
                onAdvertiseInit(activity, result);
            }
        });
    }

    public static void onAdvertiseInit(GuideActivity activity, boolean rst) {
        activity.initAdvertise(rst);
    }

    /**
     * 只有当所有条件都满足时才进入 Home：
     * 数据库就绪 && 广告初始化完成 && 登录检查完成 && Splash 完成 && User-Agent 就绪。
     */
    public void tryFinishLaunch() {
        // Ad preload starts as soon as ads are both ready and initialized, without waiting for the
        // other flags.
        if (adReady && adsInitialized) {
            preloadAdvertise();
        }

        // Home is launched only when all five flags are set; the ad-init fallback is removed first
        // so it cannot run after launch.
        if (splashFinished && dbInitialized && adsInitialized && adReady && dynamicLinkReady) {
            if (com.tormelin.frame.Utils.isActivityDestroyed(this)) {
                return;
            }
            cancelDelayedStart();
            startHomeWithExtras();
        }
    }

    public void cancelTimeoutWork() {
        Runnable task = timeoutRunnable;
        if (task != null) {
            FrameConst.removeCallbacks(task);
            timeoutRunnable = null;
        }
    }

    public final void startHomeWithExtras() {
        Bundle extras = null;
        // The first attempt keeps the launch intent's extras. If it throws and there were extras,
        // it retries once without them; it finishes if the retry also fails or if there were no
        // extras to drop.
        try {
            Intent intent = getIntent();
            extras = intent == null ? null : intent.getExtras();
            launchHomeActivity(extras);
        } catch (Throwable e) {
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
            if (extras == null) {
                finish();
                return;
            }

            try {
                launchHomeActivity(null);
            } catch (Exception e2) {
                LogManager.logError(e2);
                AnalyticsSa.reportExceptionWithType(e2, 5);
                finish();
            }
        }
    }

    public final void launchHomeActivity(Bundle optBundle) throws Exception {
        Intent rstIntent = new Intent(this, Changdu.class);
        // CLEAR_TOP clears any activities above an existing Changdu in the task. cold_launch and
        // the gender choice (default -1) are put before the original extras, so original extras
        // with the same names overwrite them.
        rstIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        rstIntent.putExtra("cold_launch", true);

        int userSelectGenderType = KVFactory.getDefault().getInt("first_select_gender", -1);
        rstIntent.putExtra("first_select_gender", userSelectGenderType);

        if (optBundle != null) {
            rstIntent.putExtras(optBundle);
        }

        startActivityWithoutCatch(rstIntent);

        WeakReference<GuideActivity> reference = new WeakReference<>(GuideActivity.this);
        // finish is posted after starting home rather than called inline, and is skipped if the
        // activity is already destroyed.
        FrameConst.post(new Runnable() {
            @Override
            public void run() {
                GuideActivity activity = reference.get();
                if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                    return;
                }
                activity.finish();
            }
        });
    }

    public final void logIntent(Intent intent, boolean isColdLaunch, boolean isNewIntent) {
        Objects.toString(intent);
    }

    public final void saveAppLinkUri(Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();
        // Only VIEW or MAIN intents that carry a data URI are stored, under uri2 in the
        // applinkData store, overwriting the previous value.
        if ((Intent.ACTION_VIEW.equals(action) || Intent.ACTION_MAIN.equals(action)) && data != null) {
            KVFactory.get("applinkData").putString("uri2", data.toString());
        }
    }

    public final void trackIntentSource(Intent intent, boolean isNewIntent) {
        // A cold launch means no Changdu instance exists yet.
        boolean isColdLaunch = Changdu.instance == null;
        Objects.toString(intent);

        Uri uri = intent == null ? null : intent.getData();
        // The source comes from the URI's from query parameter, falling back to the from extra
        // when that is empty.
        String from = uri == null ? null : uri.getQueryParameter("from");
        if (TextUtils.isEmpty(from) && intent != null && intent.hasExtra("from")) {
            from = intent.getStringExtra("from");
        }

        AnalyticsHelper.trackLaunchSource(isColdLaunch, from);

        if (intent == null || intent.getData() == null) {
            return;
        }

        if (uri == null) {
            return;
        }
        String uriScheme = uri.getScheme();
        String uriHost = uri.getHost();
        String uriPath = uri.getPath();

        if (TextUtils.isEmpty(uriScheme) || TextUtils.isEmpty(uriHost)) {
            return;
        }

        if (!TextUtils.equals("https", uriScheme)) {
            return;
        }
        if (!TextUtils.equals(getString(R.string.https_host), uriHost)) {
            return;
        }

        if (TextUtils.isEmpty(from)) {
            return;
        }

        if (TextUtils.equals(from, "calendar")) {
            Objects.toString(intent);
        }
    }

    public static void setDbInitialized(GuideActivity activity, boolean dbInitialized) {
        activity.dbInitialized = dbInitialized;
    }

    public static void setDynamicLinkReady(GuideActivity activity, boolean dynamicLinkReady) {
        activity.dynamicLinkReady = dynamicLinkReady;
    }

    public static void showPrivacyDialog(GuideActivity activity, Bundle bundle) {
        activity.showPrivacyDialogContent(bundle);
    }

    public final void showPrivacyDialogContent(Bundle bundle) {
        String text = ResourceExtractor.getString(R.string.privacy_alert_msg);
        // The xxxx placeholder in the message is replaced with the app name before HTML parsing.
        text = text.replace("xxxx", ResourceExtractor.getString(R.string.app_name));

        // 显示一个可以跳转的URL段
        CharSequence messageDesc = Html.fromHtml(
                text,
                null,
                new FontCTagHandler(new FontCTagHandler.OnSpanClickListener() {
                    @Override
                    public void onSpanClick(View view, int flag) {
                        // Taps on the same view within 1000 ms are ignored; flag 1 opens the
                        // privacy policy URL, flag 2 the terms of service, and other flags do
                        // nothing.
                        boolean isFastClick = !Utils.isClickAllowed(view.hashCode(), 1000);
                        if (isFastClick) {
                            return;
                        }

                        if (flag == 1) {
                            CDWebViewActivity.start(view.getContext(), PackCompatConfig.getPrivacyPolicyUrl());
                        } else if (flag == 2) {
                            CDWebViewActivity.start(view.getContext(), PackCompatConfig.getTermsOfServiceUrl());
                        }
                    }
                }));

        WeakReference<GuideActivity> reference = new WeakReference<>(GuideActivity.this);
        PrivacyAlertDialog alertDialog = new PrivacyAlertDialog(
                GuideActivity.this,
                messageDesc,
                new PrivacyAlertDialog.OnDismissListener() {
                    @Override
                    public void onDisagree() {
                        GuideActivity activity = reference.get();
                        if (activity == null) {
                            return;
                        }

                        // Disagreeing records choice 2 and closes the guide, so nothing after the
                        // privacy step starts.
                        Utils.setPrivacySelect(2);
                        activity.finish();
                    }

                    @Override
                    public void onAgree() {
                        GuideActivity activity = reference.get();
                        if (activity == null) {
                            return;
                        }

                        // Agreement is stored so later launches skip the dialog; the application
                        // is then notified, and initialization continues with the same bundle.
                        KVFactory.getDefault().putBoolean("hasAgreePrivacyOnDialog", true);
                        Utils.setPrivacySelect(1);
                        Application application = GuideActivity.this.getApplication();
                        if (application instanceof ApplicationInit) {
                            ApplicationInit.onPrivacyAgreed((ApplicationInit) application);
                        }
                        activity.initAfterPrivacy(bundle);
                    }
                }
        );
        alertDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
