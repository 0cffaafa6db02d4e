/*
 * Provides the common base activity that screens extend: it swaps in a locale-adjusted, optionally
 * dynamic resource context and wraps most lifecycle, input, start and receiver calls in catch
 * blocks that log or report errors instead of crashing. onCreate builds the per-activity helpers
 * (handler, receiver tracker, loading view, alpha controller, fling-exit detector), and onDestroy
 * releases them and nulls several fields, so the scheduling and receiver methods quietly become
 * no-ops afterwards. Input is swallowed while content is inflating asynchronously or a waiting
 * controller intercepts it. Public intent extras are copied forward to started activities, and a
 * pending send id in FrameConst is claimed on create or new intent and cleared again on destroy.
 */
package com.tormelin.frame.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.CallSuper;
import androidx.annotation.EmptySuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.WorkerThread;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ActivityAlphaable;
import com.tormelin.ActivityState;
import com.tormelin.MessageFactory;
import com.tormelin.PermissionDispatcher;
import com.tormelin.PermissionRequester;
import com.tormelin.PermissionResultListener;
import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.saanalytics.ScreenAutoTracker;
import com.tormelin.analytics.saanalytics.ScreenTrackerHelper;
import com.tormelin.changdulib.LanguageUtils;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.CallBackManager;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.Recyclable;
import com.tormelin.common.ActivityManager;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.R;
import com.tormelin.frame.ResourceManager;
import com.tormelin.frame.Utils;
import com.tormelin.frame.inflate.AsyncLayoutInflater;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.frame.receiver.ReceiverCheckHelper;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.frameutil.BaseUtils;
import com.tormelin.frameutil.FlingExit;
import com.tormelin.frameutil.WaitingController;
import com.tormelin.kotlin.common.DecorViewNullHandler;
import com.tormelin.resource.dynamic.DynamicResource;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.widgets.RecyclerViewPoolHolder;
import com.tormelin.widgets.RecyclerViewPoolProvider;
import com.tormelin.widgets.loading.ILoading;
import com.tormelin.widgets.loading.LoadingViewHelper;
import com.syreno.android.compat.CdViewCompat;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * [界面]activity基类
 *
 */
public class BaseActivity extends AppCompatActivity implements ScreenAutoTracker, ActivityAlphaable, ActivityState, PermissionDispatcher, ResourceManager.ResourceChangeListener,
        Handler.Callback, HandlerHelper.IHandler, AsyncLayoutInflater.Provider, RecyclerViewPoolProvider {
    /**
     * Intent extra key read by isHideNavigationBar as a boolean, defaulting to false when absent.
     */
    public static final String PARAM_HIDE_NAVIGATION_BAR = "PARAM_HIDE_NAVIGATION_BAR";
    /**
     * 需要传递给下个activity的参数
     */
    public static final List<String> PUBLIC_PARAMS_PASS = new ArrayList<String>();
    /**
     * Keys copied from this activity's launch extras into every intent passed to
     * startActivityForResult, but only where the outgoing intent does not already carry that key;
     * the list is static and shared by all activities.
     */
    public static final List<String> PUBLIC_PARAMS = new ArrayList<String>();
    /**
     * Null sentinel that getPageId compares by reference: a null pageId means not yet resolved,
     * while "" means resolved with no page id.
     */
    public static final String PAGE_NO_SET = null;
    /**
     * Set at the start of onCreate and zeroed by reportTimingOnCreate, so page timing is reported
     * at most once.
     */
    protected long activityCreateTime;
    protected String pageId = PAGE_NO_SET;
    /**
     * Wall-clock time of the latest onPause; 0 until the first pause, which
     * getResumeFromPauseInMillis treats as never paused.
     */
    long lastPauseTime = 0;
    /**
     * True from onPause until the end of the next onResume, which reads it before clearing it to
     * decide whether onResumeFromPause runs.
     */
    boolean isPause = false;
    /**
     * 当前Activity是否在前台处于激活状态。 true 当前Activity在前台，用户可见，是可激活状态。 false
     * 当前Activity在后台，用户不可见，是不可激活状态。
     */
    boolean isResumed = false;
    /**
     * Refreshed to android.R.id.content on every onContentChanged; getContentView falls back to
     * getRootView while it is null.
     */
    View contentView;
    /**
     * Counter starting at 1, so successive getAndIncrement calls return 1, 2, 3, and so on, safely
     * across threads.
     */
    private AtomicInteger mCount = new AtomicInteger(1);
    /**
     * Marks that this activity claimed the pending send id; onDestroy uses it to reset the global
     * send id.
     */
    private boolean hasFlagSendId = false;
    private Resources wrapResource;
    /**
     * Objects released in onDestroy; created lazily by attachRecyclable.
     */
    private List<com.tormelin.common.data.Recyclable> recyclables;
    private FlingExit flingExitDetector;
    private LoadingViewHelper loadingViewHelper;
    private WaitingController waitingController;
    private ActivityAlphaController activityAlphaController;
    /**
     * Created in onCreate and released and nulled in onDestroy; postWork, delayWork, workOnIdle
     * and the remove methods check for null, so they do nothing before onCreate or after
     * onDestroy.
     */
    private HandlerHelper handlerHelper;

    /**
     * Copies each key in PUBLIC_PARAMS_PASS found in the source extras into tempIntent,
     * overwriting any value already there. Only Serializable or Parcelable values are copied; null
     * values and other types fail both instanceof checks and are skipped. For example, if PASS
     * holds "from" and the source has from="home", tempIntent gets from="home".
     */
    public static void passPublicPara(Intent intent, Intent tempIntent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            for (String key : PUBLIC_PARAMS_PASS) {
                if (bundle.containsKey(key)) {
                    Object o = bundle.get(key);
                    if (o instanceof Serializable) {
                        tempIntent.putExtra(key, (Serializable) o);
                    } else if (o instanceof Parcelable) {
                        tempIntent.putExtra(key, (Parcelable) o);
                    }
                }
            }
        }
    }

    /**
     * applyInflated view.
     *
     * @param activity
     * @param view     inflated view.
     */
    public static void applyInflatedView(BaseActivity activity, View view) {
        // Static entry used by the inflation callback, which holds the activity only through a
        // weak reference; it clears the async flag and sets the content.
        activity.showInflatedView(view);
    }

    /**
     * Hook passed to SmartBarUtils.setTranslucentStatus in onCreate and in each onResume;
     * subclasses override it to choose the status bar mode.
     */
    public boolean isUseDarkStatueBarForDefault() {
        return true;
    }

    /**
     * When true, both attachBaseContext and getResources go through DynamicResource.
     */
    public boolean useDynamicResource() {
        return true;
    }

    @Override
    public Resources getResources() {
        if (!useDynamicResource()) {
            return super.getResources();
        }
        // Resources are built once from the application context and cached; if creation returns
        // null, the platform resources are cached instead, so creation is never retried for this
        // activity.
        if (wrapResource == null && (wrapResource = DynamicResource.createResources(getBaseContext().getApplicationContext())) == null) {
            wrapResource = super.getResources();
        }
        return wrapResource;
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // The app-chosen locale from LanguageUtils is put into the override configuration before
        // super applies it.
        overrideConfiguration.setLocale(LanguageUtils.getLocale(this));
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped before super stores it, so everything later resolved from it
        // uses the wrapped context.
        newBase = ActivityBase.wrapContext(this, newBase, useDynamicResource());
        super.attachBaseContext(newBase);
    }

    private boolean consumeWaitingEvent(InputEvent event) {
        // && binds tighter than ||, so every event is consumed while async content creation is
        // pending, whatever the waiting controller says; otherwise the controller, if one exists,
        // decides.
        return isContentCreatingAsync || waitingController != null && waitingController.interceptInputEvent(event);
    }

    public void disableFlingExit() {
        isFilingExitEnable = false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumed events return true so they never reach the view hierarchy.
        if (consumeWaitingEvent(event)) {
            return true;
        }
        try {
            return super.dispatchKeyEvent(event);
        } catch (Throwable e) {
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (consumeWaitingEvent(ev)) {
            return true;
        }

        // Fling-exit gets the event before the views do; the short circuit skips the detector when
        // fling-exit is disabled or the subclass rejects this event, and a handled fling is
        // consumed.
        if (isFilingExitEnable && canHandleFlingInput(ev) && this.flingExitDetector.handleTouchEvent(ev)) {
            return true;
        }

        try {
            return super.dispatchTouchEvent(ev);
        } catch (Throwable e) {
            e.getMessage();
            return false;
        }
    }

    public void doBackPressEvent() {
        // Only forwards to an existing controller; it does not create one.
        if (waitingController != null) {
            waitingController.onBackPressEvent();
        }
    }

    public void enableFlingExit() {
        isFilingExitEnable = true;
    }

    public void enterAnimation() {
        overridePendingTransition(R.anim.in_from_right, R.anim.hold);
    }

    public void executeNdAction(String action) {
        ActionFactory.executeAction(this, action);
    }

    public void exitAnimation() {
        overridePendingTransition(R.anim.hold, R.anim.out_to_right);
    }

    /**
     * A delay of 0 or less finishes immediately; otherwise the finish is posted to the decor view
     * through postExecute, and a failure inside that later finish is ignored.
     */
    public void finish(int delay) {
        if (delay <= 0) {
            finish();
        } else {
            postExecute(new Runnable() {
                @Override
                public void run() {
                    try {
                        finish();
                    } catch (Throwable ex) {
                        ex.getMessage();
                    }
                }
            }, delay);
        }
    }

    /**
     * 获取ActivityHandler，若页面处于destroyed或者finishing状态，返回null
     *
     * @return
     */
    @MainThread
    @Nullable
    public Handler getActivityHandler() {
        // Returns null while destroyed or finishing, and also after onDestroy has nulled the
        // handler helper.
        if (isDestroyed() || isFinishing()) {
            return null;
        }

        HandlerHelper handlerHelper = getHandlerHelper();
        return handlerHelper == null ? null : handlerHelper.getHandler();
    }

    public int getAndIncrement() {
        return this.mCount.getAndIncrement();
    }

    /**
     * Set by inflateAsync and cleared by showInflatedView; while set, consumeWaitingEvent swallows
     * all key and touch input.
     */
    private boolean isContentCreatingAsync = false;
    private AsyncLayoutInflater asyncLayoutInflater;

    @MainThread
    private void showInflatedView(View view) {
        // Cleared before setting content, so the new view receives input from the start.
        isContentCreatingAsync = false;
        setContentView(view);
    }

    /**
     * 如果有轻微耗时初始化，可重载该方法，inflate view阶段进行初始化，而不是使用onContentCreate
     *
     * @param view
     */
    @EmptySuper
    @WorkerThread
    public void preInitContent(View view) {

    }

    /**
     * activity 内容创建结束
     *
     * @param view
     */
    @EmptySuper
    public void onContentCreate(@NonNull View view) {

    }

    /**
     * AsyncLayoutInflater单例对象
     */
    @Override
    @MainThread
    public AsyncLayoutInflater getAsyncLayoutInflater() {
        // Created once per activity on the shared FrameConst executor; onDestroy cancels it and
        // drops it, so a call after that builds a new one.
        if (null == asyncLayoutInflater) {
            asyncLayoutInflater = new AsyncLayoutInflater(this, FrameConst.getExecutor());
        }
        return asyncLayoutInflater;
    }

    @MainThread
    public void inflateAsync(@LayoutRes int resId, ViewGroup root) {
        // Raised before inflation starts, so input is blocked until the inflated view is shown.
        isContentCreatingAsync = true;
        // The callbacks hold only a weak reference, so a pending inflation does not keep the
        // activity reachable.
        final WeakReference<BaseActivity> activityRef = new WeakReference<BaseActivity>(this);
        //如果在inflate过程页面被recreate，则直接返回，不处理
        AsyncLayoutInflater inflater = getAsyncLayoutInflater();
        inflater.inflate(inflater, resId,
                root, new AsyncLayoutInflater.OnInflateFinishedListener() {
                    @Override
                    public void onInflateFinished(@NonNull View view, int resid,
                                                  @Nullable ViewGroup parent) {
                        //如果页面不可用，不处理
                        BaseActivity activity = activityRef.get();
                        // If the activity was collected or is reported destroyed, the inflated
                        // view is dropped.
                        if (Utils.isActivityDestroyed(activity)) {
                            return;
                        }
                        // Showing the view goes through setContentView, which then calls
                        // onContentCreate.
                        applyInflatedView(activity, view);
                    }

                    @Override
                    public void onInflateStart(final int resid,
                                               ViewGroup parent) {

                    }

                    // Gives the subclass preInitContent with the inflated view before it is shown;
                    // an exception from it is logged and reported rather than passed to the
                    // inflater.
                    @Override
                    public void onWorkerInflated(@NonNull View view, int resid,
                                                              @Nullable ViewGroup parent) {
                        //如果页面不可用，不处理
                        BaseActivity activity = activityRef.get();
                        if (Utils.isActivityDestroyed(activity)) {
                            return;
                        }
                        try {
                            activity.preInitContent(view);
                        } catch (Throwable e) {
                            LogManager.logError(e);
                            AnalyticsSa.reportException(e);
                        }
                    }
                });
    }

    @Override
    public boolean isActive() {
        // Same flag as isActivityResumed: set after super.onResume and cleared after
        // super.onPause.
        return isResumed;
    }

    /**
     * 判断当前是否处于前置状态
     *
     * @return
     */
    public boolean isActivityResumed() {
        return this.isResumed;
    }

    public boolean isHasFlagSendId() {
        return this.hasFlagSendId;
    }

    public boolean isHideNavigationBar() {
        return getIntent().getBooleanExtra(PARAM_HIDE_NAVIGATION_BAR, false);
    }

    /**
     * 页面是否已暂停
     */
    public boolean isPaused() {
        return isPause;
    }

    /**
     * Elapsed time since the last pause, or 0 if never paused; lastPauseTime is not reset on
     * resume, so the value keeps growing. Paused at 10,000 and called at 13,500, it returns 3,500.
     */
    public long getResumeFromPauseInMillis() {
        if (lastPauseTime <= 0) {
            return 0;
        }
        return System.currentTimeMillis() - lastPauseTime;
    }

    public boolean isWaiting() {
        return waitingController != null && waitingController.isWaiting();
    }

    /**
     * Public route to onActivityResult for callers outside this class.
     */
    public void onActivityResultStub(int requestCode, int resultCode, Intent intent) {
        onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // The subclass hook runs first; an embedded activity passes back to its parent; otherwise
        // the default handling runs and any exception from it is ignored.
        if (handBackPress()) {
            return;
        }
        Activity parent = getParent();
        if (parent != null) {
            parent.onBackPressed();
        } else {
            try {
                super.onBackPressed();
            } catch (Throwable e) {
                // 忽略系统返回处理中的异常
            }
        }
    }

    /**
     * Return true to consume back; the default lets back proceed.
     */
    public boolean handBackPress() {
        return false;
    }

    /**
     * Per-event check consulted before the fling detector sees a touch.
     */
    public boolean canHandleFlingInput(InputEvent event) {
        return true;
    }

    /**
     * Return true to handle the finish yourself; the fling is still reported as consumed.
     */
    public boolean finishSpecify() {
        return false;
    }

    /**
     * When false, onFlingExitExcute neither finishes nor consumes the fling.
     */
    public boolean isNeedExecuteFlingExit() {
        return true;
    }

    @Override
    @CallSuper
    public void onContentChanged() {
        super.onContentChanged();
        // Runs on every content change so contentView tracks the current content frame.
        this.contentView = findViewById(android.R.id.content);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Taken first so reportTimingOnCreate measures from the earliest point of creation.
        activityCreateTime = System.currentTimeMillis();

        // Created before super.onCreate so work posted by code running during it has a handler.
        this.handlerHelper = new HandlerHelper(null);

        // Created before super.onCreate so receivers registered from then on are tracked;
        // unregisterReceiver only reaches super for receivers recorded here.
        this.receiverCheckHelper = new ReceiverCheckHelper();

        DecorViewNullHandler.INSTANCE.handle(this);

        try {
            // A failure in super.onCreate is reported, not rethrown, and the rest of the setup
            // still runs.
            super.onCreate(savedInstanceState);
        } catch (Throwable ex) {
            AnalyticsSa.reportException(ex);
        }

        CdViewCompat.setupActivity(this);

        this.loadingViewHelper = new LoadingViewHelper(this);
        this.activityAlphaController = new ActivityAlphaController(this);
        MessageFactory.getInstance().onAppStart(this);

        // callBack is a field initializer, so it is already set when the detector is built here.
        flingExitDetector = new FlingExit(this, callBack);

        if (isUseTranslucentStatus()) {
            // The translucent status is applied through FrameConst.post rather than immediately.
            FrameConst.post(this, new Runnable() {

                @Override
                public void run() {
                    SmartBarUtils.setTranslucentStatus(BaseActivity.this, isUseDarkStatueBarForDefault());
                }
            });
        }

        if (SmartBarUtils.hasSmartBar()) {
            SmartBarUtils.hideActionBarByActivity(this);
        }

        // Paired with unregister in onDestroy; the manager calls onResourceChange while
        // registered.
        ResourceManager.register(this);

        // Claims any pending send id for this activity.
        setSendId();
    }

    public boolean isUseTranslucentStatus() {
        return true;
    }

    @Override
    public void onDestroy() {
        // 若当前销毁Activity是拥有向下不传递SendId标志则在这个地方进行清理
        if (hasFlagSendId) {
            // Only the activity that claimed the send id resets it to "" when destroyed.
            FrameConst.setSendId("");
        }

        // Recyclables and the helpers below are released before super.onDestroy; the activity is
        // removed from ActivityManager only afterwards.
        releaseRecyclables();

        TrackPositionHelper2.release(this);

        if (waitingController != null) {
            waitingController.destroy();
            waitingController = null;
        }

        // With the tracker gone, later unregisterReceiver calls no longer reach super.
        this.receiverCheckHelper = null;

        CallBackManager.getInstance().unregister(this);


        if (loadingViewHelper != null) {
            loadingViewHelper.release();
        }
        PayUtils.onActivityDestroy();

        ResourceManager.unregister(this);

        if (this.handlerHelper != null) {
            // After this, scheduling calls are no-ops and getActivityHandler returns null.
            this.handlerHelper.release();
            this.handlerHelper = null;
        }

        if (this.asyncLayoutInflater != null) {
            // Cancels any inflation still pending so its result is not delivered.
            this.asyncLayoutInflater.cancel();
            this.asyncLayoutInflater = null;
        }

        super.onDestroy();

        ActivityManager.getInstance().removeActivity(this);
    }

    /**
     * Routes the detector's fling into onFlingExitExcute so subclasses can change the exit through
     * the hooks.
     */
    private FlingExit.OnFlingExcuteCallBack callBack = new FlingExit.OnFlingExcuteCallBack() {

        @Override
        public boolean onFlingExecute() {
            return onFlingExitExcute();
        }

    };
    private ReceiverCheckHelper receiverCheckHelper;
    /**
     * Fling-exit is on by default; disableFlingExit and enableFlingExit toggle it.
     */
    private boolean isFilingExitEnable = true;

    /**
     * Returns true (fling consumed) whenever isNeedExecuteFlingExit is true, even when
     * finishSpecify takes over. Otherwise prepareFinish runs, then the activity finishes after 150
     * ms through finish(int) when BaseUtils.hasFlag(this, 16) is true, or at once when it is
     * false.
     */
    public boolean onFlingExitExcute() {
        if (isNeedExecuteFlingExit()) {
            if (!finishSpecify()) {
                if (BaseUtils.hasFlag(this, 16)) {
                    BaseUtils.prepareFinish(this);
                    finish(150);
                } else {
                    BaseUtils.prepareFinish(this);
                    finish();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An embedded activity leaves the back key unconsumed here so the parent can act on it.
        if (getParent() != null
                && keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empty hook for subclasses.
     */
    public void onLeaveApp() {

    }

    @Override
    public void onNewIntent(Intent intent) {
        // A new intent may carry a new pending send id, so it is claimed before super handles the
        // intent.
        setSendId();
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        // Recorded before super.onPause, so the pause is known even if super throws, since that
        // error is caught.
        isPause = true;
        lastPauseTime = System.currentTimeMillis();
        try {
            super.onPause();
        } catch (Throwable ex) {
            AnalyticsSa.reportException(ex);
        }
        this.isResumed = false;
        AnalyticsFactory.getInstance().onPause(this);
        try {
            DrawablePulloverFactory.onPause();
        } catch (Throwable e) {
            LogManager.logError(e);
        }

        // Paused here and resumed by resume() in onResume.
        if (this.asyncLayoutInflater != null) {
            this.asyncLayoutInflater.paused = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requester exists only if this activity handled a request itself rather than delegating
        // it to a parent.
        if (requester != null) {
            requester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
        } catch (Throwable ex) {
            AnalyticsSa.reportException(ex);
        }

        // Set after super.onResume; this activity also becomes the top activity in
        // ActivityManager.
        isResumed = true;
        AnalyticsFactory.getInstance().onResume(this);
        ActivityManager.getInstance().setTopActivity(this);


        if (this.asyncLayoutInflater != null) {
            this.asyncLayoutInflater.resume();
        }

        // onResumeFromPause is scheduled only after a pause longer than 1000 ms: paused at 5,000,
        // a resume at 5,800 (800 ms) skips it, while a resume at 6,500 (1,500 ms) queues it as
        // idle work with a 1000 ms timeout. The first resume after create never qualifies because
        // isPause is still false.
        if (isPause && System.currentTimeMillis() - lastPauseTime > 1000) {
            final WeakReference<BaseActivity> activityRef = new WeakReference<BaseActivity>(this);
            workOnIdle(new Runnable() {
                @Override
                public void run() {
                    BaseActivity activity = activityRef.get();
                    if (activity == null) {
                        return;
                    }
                    activity.onResumeFromPause();
                }
            }, 1000);
        }

        // Cleared only after the check above has read it.
        isPause = false;

        try {
            DrawablePulloverFactory.onResume();
        } catch (Throwable e) {
            LogManager.logError(e);
        }

        // The status bar mode is applied again on every resume unless a subclass turns this off.
        if (shouldUpdateBarStatueAfterResume()) {
            SmartBarUtils.setTranslucentStatus(this, isUseDarkStatueBarForDefault());
        }
    }

    public boolean shouldUpdateBarStatueAfterResume(){
        return true;
    }

    /**
     * Empty callback from ResourceManager, registered in onCreate.
     */
    @Override
    public void onResourceChange() {

    }

    @Override
    public void onResumeFragments() {
        try {
            super.onResumeFragments();
        } catch (Throwable e) {
            LogManager.logError(e);
        }
    }

    @CallSuper
    public void onResumeFromPause() {
        // Runs only when the page has a non-empty id and the subclass opts in through
        // supportTrackPosition2Travel; it then passes the content view to
        // TrackPositionHelper2.travelView.
        if (!StringUtil.isEmpty(getPageId())) {
            boolean trackTravel = supportTrackPosition2Travel();
            if (trackTravel) {
                long pauseResumeTime = System.currentTimeMillis();
                TrackPositionHelper2.travelView(getContentView(), true);
            }
        }
    }

    public boolean supportTrackPosition2Travel() {
        return false;
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
        } catch (Throwable ex) {
            AnalyticsSa.reportException(ex);
        }
    }

    @Override
    public void onStop() {
        try {
            super.onStop();
        } catch (Throwable ex) {
            AnalyticsSa.reportException(ex);
        }
    }

    /**
     * Posts on the decor view; when there is no window, nothing is posted and the runnable never
     * runs.
     */
    public void postExecute(Runnable run, int delayMillis) {
        if (getWindow() != null && getWindow().getDecorView() != null)
            getWindow().getDecorView().postDelayed(run, delayMillis);
    }

    /**
     * Null runnables are ignored, as are calls before onCreate or after onDestroy.
     */
    public void postWork(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        HandlerHelper handlerHelper = getHandlerHelper();
        if (handlerHelper == null) return;
        handlerHelper.post(runnable);

    }

    @Override
    public void recreate() {
        super.recreate();
    }

    /**
     * Uses the keyed registry registration, which is not tied to the lifecycle, so the caller must
     * unregister the returned launcher.
     */
    public <I, O> ActivityResultLauncher<I> registerLauncher(String key, @NonNull ActivityResultContract<I, O> contract, @NonNull ActivityResultCallback<O> callback) {
        return getActivityResultRegistry().register(key, contract, callback);
    }

    /**
     * 注册广播时调用
     *
     * @param receiver
     *            接收的广播接收者
     * @param filter
     *            广播过滤
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // The receiver is recorded before super registers it; a failure is logged, reported with
        // type 4, and null is returned as when there is no sticky intent.
        try {
            if (this.receiverCheckHelper != null) {
                this.receiverCheckHelper.register(receiver);
            }
            return super.registerReceiver(receiver, filter);
        } catch (Throwable ex) {
            LogManager.logError(ex);
            AnalyticsSa.reportExceptionWithType(ex, 4);
        }
        return null;
    }

    public void removeIdleWork(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        HandlerHelper handlerHelper = getHandlerHelper();
        if (handlerHelper == null) return;
        handlerHelper.removeIdleWork(runnable);
    }

    public void removeWork(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        HandlerHelper handlerHelper = getHandlerHelper();
        if (handlerHelper == null) return;
        handlerHelper.removeCallbacks(runnable);
    }

    /**
     * Reports once: needs a positive start and an unreported create time. Created at 1,000 and
     * called at 1,450, it reports a duration of 450, then zeroes activityCreateTime so later calls
     * do nothing.
     */
    public void reportTimingOnCreate(long timingStart) {
        if (activityCreateTime > 0 && timingStart > 0) {
            long timingEnd = System.currentTimeMillis();
            AnalyticsSa.reportPageTiming(timingStart, timingEnd - activityCreateTime);
            activityCreateTime = 0;
        }
    }

    PermissionRequester requester;

    @Override
    public void requestPermission(String permissions[], PermissionResultListener callback) {
        // An embedded activity whose parent dispatches permissions sends all requests there;
        // otherwise a requester is created on first use and reused.
        if (getParent() != null && getParent() instanceof PermissionDispatcher) {
            ((PermissionDispatcher) getParent()).requestPermission(permissions, callback);
            return;
        }
        if (requester == null) {
            requester = new PermissionRequester(this);
        }
        requester.requestPermission(permissions, callback);
    }

    /**
     * 在UI线程执行Runnable，delayMillis<=0且当前为主线程时直接执行，否则放入消息队列。
     *
     * @param runnable
     * @param delayMillis 小于等于0没有延时
     */
    public void runOnUiThread(Runnable runnable, int delayMillis) {
        // A delay of 0 or less runs the runnable inline on the main thread or queues it with
        // runOnUiThread from another thread; a positive delay posts it to the decor view.
        if (runnable == null) {
            return;
        }
        if (delayMillis <= 0 && Utils.isMainThread()) {
            runnable.run();
        } else if (delayMillis <= 0) {
            this.runOnUiThread(runnable);
        } else {
            postExecute(runnable, delayMillis);
        }
    }

    public void setHasFlagSendId(boolean hasFlagSendId) {
        this.hasFlagSendId = hasFlagSendId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setResultStub(int resultStub) {
        setResultStub(resultStub, null);
    }

    /**
     * The result is set on both this activity and its parent, if any, so an embedded screen's
     * result reaches the caller of the host.
     */
    public void setResultStub(int resultStub, Intent data) {
        setResult(resultStub, data);
        if (getParent() != null) {
            getParent().setResult(resultStub, data);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // No-op before onCreate has created the controller.
        if (activityAlphaController != null) {
            activityAlphaController.setAlpha(alpha);
        }
    }

    @Override
    public void setContentView(View view) {
        try {
            super.setContentView(view);
            onContentCreate(view);
        } catch (Throwable ex) {
            LogManager.logError(ex);
            AnalyticsSa.reportExceptionWithType(ex, 6);
            finish();
        }
    }

    /**
     * Moves FrameConst.pendingSendId into the current send id, empties the pending value so only
     * one activity claims it, and flags this activity. With no pending id, nothing changes and the
     * flag keeps its earlier value.
     */
    public void setSendId() {
        if (!TextUtils.isEmpty(FrameConst.pendingSendId)) {
            FrameConst.setSendId(FrameConst.pendingSendId);
            FrameConst.pendingSendId = "";
            hasFlagSendId = true;
        }
    }

    public void showErrorMessage(int errorCode) {
        ToastHelper.showToast("errorCode:" + errorCode);
    }

    public void showLoadingView() {
        if (loadingViewHelper != null) {
            loadingViewHelper.show();
        }
    }

    public void showMessage(String msg) {
        ToastHelper.showToast(msg);
    }

    /**
     * Expands to showWaiting(false, type, 0, -1) through the shorter overloads.
     */
    public void showWaiting(int type) {
        showWaiting(type, -1);
    }

    public void showWaitingAll() {
        // Creates the waiting controller if needed.
        getWaitingController().showWaitingAll();
    }

    /**
     * Non-cancelable waiting with type 0, the given message and timeout -1.
     */
    public void showWaitingMsg(@StringRes int resId) {
        showWaiting(0, resId, -1);
    }

    @Override
    public void startActivity(Intent intent) {
        // Start failures are logged and reported instead of thrown; use startActivityWithoutCatch
        // to receive them.
        try {
            super.startActivity(intent);
        } catch (Throwable e) {
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        Bundle bundle = getIntent().getExtras();

        // PASS keys are copied first and overwrite existing extras; the PUBLIC_PARAMS loop below
        // keeps any value already on the intent. If this activity's extras hold b=5, PUBLIC_PARAMS
        // holds b, and the intent already has b=7, it keeps 7.
        passPublicPara(getIntent(), intent);

        if (bundle != null) {
            for (String key : PUBLIC_PARAMS) {
                if (intent.hasExtra(key)) {
                    continue;
                }
                if (bundle.containsKey(key)) {
                    Object o = bundle.get(key);
                    if (o instanceof Serializable) {
                        intent.putExtra(key, (Serializable) o);
                    } else if (o instanceof Parcelable) {
                        intent.putExtra(key, (Parcelable) o);
                    }
                }
            }
        }
        super.startActivityForResult(intent, requestCode, options);

    }

    public void startActivityWithoutCatch(Intent intent) throws Exception {
        super.startActivity(intent);
    }

    /**
     * 取消注册广播时调用
     *
     * @param receiver
     */
    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            // super is called only when the tracker held the receiver, so unknown or already
            // removed receivers, and any call after onDestroy, do nothing.
            if (this.receiverCheckHelper != null && this.receiverCheckHelper.unregister(receiver)) {
                super.unregisterReceiver(receiver);
            }
        } catch (Throwable ex) {
            LogManager.logError(ex);
            AnalyticsSa.reportExceptionWithType(ex, 4);
        }
    }

    /**
     * Deferred as idle work with a 2000 ms timeout rather than applied at once.
     */
    public void updateStatueBarMode(final boolean isDarkMode) {
        workOnIdle(new Runnable() {
            @Override
            public void run() {
                SmartBarUtils.setTranslucentStatus(BaseActivity.this,isDarkMode);
            }
        },2000);
    }

    /**
     * Uses a 5000 ms default timeout.
     */
    public void workOnIdle(Runnable runnable) {
        workOnIdle(runnable, 5000L);
    }

    public void showWaiting(int type, long timeout) {
        showWaiting(type, 0, timeout);
    }

    /**
     * Null runnables and calls without a handler helper are ignored; the runnable and timeout are
     * handed to HandlerHelper.workOnIdle.
     */
    public void workOnIdle(Runnable runnable, long timeout) {

        if (runnable == null) {
            return;
        }
        HandlerHelper handlerHelper = getHandlerHelper();
        if (handlerHelper == null) return;
        handlerHelper.workOnIdle(runnable, timeout);

    }

    public void showWaiting(int type, @StringRes int resId, long timeout) {
        showWaiting(false, type, resId, timeout);
    }

    /**
     * Forwards to the controller, creating it if needed.
     */
    @Deprecated
    public void showWaiting(Runnable run) {
        getWaitingController().showWaiting(run);
    }

    public void showWaiting(boolean cancelAble, int type) {
        showWaiting(cancelAble, type, 0, -1);
    }

    @Nullable
    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler) {
        // Same tracking and error handling as the two-argument registerReceiver.
        try {
            if (this.receiverCheckHelper != null) {
                this.receiverCheckHelper.register(receiver);
            }
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
        } catch (Throwable ex) {
            LogManager.logError(ex);
            AnalyticsSa.reportExceptionWithType(ex, 4);
        }
        return null;
    }

    @Nullable
    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler, int flags) {
        // Same tracking and error handling as the two-argument registerReceiver.
        try {
            if (this.receiverCheckHelper != null) {
                this.receiverCheckHelper.register(receiver);
            }
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags);
        } catch (Throwable ex) {
            LogManager.logError(ex);
            AnalyticsSa.reportExceptionWithType(ex, 4);
        }
        return null;
    }

    @Nullable
    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, int flags) {
        // Same tracking and error handling as the two-argument registerReceiver.
        try {
            if (this.receiverCheckHelper != null) {
                this.receiverCheckHelper.register(receiver);
            }
            return super.registerReceiver(receiver, filter, flags);
        } catch (Throwable ex) {
            LogManager.logError(ex);
            AnalyticsSa.reportExceptionWithType(ex, 4);
        }
        return null;
    }

    /**
     * All showWaiting overloads end here, and the controller is created on first use.
     */
    public void showWaiting(boolean cancelAble, int type, @StringRes int resId, long timeout) {

        getWaitingController().showWaiting(cancelAble, type, resId, timeout);
    }

    public void showWaiting(@StringRes int resId, boolean cancelAble) {
        showWaiting(cancelAble, 0, resId, -1);
    }

    /**
     * Fallback for getContentView while no content has been set; the default has none.
     */
    public View getRootView() {
        return null;
    }

    /**
     * Prefers the content frame captured in onContentChanged; otherwise it caches whatever
     * getRootView returns.
     */
    public View getContentView() {
        if (contentView == null) {
            contentView = getRootView();
        }
        return contentView;
    }

    @Override
    public RecyclerView.RecycledViewPool getRecyclerViewPool(Class<? extends RecyclerView.Adapter<?>> adapterClass) {
        // One holder per activity supplies a pool keyed by adapter class, so lists using the same
        // adapter class here can share views.
        return pool.getRecyclerViewPool(adapterClass);
    }

    private final RecyclerViewPoolHolder pool = new RecyclerViewPoolHolder();

    /**
     * Attached objects are released in onDestroy, and null entries are tolerated.
     */
    public void attachRecyclable(Recyclable object) {
        if (recyclables == null) {
            recyclables = new ArrayList<>();
        }
        recyclables.add(object);
    }

    /**
     * Final so the release done in onDestroy cannot be overridden; the list is dropped, so a
     * second call does nothing and a later attach starts a new list.
     */
    public final void releaseRecyclables() {
        if (recyclables != null) {
            for (Recyclable temp : recyclables) {
                if (temp != null) {
                    temp.onRelease();
                }
            }
            recyclables = null;
        }
    }

    @NonNull
    public WaitingController getWaitingController() {
        // Created on demand; onDestroy destroys and nulls it, so a call after that creates a fresh
        // one.
        if (waitingController == null) {
            waitingController = new WaitingController(this);
        }
        return waitingController;
    }

    public ILoading getLoadingView() {
        // Null before onCreate.
        return loadingViewHelper;
    }

    public void delayWork(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        HandlerHelper handlerHelper = getHandlerHelper();
        if (handlerHelper == null) return;
        // Null runnables and calls without a handler helper are ignored.
        handlerHelper.postDelayed(runnable, delayMillis);
    }

    @Override
    public HandlerHelper getHandlerHelper() {
        return handlerHelper;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Returns false, leaving every message unhandled unless a subclass overrides this.
        return false;
    }

    public void hideLoadingView() {
        if (loadingViewHelper != null) {
            loadingViewHelper.hide();
        }
    }

    @Override
    public String getPageId() {
        // Resolved once: a TrackExpose annotation on the runtime class supplies the id, otherwise
        // "" is stored so the lookup is not repeated. setPageId(null) forces a new lookup.
        if (pageId == PAGE_NO_SET) {
            Class<? extends BaseActivity> clazz = this.getClass();
            if (clazz.isAnnotationPresent(TrackExpose.class)) {
                TrackExpose CDActivity = clazz.getAnnotation(TrackExpose.class);
                if (CDActivity != null) {
                    pageId = CDActivity.pageId();
                }
            } else {
                pageId = "";
            }
        }
        return pageId;
    }

    public void hideWaiting() {
        // Does nothing if no controller was ever created.
        if (waitingController != null) {
            waitingController.hideWaiting();
        }
    }

    public void hideWaitingAll() {
        if (waitingController != null) {
            waitingController.hideWaitingAll();
        }
    }

    /**
     * Empty hook for subclasses.
     */
    public void reloadData() {

    }

    @Override
    public String getScreenUrl() {
        // The screen URL comes from ScreenTrackerHelper.getPageIdString for this activity.
        return ScreenTrackerHelper.getPageIdString(this);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // No extra tracking properties by default; subclasses override to add them.
        return null;
    }
}
