/*
 * Shows a notification-permission prompt as one step of the DialogQueue. checkPermissionAsync
 * reads the enabled state on an IO thread and posts the result to the UI thread. If notifications
 * are off and the activity is a PermissionDispatcher on Android 13 or later with a matching target
 * SDK, POST_NOTIFICATIONS is requested at runtime; a denial, like any other setup, falls to
 * showPromptIfDue. That method shows this centered popup only if DialogConst has not marked it
 * shown and enough days have passed since the time stored under POP_TIME_KEY.
 */
package com.tormelin.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.tormelin.PermissionDispatcher;
import com.tormelin.PermissionResultListener;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.changdulib.LogManager;
import com.tormelin.common.NotificationPermissionHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.frame.window.AbsPopupWindow;
import com.tormelin.frame.window.CenterPopupWindow;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.storage.KVFactory;
import com.tormelin.widgets.GradientDrawableFactory;

import java.lang.ref.WeakReference;

public class PermissionNotificationDialog extends CenterPopupWindow {

    public final static String POP_TIME_KEY = "notification_pop_time";
    public final static boolean ENABLED = false;

    /**
     * Inner, non-static class so its click listeners can reach and dismiss the owning dialog.
     */
    public class PermissionHolder implements AbsPopupWindow.ViewHolder {

        public View closeButton;
        public View mainView;
        public View openButton;

        public void bindViews(View root){
            closeButton = root.findViewById(R.id.close);
            mainView = root.findViewById(R.id.main_view);
            openButton = root.findViewById(R.id.to_open);

            // The card gets a white background with rounded corners, and the open button a
            // left-to-right gradient between two resource colours with a larger radius.
            GradientDrawable drawable = GradientDrawableFactory.create(root.getContext(), Color.WHITE,0, 0, com.tormelin.mainutil.tutil.Utils.dpToPxCtx(7.0F));
            ViewCompat.setBackground(mainView, drawable);

            GradientDrawable drawable2 = GradientDrawableFactory.create(root.getContext(), new int[]{ResourceExtractor.getColor(R.color.bg_btn_left), ResourceExtractor.getColor(R.color.bg_btn_right)},
                    GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, Utils.dpToPx(19.0F));
            ViewCompat.setBackground(openButton, drawable2);

            final PermissionNotificationDialog dialog = PermissionNotificationDialog.this;
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            openButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing runs the onDismiss override set up in showPromptIfDue, which
                    // advances the queue.
                    NotificationPermissionHelper.openNotificationSettings();
                    dialog.dismiss();
                }
            });
        }

        @Override
        public void bind(View rootView) {
            bindViews(rootView);
        }
    }

    public PermissionNotificationDialog(Context context){
        super(context, null);
    }

    public PermissionNotificationDialog(Context context, View contentView){
        super(context, contentView);
    }

    public static void onNotificationPermissionChecked(Activity activity, boolean enabled){
        checkNotificationPermission(activity, enabled);
    }

    public static void tryShowPrompt(Activity activity){
        showPromptIfDue(activity);
    }

    public static void checkPermissionAsync(final Activity activity){
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        // The permission check runs off the UI thread; its result comes back on the UI thread with
        // the weakly held activity.
        KotlinUtils.INSTANCE.runOnIo(null, new Runnable() {
            @Override
            public void run() {
                final boolean enabled = NotificationPermissionHelper.isNotificationEnabled();
                FrameConst.runOnUiThread(activityRef.get(), new Runnable() {
                    @Override
                    public void run() {
                        onNotificationPermissionChecked(activityRef.get(), enabled);
                    }
                });
            }
        });
    }

    public static void checkNotificationPermission(Activity activity, boolean enabled){
        if(enabled){
            // 权限已经开启则直接跳过
            DialogQueue.showNext(PermissionNotificationDialog.class, activity);
            return;
        }

        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        boolean permitted = false;
        if(activity instanceof PermissionDispatcher){
            PermissionDispatcher pd = (PermissionDispatcher)activity;
            // The runtime request needs both the device and the app's targetSdkVersion at Android
            // 13 (TIRAMISU) or above. For example, target 32 on an Android 14 device falls through
            // to the custom prompt.
            final boolean requestPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    && activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU;
            if(requestPermission){
                // permitted means a runtime request has started, so the custom prompt waits for
                // onDenied instead of showing now.
                permitted = true;
                pd.requestPermission(new String[]{
                        android.Manifest.permission.POST_NOTIFICATIONS
                }, new PermissionResultListener() {
                    @Override
                    public void onDenied(String[] strings) {
                        tryShowPrompt(activityRef.get());
                    }

                    @Override
                    public void onGranted(String[] strings) {
                        // A grant records the flag, calls Changdu.onNotificationPermissionGranted
                        // and moves the queue on without the custom prompt.
                        NotificationPermissionHelper.permissionGranted = true;
                        Changdu.onNotificationPermissionGranted();
                        DialogQueue.showNext(PermissionNotificationDialog.class, activityRef.get());
                    }
                });
            }
        }

        if(!permitted){
            showPromptIfDue(activity);
        }
    }

    public static void showPromptIfDue(final Activity activity){
        if(Utils.isActivityDestroyed(activity))
            return;

        // Once the prompt is marked shown, later calls skip straight to the next dialog.
        if(DialogConst.hasShown("permission_notification")){
            DialogQueue.showNext(PermissionNotificationDialog.class, activity);
            return;
        }

        // With the default of 3 days the threshold is 3 * 86400000 = 259200000 ms. A last pop 2
        // days ago is skipped and one 4 days ago is shown. The stored default of 0 lets the first
        // check pass.
        long lastPopTime = KVFactory.get("setting").getLong(POP_TIME_KEY, 0);
        long now = System.currentTimeMillis();
        boolean duration = false;
        if(now > lastPopTime){
            // 检查弹窗的时间间隔是否满足条件
            duration = now - lastPopTime > KVFactory.get("setting").getInt("KEY_PUSH_ALERT_INTERVAL_DAYS", 3) * 86400000L;
        }
        else{
            // 当前时间早于记录时间（系统时间被修改），重新记录时间
            KVFactory.get("setting").putLong(POP_TIME_KEY, System.currentTimeMillis());
        }

        if(!duration) {
            // 间隔小于指定时间直接跳过
            DialogQueue.showNext(PermissionNotificationDialog.class, activity);
            return;
        }

        try {
            final WeakReference<Activity> activityRef = new WeakReference<>(activity);
            // The mark is set before display, so a prompt that throws while showing is not retried
            // by the hasShown check.
            DialogConst.markShown("permission_notification");
            PermissionNotificationDialog dlg = new PermissionNotificationDialog(activity, null){
                @Override
                public void onDismiss() {
                    Activity activity = activityRef.get();
                    if(activity == null)
                        return;

                    DialogQueue.showNext(PermissionNotificationDialog.class, activity);
                }
            };
            if(Utils.isActivityDestroyed(activity))
                return;

            dlg.show();
            // The pop time is stored only after show() returns, so the interval counts from the
            // last actual display.
            KVFactory.get("setting").putLong(POP_TIME_KEY, System.currentTimeMillis());
        } catch (Exception e) {
            // Any failure is logged and reported, and the queue continues with the next dialog.
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
            DialogQueue.showNext(PermissionNotificationDialog.class, activity);
        }
    }

    @Override
    public View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.permission_notification_layout, null);
    }

    @Override
    public AbsPopupWindow.ViewHolder createViewHolder() {
        return new PermissionHolder();
    }

    @Override
    public boolean canAutoDismiss() {
        return false;
    }
}
