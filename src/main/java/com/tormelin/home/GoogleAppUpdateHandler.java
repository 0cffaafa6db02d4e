/*
 * Runs the Google Play in-app update step of a dialog queue. requestUpdateMethod asks the app
 * server which update mode to use, at most once per calendar day unless TestConfig is enabled. Any
 * mode other than 1 goes on to fetchUpdateInfo, which queries Play; handleUpdateInfo then starts a
 * flexible or immediate flow, or shows the banner if a package is already downloaded. A flexible
 * download reports back through onStateUpdate. When the package is downloaded, a bottom banner is
 * added to the root activity's content view, and tapping it calls completeUpdate. The skip,
 * failure and result paths call proceedToNextDialog so the queue moves on.
 */
package com.tormelin.home;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.UrlBuilder2;
import com.tormelin.changdulib.TestConfig;
import com.tormelin.common.ActivityManager;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.window.DownUpPopupWindow;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.storage.KVFactory;
import com.tormelin.widgets.GradientDrawableFactory;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.ActivityResult;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Registered as an install-state listener only when a flexible flow starts, and unregistered in
 * release.
 */
public class GoogleAppUpdateHandler implements InstallStateUpdatedListener {
    /** 当天已检查过更新方式则不再检查 */
    public static final String CHECK_DAY_KEY = "GOOGLE_UPDATE_CHECK_DAY";

    /**
     * Passed to startUpdateFlowForResult and matched in onActivityResult, so the hosting activity
     * must forward its results there for the queue to advance after the Play dialog.
     */
    public static final int REQUEST_CODE_UPDATE = 668;
    /**
     * Id given to the inflated banner; canShowBanner, showBanner and removeBanner look it up in
     * the content view to detect, avoid duplicating and remove the banner.
     */
    public static final int BANNER_VIEW_ID = 654311;

    /**
     * May be null; proceedToNextDialog then only records the shown mark.
     */
    public DialogQueue dialogQueue;
    /**
     * Set to null by release, after which onActivityResult ignores every result.
     */
    public Activity activity;
    public AppUpdateManager appUpdateManager;
    // 标记是否有待安装的更新
    public static boolean updateReady = false;

    public GoogleAppUpdateHandler(Activity activity, DialogQueue dialogQueue) {
        this.activity = activity;
        // Created with the application context rather than the activity.
        this.appUpdateManager = AppUpdateManagerFactory.create(activity.getApplicationContext());
        this.dialogQueue = dialogQueue;
    }

    /**
     * Binds the banner's title, update button and background, then styles the button and gives the
     * background rounded corners, with sizes converted from dp to pixels.
     */
    public static class AppUpdateViewHolder implements DownUpPopupWindow.ViewHolder {

        public TextView titleView;
        public TextView updateButton;
        public View backgroundView;

        @Override
        public void bind(View rootView) {
            titleView = rootView.findViewById(R.id.title);
            updateButton = rootView.findViewById(R.id.btn_update);
            backgroundView = rootView.findViewById(R.id.bg);

            Utils.dpToPxCtx(11.0f);
            ViewHelper.applyButtonStyle(updateButton, true, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 22.0F));
            backgroundView.setBackground(GradientDrawableFactory.create(rootView.getContext(),
                Color.parseColor("#f727262c"),
                0,
                0,
                    com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 10.0F)));
        }
    }

    /**
     * Static entry used by the server callbacks; it only forwards the update mode to
     * fetchUpdateInfo.
     */
    public static void requestUpdate(final GoogleAppUpdateHandler handler, final int updateMethod) {
        handler.fetchUpdateInfo(updateMethod);
    }

    public static void proceedWithoutUpdate(GoogleAppUpdateHandler handler) {
        handler.proceedToNextDialog();
    }

    /**
     * 重置更新准备状态标志
     */
    public static void resetUpdateReady() {
        // updateReady is static and shared by every instance. It is set when Play reports a
        // downloaded package or the flow returns RESULT_OK, read by checkDownloadedUpdate, and
        // cleared here and in release.
        updateReady = false;
    }

    /**
     * 判断能否显示 GooglePlay 更新弹窗
     * 在主 Activity 中使用
     * @param activity 调用的主Activity
     * @return 是否显示弹窗
     */
    public static boolean canShowBanner(Activity activity) {
        // 不在主 Activity 中则直接返回false
        if (activity.getParent() != null)
            return false;
        FrameLayout rootView = activity.findViewById(android.R.id.content);
        if (rootView == null)
            return false;

        // True only when no view with BANNER_VIEW_ID is attached yet, so a second banner is not
        // stacked.
        return rootView.findViewById(BANNER_VIEW_ID) == null;
    }

    /**
     * If the handler has been collected, the Play result is dropped and no next dialog is
     * triggered.
     */
    public static void onUpdateInfoResult(@NonNull WeakReference<GoogleAppUpdateHandler> weakReference,
                                           int updateMethod,
                                           AppUpdateInfo appUpdateInfo){
        GoogleAppUpdateHandler handler = weakReference.get();
        if(handler != null)
            handler.handleUpdateInfo(appUpdateInfo, updateMethod);
    }

    public static void onDownloadedInfo(@NonNull WeakReference<Activity> weakReference,
                                         AppUpdateInfo appUpdateInfo){
        // Only a package already in DOWNLOADED state brings back the banner; other statuses do
        // nothing here.
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            Activity a = weakReference.get();
            if(a == null)
                return;

            showBanner(a);
        }
    }

    /**
     * 移除 GooglePlay 更新弹窗
     * 在主 Activity 中使用
     * @param activity 调用的主Activity
     */
    public static void removeBanner(Activity activity){
        // 不在主 Activity 中则直接返回
        if (activity.getParent() != null)
            return;
        FrameLayout rootView = activity.findViewById(android.R.id.content);
        if (rootView == null)
            return;

        View btn = rootView.findViewById(BANNER_VIEW_ID);
        // Removal goes through the banner's actual parent, which is looked up rather than assumed
        // to be the content view.
        if (btn != null && (btn.getParent() instanceof ViewGroup))
            ((ViewGroup)btn.getParent()).removeView(btn);
    }

    /**
     * 检查是否有已完成下载的更新
     */
    public static void checkDownloadedUpdate(Activity activity){
        // Returns early when a banner is already shown or no update has been marked ready, so Play
        // is queried only when there is something to show.
        if(!canShowBanner(activity))
            return;

        if(!updateReady)
            return;

        final WeakReference<Activity> weakReference = new WeakReference<Activity>(activity);
        // This static path has no handler instance, so a fresh manager is made from the
        // application context.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(ApplicationInit.appContext);
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener((result) -> onDownloadedInfo(weakReference, result));
    }

    /**
     * 在当前根Activity底部显示 GooglePlay 更新弹窗
     */
    public static void showBanner(Activity activity) {
        // 不在主 Activity 中则直接返回
        if (activity.getParent() != null)
            return;

        // Limited mode suppresses the banner entirely.
        if(ApplicationInit.isLimitedMode())
            return;
        final FrameLayout rootView = activity.findViewById(android.R.id.content);
        if (rootView == null) {
            return;
        }

        if(rootView.findViewById(BANNER_VIEW_ID) != null)
            return;

        // Full width and wrapped height, pinned to the bottom of the content FrameLayout so it
        // overlays the page.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameParams.gravity = Gravity.BOTTOM;

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent; its layout params come from frameParams when it is added.
        View realHomePopView = inflater.inflate(R.layout.layout_update_google, null);
        realHomePopView.setId(BANNER_VIEW_ID);

        AppUpdateViewHolder viewHolder = new AppUpdateViewHolder();
        viewHolder.bind(realHomePopView);

        // The click removes the banner first, then asks Play to install the downloaded package
        // through completeUpdate.
        viewHolder.updateButton.setOnClickListener(v -> {
            // 移除最上层 Activity 的弹窗
            rootView.removeView(realHomePopView);

            AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(ApplicationInit.appContext);
            if(appUpdateManager == null)
                return;
            appUpdateManager.completeUpdate();
        });

        rootView.addView(realHomePopView, frameParams);
    }

    /**
     * 请求GooglePlay更新信息
     * @param updateMethod 更新方式，2=硬更新，其它为弱提示
     */
    public final void fetchUpdateInfo(int updateMethod) {
        // The Play task callbacks hold only a weak reference, so a pending request does not keep
        // this handler or its activity reachable.
        WeakReference<GoogleAppUpdateHandler> weakReference = new WeakReference<GoogleAppUpdateHandler>(this);
        Task<AppUpdateInfo> appUpdateInfoTask = this.appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener((result)->onUpdateInfoResult(weakReference, updateMethod, result));
        appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // 请求更新详情失败则直接处理下一个弹窗
                GoogleAppUpdateHandler h = weakReference.get();
                if(h != null)
                    proceedWithoutUpdate(h);
            }
        });
    }

    /**
     * 处理GooglePlay返回的更新信息
     * @param info 更新相关信息
     * @param updateMethod 更新方式，2=硬更新，其它为弱提示
     */
    public final void handleUpdateInfo(AppUpdateInfo info, int updateMethod){
        // 检查是否有可用更新
        boolean immediateAllowed = info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE);
        // An update is offered only when Play reports one available or a developer-triggered one
        // in progress, and at least one update type is allowed; anything else goes straight to the
        // next dialog.
        boolean flexibleAllowed = info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE);

        // 根据是否允许特定类型的更新来执行相应的动作
        if ((info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                || info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)
                && (immediateAllowed || flexibleAllowed)) {
            try {
                if(info.installStatus() == InstallStatus.DOWNLOADED){
                    // 更新包已经下载完成
                    updateReady = true;
                    showBannerOnTopActivity();
                    proceedToNextDialog();
                    return;
                }

                // IMMEDIATE is chosen only when the server asked for mode 2 and Play allows it.
                // For example, mode 2 with immediate disallowed, or mode 0 with immediate allowed,
                // both fall back to FLEXIBLE.
                @AppUpdateType int updateType = AppUpdateType.FLEXIBLE;
                if(updateMethod == 2 && immediateAllowed)
                    updateType = AppUpdateType.IMMEDIATE;
                // A false return means no flow started, so the queue moves on at once; otherwise
                // it advances later from onActivityResult or onStateUpdate.
                if(!appUpdateManager.startUpdateFlowForResult(info, updateType, activity, REQUEST_CODE_UPDATE)){
                    proceedToNextDialog();
                    return;
                }
                if(updateType == AppUpdateType.FLEXIBLE){
                    // 不是硬更新才监听下载事件
                    appUpdateManager.registerListener(this);
                }
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
                proceedToNextDialog();
            }
        } else {
            proceedToNextDialog();
        }
    }

    /**
     * 当前弹窗完成，弹出队列中的下一个弹窗
     */
    public final void proceedToNextDialog(){
        // The step is marked shown before the queue is notified, so the mark is recorded even with
        // no queue.
        DialogConst.markShown("google_update");
        if(dialogQueue != null)
            dialogQueue.onDialogFinished(GoogleAppUpdateHandler.class, activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(activity == null)
            return;

        // Any result for the update request advances the queue. Only RESULT_OK also marks the
        // update ready; cancel and failure just move on.
        if (requestCode == REQUEST_CODE_UPDATE) {
            switch (resultCode) {
                case Activity.RESULT_CANCELED:
                    break;
                case ActivityResult.RESULT_IN_APP_UPDATE_FAILED:
                    break;
                case Activity.RESULT_OK:
                    updateReady = true;
                    break;
                default:
                    break;
            }

            proceedToNextDialog();
        }
    }

    public void release(){
        // This clears the flag for all instances, not only this one, and stops install-state
        // callbacks for this handler.
        updateReady = false;
        activity = null;
        if(appUpdateManager != null){
            appUpdateManager.unregisterListener(this);
        }
    }

    @Override
    public void onStateUpdate(@NonNull InstallState state) {
        // DOWNLOADED shows the banner on whatever activity is on top, while FAILED and CANCELED
        // advance the queue.
        switch(state.installStatus())
        {
            case InstallStatus.DOWNLOADING:
                long bytesDownloaded = state.bytesDownloaded();
                long totalBytesToDownload = state.totalBytesToDownload();
                break;
            case InstallStatus.DOWNLOADED:
                // 下载完成
                showBannerOnTopActivity();
                break;
            case InstallStatus.FAILED:
            case InstallStatus.CANCELED:
                proceedToNextDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 最上层的activity
     */
    public final void showBannerOnTopActivity(){
        Activity a = ActivityManager.getInstance().getTopActivity();
        if(a == null)
            return;
        // 获取到的activity可能为ActivityGroup中的子Activity，要取其父Activity
        showBanner(a.getParent() != null?a.getParent():a);
    }

    public void requestUpdateMethod(){
        // The day key uses yyyy-MM-dd from the device clock in the default time zone and is
        // compared with the stored day to limit the server query to once a day.
        final String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());

        // Skipped when today is already stored, unless TestConfig is enabled, which forces the
        // query on every call.
        if(today.equals(KVFactory.getDefault().getString(CHECK_DAY_KEY, null)) && !TestConfig.getInstance().isEnabled()){
            proceedToNextDialog();
            return;
        }

        String url = UrlBuilder2.buildUrl(1036);
        final WeakReference<GoogleAppUpdateHandler> handlerRef = new WeakReference<>(this);
        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.Response1036.class);
        builder.setUrl(url);
        builder.setTag(1036);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.Response1036>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response1036 data) {
                        GoogleAppUpdateHandler handler = handlerRef.get();
                        if(handler == null)
                            return;

                        // Only resultState 10000 counts as success. The day is stored only then,
                        // so a failed or erroring query is retried on the next call the same day.
                        if (data != null && data.resultState == 10000) {
                            KVFactory.getDefault().putString(CHECK_DAY_KEY, today);
                            // updateMethod为1时不更新，2为强制更新，其它为弱提示更新
                            if(data.updateMethod == 1)
                                proceedWithoutUpdate(handler);
                            else
                                requestUpdate(handler, data.updateMethod);
                        }
                        else{
                            // 结果错误则下一个弹窗
                            proceedWithoutUpdate(handler);
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable error) {
                        // 如果是调试模式则弹窗以便调试
                        if(TestConfig.getInstance().isEnabled()){
                            // In test mode a network error still runs the Play check with mode 0,
                            // which takes the flexible path.
                            GoogleAppUpdateHandler handler = handlerRef.get();
                            if (handler == null)
                                return;
                            requestUpdate(handler, 0);
                        }
                        else{
                            GoogleAppUpdateHandler handler = handlerRef.get();
                            if (handler != null)
                                proceedWithoutUpdate(handler);
                        }
                    }
                });
        builder.get();
    }
}
