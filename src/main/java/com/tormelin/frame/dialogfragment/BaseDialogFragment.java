/*
 * Shows, sizes and tracks dialog fragments that subclasses fill with their own content view.
 * showFragment adds the fragment through a transaction that tolerates state loss. onCreateDialog
 * and onStart then style the window: a transparent background, back-key handling, width, bottom
 * gravity, dim and fullscreen. onCreate records a start time, and the first later onResume reports
 * the elapsed time. Each resume also posts a shown event to onShownChanged, which receives false
 * the first time and true afterwards. Show and dismiss failures are swallowed or logged, so calls
 * made from a destroyed or saved host leave the caller running.
 */
package com.tormelin.frame.dialogfragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.changdulib.LogManager;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.R;
import com.tormelin.frame.Utils;
import com.tormelin.frame.activity.DarkModeAvailable;
import com.tormelin.frameutil.ResourceExtractor;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * Subclasses supply the layout through getLayoutRes and bind it in onContentViewCreated. The
 * public fields are read when the dialog and window are built, so they must be set before the
 * fragment is shown.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public static final String TAG = "BaseDialogFragment";
    public static final int NO_VALUE = -1;
    public OnDismissListener dismissListener;
    public boolean gravityBottom = true;
    public boolean matchWidth = true;
    /**
     * Holds NO_VALUE until onCreate stamps it, and 0 once a duration has been reported;
     * trackDuration only reports while it is positive.
     */
    public long startTime = NO_VALUE;
    public Boolean canceledOnTouchOutside = null;
    /**
     * Applies only when positive and widthPx is not; it overrides the MATCH_PARENT set by
     * matchWidth.
     */
    public float widthRatio = 0f;
    //正在resumed状态的标识
    public boolean resumed = false;
    //由visibility触发的事件标识
    public boolean visibleNotified = false;
    //大于0时，在onResume中上报显示时长
    public long duration = 0;
    //小于等于0 表示不处理
    public int widthPx = 0;
    //返回键关闭开关，默认开启
    public boolean dismissOnBack = true;


    /**
     * 派发显示事件
     *
     * @param fragment
     */
    public static void dispatchShown(BaseDialogFragment fragment) {
        fragment.dispatchVisible();
    }

    /**
     * The flag is read before it is set, so the first call passes false and every later call
     * passes true. A dialog resumed three times therefore sees false, true, true.
     */
    private void dispatchVisible() {
        onShownChanged(visibleNotified);
        visibleNotified = true;
    }

    private void notifyShownWhenResumed() {
        if (!isResumed()) {
            return;
        }

        // The weak reference keeps the queued runnable from holding the fragment alive. isResumed
        // is checked again inside because the fragment may be paused before the runnable runs.
        WeakReference<BaseDialogFragment> ref = new WeakReference<>(this);
        FrameConst.runOnUiThread(getActivity(), new Runnable() {
            @Override
            public void run() {
                BaseDialogFragment fragment = ref.get();
                if (null == fragment) {
                    return;
                }

                if (fragment.isResumed()) {
                    dispatchShown(fragment);
                }
            }
        });
    }

    /**
     * 通过允许状态丢失的事务显示对话框
     */
    public static void showFragment(FragmentManager fm,
                                    DialogFragment dialog,
                                    String tag) {
        if (fm == null) {
            return;
        }

        if (fm.isDestroyed()) {
            return;
        }

        try {
            // These two reflective writes set the same flags DialogFragment.show sets before its
            // own transaction, so the fragment counts as shown and not dismissed. If a field
            // lookup fails, the error is only logged and the add still goes ahead.
            Field canRePlace = DialogFragment.class.getDeclaredField("mDismissed");
            canRePlace.setAccessible(true);
            canRePlace.set(dialog, false);
            canRePlace.setAccessible(false);
        } catch (Throwable e) {
            LogManager.logError(e);
        }

        try {
            Field canRePlace = DialogFragment.class.getDeclaredField("mShownByMe");
            canRePlace.setAccessible(true);
            canRePlace.set(dialog, true);
            canRePlace.setAccessible(false);
        } catch (Throwable e) {
            LogManager.logError(e);
        }

        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialog, tag);
            // commitAllowingStateLoss lets showing after onSaveInstanceState proceed instead of
            // throwing. The cost is that the add may be lost if the host is restored.
            ft.commitAllowingStateLoss();
        } catch (Throwable e) {
            LogManager.logError(e);
        }
    }

    /**
     * 结束当前的Fragment
     *
     * @param activity
     */
    public void removeFromActivity(AppCompatActivity activity) {
        if (Utils.isActivityDestroyed(activity)) {
            return;
        }

        // getFragmentTag returns an empty string by default, so removal does nothing unless a
        // subclass overrides the tag.
        String fragmentTag = getFragmentTag();
        if (TextUtils.isEmpty(fragmentTag)) {
            return;
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.isDestroyed()) {
            return;
        }
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
        if (null == fragment) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.remove(fragment);
        ft.commit();
    }

    /**
     * Reports the time from onCreate to now against the given duration key, then sets startTime to
     * 0 so only the first resume reports. For example, created at 10000 ms and resumed at 10350
     * ms, it reports 350. A fragment created with duration 0 keeps startTime at NO_VALUE and never
     * reports.
     */
    public void trackDuration(long duration) {
        if (duration <= 0) {
            return;
        }

        if (startTime > 0) {
            long newTime = System.currentTimeMillis();
            AnalyticsSa.reportPageTiming(duration, newTime - startTime);
            startTime = 0;
        }
    }

    public boolean isDismissOnBack() {
        return dismissOnBack;
    }

    public void setDismissOnBack(boolean dismissOnBack) {
        this.dismissOnBack = dismissOnBack;
    }

    /**
     * 设置是否点击对话框外消失
     *
     * @param dialog
     * @param value
     */
    public void applyCanceledOnTouchOutside(Dialog dialog, boolean value) {
        if (null != dialog) {
            dialog.setCanceledOnTouchOutside(value);
        }
    }

    /**
     * Stored as a Boolean so that null means keep the Dialog default. It is applied only in
     * onCreateDialog, so changes after the dialog exists have no effect.
     */
    public void setCanceledOnTouchOutside(boolean value) {
        canceledOnTouchOutside = value;
    }


    @Override
    public void dismiss() {
        // Catches exceptions such as dismissing after the host has saved its state, so a caller's
        // dismiss never throws.
        try {
            super.dismiss();
        } catch (Throwable e) {
            // ignore
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Throwable e) {
            // ignore
        }
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public final void applyDimAmount(WindowManager.LayoutParams attributes) {
        if (null == attributes) {
            return;
        }

        // NO_VALUE (-1) leaves the window's dim untouched. With dark-mode support on, a host in
        // night mode gets a dim of 0. A host without DarkModeAvailable counts as day.
        float dimAmount = getDimAmount();
        if (isDarkModeSupported()) {
            FragmentActivity activity = getActivity();
            boolean dayMode = activity instanceof DarkModeAvailable ? ((DarkModeAvailable) activity).isDayMode() : true;
            if (!dayMode) {
                dimAmount = 0;
            }
        }
        if (dimAmount != NO_VALUE) {
            attributes.dimAmount = dimAmount;
        }
    }

    /**
     * 小于等于0 不处理
     * <p>
     * 覆盖了此值,setMatchWidth就不生效
     *
     * @param widthPx
     */
    public void setWidthPx(int widthPx) {
        this.widthPx = widthPx;
    }

    public void setGravityBottom(boolean gravityBottom) {
        this.gravityBottom = gravityBottom;
    }

    public void setMatchWidth(boolean matchWidth) {
        this.matchWidth = matchWidth;
    }

    public boolean isWrapHeight() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The clock starts only when a positive duration was set before the fragment was added.
        if (duration > 0) {
            startTime = System.currentTimeMillis();
        }
        // A non-null bundle means the fragment was recreated by the framework; the restored dialog
        // is dismissed instead of shown again.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    public float getDimAmount() {
        return NO_VALUE;
    }

    public View createContentView(@NonNull LayoutInflater inflater) {
        // The null parent means the root layout's own width and height params are dropped; onStart
        // sets the window size instead.
        return inflater.inflate(getLayoutRes(), null);
    }

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract void onContentViewCreated(View contentView);

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog ret = super.onCreateDialog(savedInstanceState);

        try {
            // Must run before the dialog content is set, which DialogFragment does after this
            // method returns; the try block keeps a failure here from stopping dialog creation.
            ret.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window win = ret.getWindow();
            if (null != win) {
                // The transparent window background lets the content view's own background and
                // corners show.
                win.setBackgroundDrawable(new ColorDrawable(0));
            }

            ret.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes back and escape so the dialog stays open; returning
                    // false lets the default handling cancel it.
                    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                        if (isDismissOnBack()) {
                            return false;
                        } else {
                            return true;
                        }

                    }
                    return false;
                }
            });

            if (null != canceledOnTouchOutside) {
                ret.setCanceledOnTouchOutside(canceledOnTouchOutside);
            }
        } catch (Throwable e) {
            LogManager.logError(e);
        }
        return ret;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;

        try {
            // If inflation fails, the error is logged, the dialog is dismissed and a null view is
            // returned.
            view = createContentView(inflater);
        } catch (Exception ignored) {
            LogManager.logError(ignored);
            dismiss();
        }
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        if (null != dismissListener) {
            dismissListener.onDismissed(this);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        // The flag is cleared before super, and the helper is told the dialog is gone on every
        // pause, not only on a real dismiss.
        resumed = false;
        super.onPause();
        DialogFragmentHelper.notifyDismissed(this);
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        // The duration is reported before super.onResume. The shown notifications follow on every
        // resume, so onShownChanged can fire many times per instance.
        resumed = true;
        trackDuration(duration);
        super.onResume();
        DialogFragmentHelper.notifyShown(this);
        notifyShownWhenResumed();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        try {
            super.onStart();

            final Dialog dialog = getDialog();
            final Window dialogWindow = null == dialog ? null : dialog.getWindow();
            // Height defaults to WRAP_CONTENT, since isWrapHeight returns true unless a subclass
            // overrides it.
            int height = isWrapHeight() ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            if (null != dialogWindow) {
                final WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
                attributes.height = height;
                // Width precedence runs widthPx, then widthRatio, then matchWidth. For example, on
                // a 1080 px wide display with widthRatio 0.8 and no widthPx, the width is
                // (int)(1080 * 0.8) = 864, replacing MATCH_PARENT.
                if (widthPx > 0) {
                    attributes.width = widthPx;
                } else {
                    if (matchWidth) {
                        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    if (widthRatio > 0) {
                        int widthPixels = dialogWindow.getContext().getResources().getDisplayMetrics().widthPixels;
                        attributes.width = (int) (widthPixels * widthRatio);
                    }
                }

                if (gravityBottom) {
                    attributes.gravity = Gravity.BOTTOM;
                    // Bottom dialogs borrow the platform input-method animation, so they slide
                    // from the bottom edge.
                    attributes.windowAnimations = android.R.style.Animation_InputMethod;
                }

                Activity activity = getActivity();
                Window fragmentHostWindow = null == activity ? null : activity.getWindow();
                // The host's fullscreen flag is copied so that showing the dialog does not make
                // the status bar reappear over a fullscreen activity.
                if (null != fragmentHostWindow && (fragmentHostWindow.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                    attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                }
                SmartBarUtils.setTranslucentStatus(dialogWindow, false);
                applyDimAmount(attributes);

                // Changes to the attributes object take effect only once it is passed back here.
                dialogWindow.setAttributes(attributes);
            }
        } catch (Exception e) {
            AnalyticsSa.reportException(e);
            // Any failure in window setup is reported and the dialog is closed instead of shown
            // half-styled.
            dismissAllowingStateLoss();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The foreground is reset in day mode, so a view reused after a night-mode display loses
        // the mask.
        if (isDarkModeSupported()) {
            FragmentActivity activity = getActivity();
            boolean dayMode = activity instanceof DarkModeAvailable ? ((DarkModeAvailable) activity).isDayMode() : true;
            if (dayMode) {
                view.setForeground(null);
            } else {
                // A mask drawable is laid over the content when the host is in night mode.
                Drawable night_dialog_mask = ResourceExtractor.getDrawable(R.drawable.night_dialog_mask);
                view.setForeground(night_dialog_mask);
            }
        }

        try {
            // A subclass binding error closes the dialog and is reported instead of crashing the
            // host.
            onContentViewCreated(view);
        } catch (Exception e) {
            dismissAllowingStateLoss();
            AnalyticsSa.reportException(e);
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void setDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public interface OnDismissListener {
        void onDismissed(BaseDialogFragment fragment);
    }

    /**
     * fragment tag
     *
     * @return fragment tag
     */
    public String getFragmentTag() {
        return "";
    }

    public void showIn(FragmentManager fm, String tag) {
        showFragment(fm, this, tag);
    }

    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            super.show(manager, tag);
        } catch (Throwable e) {
            // ignore
        }
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            super.showNow(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isDarkModeSupported() {
        return false;
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        int i;
        try {
            i = super.show(transaction, tag);
        } catch (Throwable e) {
            // NO_VALUE takes the place of the commit id when the transaction could not be shown.
            i = NO_VALUE;
        }
        return i;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * @param visibility 显示事件的标识
     * @see #dispatchShown
     */
    public void onShownChanged(boolean visibility) {

    }
}
