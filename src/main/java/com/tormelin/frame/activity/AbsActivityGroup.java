/*
 * An ActivityGroup base class that sets a locale on its configuration, wraps its context, and
 * manages per-activity helpers. Many framework calls here are wrapped so their exceptions are
 * logged and reported instead of propagating: key and touch dispatch, getCurrentActivity,
 * setContentView, startActivity and receiver registration. onCreate builds the handler helper,
 * receiver check helper and alpha controller and registers with ResourceManager. onDestroy cancels
 * async inflation, releases the handler and waiting controller, unregisters, then clears
 * LocalActivityManager state through reflection. inflateAsync sets the inflating flag, which makes
 * interceptInputEvent swallow key and touch events until showInflatedView sets the content.
 * startActivityForResult copies public parameters from this group's launch intent onto outgoing
 * intents.
 */
package com.tormelin.frame.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.EmptySuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.app.ActivityCompat;

import com.tormelin.ActivityAlphaable;
import com.tormelin.ActivityHolder;
import com.tormelin.PermissionDispatcher;
import com.tormelin.PermissionRequester;
import com.tormelin.PermissionResultListener;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.saanalytics.ScreenAutoTracker;
import com.tormelin.analytics.saanalytics.ScreenTrackerHelper;
import com.tormelin.changdulib.LanguageUtils;
import com.tormelin.changdulib.LogManager;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.R;
import com.tormelin.frame.ResourceManager;
import com.tormelin.frame.Utils;
import com.tormelin.frame.inflate.AsyncLayoutInflater;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.frame.receiver.ReceiverCheckHelper;
import com.tormelin.frameutil.WaitingController;
import com.tormelin.resource.dynamic.DynamicResource;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.tracking.TrackPositionHelper2;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class AbsActivityGroup extends ActivityGroup implements ActivityHolder, ActivityAlphaable,
        ResourceManager.ResourceChangeListener, ActivityCompat.OnRequestPermissionsResultCallback,
        PermissionDispatcher, ScreenAutoTracker,
        HandlerHelper.IHandler, AsyncLayoutInflater.Provider {
    /**
     * Created lazily by requestPermission; onRequestPermissionsResult forwards to it only when
     * non-null, so results arriving before any request are dropped.
     */
    public PermissionRequester permissionRequester;
    /**
     * Created in onCreate; setAlpha dereferences it directly, so it must not be called before
     * onCreate.
     */
    public ActivityAlphaController alphaController;
    /**
     * Created before super.onCreate and released and nulled in onDestroy; the post helpers check
     * for null, so tasks posted after destroy are silently ignored.
     */
    public HandlerHelper handlerHelper;
    /**
     * Starts as the BaseActivity sentinel instance; getPageId compares by reference and replaces
     * it on the first call.
     */
    public String pageId = BaseActivity.PAGE_NO_SET;
    /**
     * Cached by getResources so the dynamic resources are built at most once per instance.
     */
    public Resources resources;
    /**
     * Created lazily by getWaitingController; hideWaiting and cancelWaiting do nothing while it is
     * still null.
     */
    public WaitingController waitingController;
    /**
     * Set in onCreate and nulled in onDestroy; while null, registrations are not recorded and
     * unregisterReceiver never reaches super.
     */
    public ReceiverCheckHelper receiverCheckHelper;
    public AsyncLayoutInflater asyncLayoutInflater;
    /**
     * -1 until onCreate stores the creation time; recordPageDuration sets it to 0 after reporting
     * so each instance reports once.
     */
    public long createdTime = -1L;
    /**
     * True from inflateAsync until showInflatedView; while true every key and touch event is
     * consumed.
     */
    public boolean inflating = false;

    /**
     * Clears references through reflection on private framework fields, in this order: the resumed
     * record's window and activity fields, then the manager's mResumed, then the group's
     * mLocalActivityManager. Each inner failure is only logged and does not stop the later steps.
     */
    public static void fixLocalActivityLeak(Activity activity) throws Throwable {
        Class<ActivityGroup> clazz = ActivityGroup.class;
        Field mLocalActivityManagerFiled = null;
        try {
            mLocalActivityManagerFiled = clazz.getDeclaredField("mLocalActivityManager");
            mLocalActivityManagerFiled.setAccessible(true);
            Class<LocalActivityManager> manager = LocalActivityManager.class;
            LocalActivityManager localActivityManager = (LocalActivityManager) mLocalActivityManagerFiled.get(activity);
            Field mResumedActivityField = manager.getDeclaredField("mResumed");
            mResumedActivityField.setAccessible(true);
            Object mResumedActivity = mResumedActivityField.get(localActivityManager);
            // mResumed is null when no child activity is resumed; then only mResumed and the
            // manager field are cleared.
            if (mResumedActivity != null) {
                Field activityInfo;
                Class<?> resumedActivity = mResumedActivity.getClass();
                try {
                    activityInfo = resumedActivity.getDeclaredField("window");
                    activityInfo.setAccessible(true);
                    activityInfo.set(mResumedActivity, null);
                } catch (Throwable e) {
                    LogManager.logError(e);
                }

                try {
                    activityInfo = resumedActivity.getDeclaredField("activity");
                    activityInfo.setAccessible(true);
                    activityInfo.set(mResumedActivity, null);
                } catch (Throwable e) {
                    LogManager.logError(e);
                }
            }

            mResumedActivityField.set(localActivityManager, null);
        } catch (Throwable e) {
            LogManager.logError(e);
        }

        // Runs whenever the field was found, even if a later reflection step failed; it sits
        // outside the try, so its exception reaches the caller, which onDestroy catches.
        if (mLocalActivityManagerFiled != null) {
            mLocalActivityManagerFiled.set(activity, null);
        }
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // The locale from LanguageUtils is set before super applies the configuration, so
        // resources resolve in the app's chosen language.
        overrideConfiguration.setLocale(LanguageUtils.getLocale(this));
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ActivityBase.wrapContext(this, newBase, true));
    }

    /**
     * A null task, or a call after onDestroy has nulled the handler helper, is ignored without
     * error.
     */
    public void postDelayed(Runnable task, int delay) {
        if (null == task)
            return;

        HandlerHelper handlerHelper = getHandlerHelper();
        if (null == handlerHelper)
            return;

        handlerHelper.postDelayed(task, delay);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A true result means the event is consumed here and the view hierarchy never sees it.
        if (interceptInputEvent(event))
            return true;

        // An exception thrown during dispatch is logged and reported, and the event is treated as
        // not handled.
        try {
            boolean b = super.dispatchKeyEvent(event);
            return b;
        } catch (Throwable e) {
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (interceptInputEvent(ev))
            return true;

        // Only Exception subclasses are caught here; an Error thrown during touch dispatch still
        // propagates.
        try {
            boolean b = super.dispatchTouchEvent(ev);
            return b;
        } catch (Exception e) {
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
            return false;
        }
    }

    /**
     * 开始Activity的进入动画
     */
    public void slideForwardTransition() {
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 结束Activity，带finish动画
     */
    @Override
    public void finish() {
        // overridePendingTransition is called right after finish so the slide-back animation
        // applies to this exit.
        super.finish();
        slideBackTransition();
    }

    /**
     * 开始Activity的finish动画
     */
    public void slideBackTransition() {
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    @MainThread
    public AsyncLayoutInflater getAsyncLayoutInflater() {
        // Created on first use on the main thread with the shared executor from FrameConst;
        // onDestroy cancels it and nulls it.
        if (asyncLayoutInflater == null) {
            asyncLayoutInflater = new AsyncLayoutInflater(this, FrameConst.getExecutor());
        }
        return asyncLayoutInflater;
    }

    @Override
    public Activity getCurrentActivity() {
        // Returns null instead of throwing when the framework lookup fails, so callers must handle
        // null.
        try {
            return super.getCurrentActivity();
        } catch (Throwable e) {
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
            return null;
        }
    }

    @Override
    public HandlerHelper getHandlerHelper() {
        return handlerHelper;
    }

    @Override
    public String getPageId() {
        // Resolved once: with a TrackExpose annotation the page id comes from it, otherwise it
        // becomes the empty string, which is then cached because it is no longer the sentinel
        // instance.
        if (pageId == BaseActivity.PAGE_NO_SET) {
            Class<? extends AbsActivityGroup> aClass = getClass();
            if (aClass.isAnnotationPresent(TrackExpose.class)) {
                TrackExpose annotation = (TrackExpose) aClass.getAnnotation(TrackExpose.class);
                if (annotation != null) {
                    pageId = annotation.pageId();
                } else {
                    pageId = "";
                }
            } else {
                pageId = "";

            }
        }
        return pageId;
    }

    @Override
    public Resources getResources() {
        // Prefers resources from DynamicResource built on the application context, and falls back
        // to the default resources when that returns null.
        if (null == resources) {
            resources = DynamicResource.createResources(getBaseContext().getApplicationContext());
            if (null == resources) {
                resources = super.getResources();
            }
        }
        return resources;
    }

    @Override
    public String getScreenUrl() {
        return ScreenTrackerHelper.getPageIdString(this);
    }

    @NonNull
    public WaitingController getWaitingController() {
        if (waitingController == null) {
            waitingController = new WaitingController(this);
        }
        return waitingController;
    }

    /**
     * The base class adds no extra delay; subclasses may override.
     */
    public long getExtraDelay() {
        return 0L;
    }

    @Override
    public void hideWaiting() {
        // Hides only when a controller already exists, so it never creates one.
        if (waitingController != null) {
            waitingController.hideWaiting();
        }
    }

    public void cancelWaiting() {
        if (waitingController != null) {
            // Unlike releaseWaiting, this does not create a controller when none exists.
            waitingController.hideWaitingAll();
        }
    }

    /**
     * 异步Inflate布局
     *
     * @param resid  layout id
     * @param parent 父容器
     */
    @MainThread
    public void inflateAsync(@LayoutRes int resid, ViewGroup parent) {
        // Set before inflation starts so input is blocked until showInflatedView clears it.
        inflating = true;
        // The callbacks hold the group only weakly, so a pending inflation does not keep it alive;
        // each callback returns early if it is gone or destroyed.
        final WeakReference<AbsActivityGroup> weakActivity = new WeakReference<>(this);
        AsyncLayoutInflater inflater = getAsyncLayoutInflater();
        // The layout is inflated with a null parent; the parent argument of this method is not
        // passed on.
        inflater.inflate(inflater, resid, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onWorkerInflated(@NonNull View view, int resid, @Nullable ViewGroup parent) {
                AbsActivityGroup activity = weakActivity.get();
                if (Utils.isActivityDestroyed(activity)) {
                    return;
                }
                try {
                    activity.onViewInflated(view);
                } catch (Throwable e) {
                    LogManager.logError(e);
                    AnalyticsSa.reportException(e);
                }
            }

            @Override
            public void onInflateStart(int resid, ViewGroup parent) {

            }

            @Override
            public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
                final AbsActivityGroup activity = weakActivity.get();
                if (Utils.isActivityDestroyed(activity)) {
                    return;
                }
                // Hands the view to showInflatedView, which clears inflating and sets the content.
                applyInflatedView(activity, view);
            }
        });
    }

    @MainThread
    public final void showInflatedView(View view) {
        inflating = false;
        setContentView(view);
    }

    /**
     * Inflation takes priority: while inflating, the result is true without consulting the waiting
     * controller. Otherwise the controller decides, and with no controller the result is false.
     */
    public final boolean interceptInputEvent(InputEvent ev) {
        boolean result = false;

        do {
            if (inflating) {
                result = true;
                break;
            }

            if (null == waitingController)
                break;

            result = waitingController.interceptInputEvent(ev);
        } while (false);

        return result;
    }

    public void onContentViewSet(View contentView) {

    }

    /**
     * 移除已投递的任务
     */
    public void removeCallbacks(Runnable task) {
        if (null == task)
            return;

        HandlerHelper handlerHelper = getHandlerHelper();
        if (null == handlerHelper)
            return;

        handlerHelper.removeCallbacks(task);
    }

    @EmptySuper
    @WorkerThread
    public void onViewInflated(View view) {
        // Do nothing by default.
    }

    /**
     * Static, so the inflation callback passes in the weakly held group instead of capturing this.
     */
    public static void applyInflatedView(AbsActivityGroup activity, View view) {
        activity.showInflatedView(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to the current child activity, which is cast to BaseActivity; a
        // null child means no forwarding.
        BaseActivity currentActivity = (BaseActivity) getCurrentActivity();
        if (currentActivity != null) {
            currentActivity.onActivityResultStub(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so it already exists while the superclass's onCreate runs.
        handlerHelper = new HandlerHelper(null);
        super.onCreate(savedInstanceState);
        receiverCheckHelper = new ReceiverCheckHelper();
        alphaController = new ActivityAlphaController(this);
        SmartBarUtils.setTranslucentStatus(this, true);
        // The action bar is hidden only on devices SmartBarUtils reports as having a smart bar.
        if (SmartBarUtils.hasSmartBar()) {
            SmartBarUtils.hideActionBarByActivity(this);
        }
        ResourceManager.register(this);
        createdTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        // Helpers are torn down before super.onDestroy; the reflection clearing runs after it, so
        // the group's own teardown finishes before its manager field is nulled.
        ResourceManager.unregister(this);
        TrackPositionHelper2.release(this);
        if (null != asyncLayoutInflater) {
            asyncLayoutInflater.cancel();
            asyncLayoutInflater = null;
        }

        if (handlerHelper != null) {
            handlerHelper.release();
            handlerHelper = null;
        }
        if (waitingController != null) {
            waitingController.destroy();
            waitingController = null;
        }

        receiverCheckHelper = null;
        super.onDestroy();

        try {
            fixLocalActivityLeak(this);
        } catch (Throwable e) {
            LogManager.logError(e);
        }
        PayUtils.onActivityDestroy();
    }

    @Override
    public void onResourceChange() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (permissionRequester != null) {
            permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 添加任务
     */
    public void postRunnable(Runnable task) {
        if (null == task)
            return;

        HandlerHelper handlerHelper = getHandlerHelper();
        if (null == handlerHelper)
            return;

        handlerHelper.post(task);
    }

    /**
     * 记录页面停留时间
     */
    public void recordPageDuration(long duration) {
        // Reports only once and only for a positive duration; e.g. created at 1000 ms and called
        // at 4000 ms with duration 500, it reports (500, 3000) and sets createdTime to 0, so later
        // calls skip.
        if (createdTime > 0 && duration > 0) {
            AnalyticsSa.reportPageTiming(duration, System.currentTimeMillis() - createdTime);
            createdTime = 0;
        }
    }

    @Override
    public void recreate() {
        super.recreate();
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // The receiver is recorded with the helper before registration; any failure is logged and
        // reported, and null is returned.
        try {
            if (receiverCheckHelper != null) {
                receiverCheckHelper.register(receiver);
            }
            return super.registerReceiver(receiver, filter);
        } catch (Throwable e) {
            LogManager.logError(e);
            AnalyticsSa.reportExceptionWithType(e, 4);
            return null;
        }
    }

    @Override
    public void requestPermission(String[] permissions, PermissionResultListener listener) {
        // The requester is created on the first request and reused for later ones.
        if (permissionRequester == null) {
            permissionRequester = new PermissionRequester(this);
        }
        permissionRequester.requestPermission(permissions, listener);
    }

    public void releaseWaiting() {
        // Creates the controller if needed, then hides every waiting indicator.
        getWaitingController().hideWaitingAll();
    }

    @Override
    public void setAlpha(int alpha) {
        alphaController.setAlpha(alpha);
    }

    @Override
    public void setContentView(View view) {
        // If setting the view fails, the error is logged and reported, and the group finishes.
        try {
            super.setContentView(view);
            onContentViewSet(view);
        } catch (Exception e) {
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
            finish();
        }
    }

    @Override
    public void showWaiting(int cancleable) {
        getWaitingController().showWaiting(false, cancleable, 0, -1);
    }

    @Override
    public void startActivity(Intent intent) {
        // A launch failure, such as an unresolvable intent, is only logged and the call returns
        // normally.
        try {
            super.startActivity(intent);
        } catch (Exception e) {
            LogManager.logError(e);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // The launch intent's extras are read once. Keys in PUBLIC_PARAMS_PASS are copied over
        // whatever the outgoing intent holds. Keys in PUBLIC_PARAMS are copied only when absent,
        // so a value the caller already set wins. Only Serializable or Parcelable values are
        // copied; any other type is skipped.
        BaseBundle bundle = null;
        bundle = getIntent().getExtras();
        BaseActivity.passPublicPara(getIntent(), intent);
        if (bundle != null) {
            for (String key : BaseActivity.PUBLIC_PARAMS_PASS) {
                if (bundle.containsKey(key)) {
                    Object value = bundle.get(key);
                    if (value instanceof Serializable) {
                        intent.putExtra(key, (Serializable) value);
                    } else if (value instanceof Parcelable) {
                        intent.putExtra(key, (Parcelable) value);
                    }
                }
            }
        }
        // Checks whether the outgoing intent already has each key before copying, after
        // passPublicPara and the loop above have run.
        if (bundle != null) {
            for (String key : BaseActivity.PUBLIC_PARAMS) {
                if (intent.hasExtra(key)) {
                    continue;
                }
                if (bundle.containsKey(key)) {
                    Object value = bundle.get(key);
                    if (value instanceof Serializable) {
                        intent.putExtra(key, (Serializable) value);
                    } else if (value instanceof Parcelable) {
                        intent.putExtra(key, (Parcelable) value);
                    }
                }
            }
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    public boolean isTransitionEnabled() {
        return true;
    }

    /**
     * Activity转场是否启动透明动画
     */
    public boolean isTranslucentEnabled() {
        return false;
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            // super is called only when receiverCheckHelper.unregister confirms the receiver; otherwise the
            // call does nothing.
            if (receiverCheckHelper != null && receiverCheckHelper.unregister(receiver)) {
                super.unregisterReceiver(receiver);
            }
        } catch (Throwable e) {
            LogManager.logError(e);
            AnalyticsSa.reportExceptionWithType(e, 4);
        }
    }

    /**
     * Like postRunnable, but the task is queued ahead of pending messages; null tasks and calls
     * after destroy are ignored.
     */
    public void postAtFront(Runnable task) {
        if (null == task)
            return;

        HandlerHelper handlerHelper = getHandlerHelper();
        if (null == handlerHelper)
            return;

        handlerHelper.postAtFrontOfQueue(task);
    }

    /**
     * Same pattern as the two-argument overload: record with the helper, register, and return null
     * on failure.
     */
    @Nullable
    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler) {
        try {
            if (receiverCheckHelper != null) {
                receiverCheckHelper.register(receiver);
            }
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
        } catch (Throwable e) {
            LogManager.logError(e);
            AnalyticsSa.reportExceptionWithType(e, 4);
            return null;
        }
    }

    /**
     * Same pattern, with flags passed through to super.
     */
    @Nullable
    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler, int flags) {
        try {
            if (receiverCheckHelper != null) {
                receiverCheckHelper.register(receiver);
            }
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags);
        } catch (Throwable e) {
            LogManager.logError(e);
            AnalyticsSa.reportExceptionWithType(e, 4);
            return null;
        }
    }

    /**
     * Same pattern, with flags passed through to super.
     */
    @Nullable
    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, int flags) {
        try {
            if (receiverCheckHelper != null) {
                receiverCheckHelper.register(receiver);
            }
            return super.registerReceiver(receiver, filter, flags);
        } catch (Throwable e) {
            LogManager.logError(e);
            AnalyticsSa.reportExceptionWithType(e, 4);
            return null;
        }
    }

    @Override
    public Activity getActivity() {
        // Returns the group itself, which ActivityHolder callers use as the activity.
        return this;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }
}
