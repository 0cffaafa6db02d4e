/*
 * Gathers helpers shared by the frame: thread checks, dp and sp to pixel conversion, screen and
 * window sizes, checks whether a page host has gone, click throttling, soft keyboard control,
 * installed-app checks and device and user ids. Several helpers read FrameConst.appContext, so
 * they need checkState to be true, that is the application context set first. isDestroyed is what
 * FrameConst drops posted work with and PayUtils drops listeners with, so only hosts that are
 * activities, contexts, fragments or views are ever treated as gone.
 */
package com.tormelin.frame;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.tormelin.db.AppDBHelper;
import com.tormelin.zone.sessionmanage.UserSessionInfo;

import org.json.JSONObject;

import java.util.Map;

public final class Utils {

    /**
     * Last allowed time per click key, shared by all callers and guarded by its own lock.
     */
    private static final SparseArray<Long> lastClickTimes = new SparseArray<>();

    private Utils() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 1.5 dp at density 3 gives 4.5, which rounds to 5.
        return Math.round(convertDimension(context, dp));
    }

    public static int dpToPx(float dp) {
        // Uses the application context, which must be set.
        return dpToPx(FrameConst.appContext, dp);
    }

    /** dp to px, unrounded. */
    public static float convertDimension(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /** Rounds a pixel size to whole pixels, keeping a non-zero size at least one pixel. */
    public static float normalize(float px) {
        // Tiny sizes would round to zero and vanish: 0.4 gives 1, -0.3 gives -1, 2.6 gives 3, and
        // 0 stays 0.
        int rounded = Math.round(px);
        if (rounded == 0 && px != 0) {
            return px > 0 ? 1 : -1;
        }
        return rounded;
    }

    public static int[] getScreenSize() {
        DisplayMetrics metrics = FrameConst.appContext.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int[] getActivitySize(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Before the window is laid out the decor view measures zero, so the whole screen size is
        // used.
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            return getScreenSize();
        }
        return new int[]{decor.getWidth(), decor.getHeight()};
    }

    public static boolean isRectInFrame(int x, int y) {
        int[] size = getScreenSize();
        // Checks a point, not a rectangle, against the screen bounds; right and bottom edges are
        // outside.
        return x >= 0 && y >= 0 && x < size[0] && y < size[1];
    }

    /** The frame is ready once the application context is set. */
    public static boolean checkState() {
        return FrameConst.appContext != null;
    }

    /** An activity, or the activity behind a context, that is gone or going; null counts as gone. */
    public static boolean isActivityDestroyed(Context context) {
        // Unwraps context wrappers until an Activity is found; stopping when a wrapper returns
        // itself as its base keeps the loop from running forever, and a null base ends it because
        // null is no ContextWrapper.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                break;
            }
            context = base;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        // A context with no activity behind it, such as the application context, counts as live;
        // only null counts as gone.
        return context == null;
    }

    /** Whether an activity, context, fragment or view (or its activity) is gone; null counts as gone. */
    public static boolean isDestroyed(Object host) {
        if (host instanceof Fragment) {
            Fragment fragment = (Fragment) host;
            // A fragment is gone once it is no longer added, even while its activity still lives.
            return !fragment.isAdded() || isActivityDestroyed(fragment.getActivity());
        }
        if (host instanceof View) {
            return isActivityDestroyed(((View) host).getContext());
        }
        if (host instanceof Context || host == null) {
            return isActivityDestroyed((Context) host);
        }
        // Any other kind of object, such as a plain listener or runnable, never counts as gone.
        return false;
    }

    public static boolean isViewDetached(View view) {
        return view == null || !view.isAttachedToWindow();
    }

    public static boolean isViewObscured(View view) {
        return !view.isShown() || !view.getGlobalVisibleRect(new Rect());
    }

    /** False when the same key was let through less than interval ms ago. */
    public static boolean isClickAllowed(int key, long interval) {
        // elapsedRealtime keeps counting through sleep and does not jump when the wall clock is
        // changed.
        long now = android.os.SystemClock.elapsedRealtime();
        synchronized (lastClickTimes) {
            Long last = lastClickTimes.get(key);
            // A rejected click does not move the stored time: with interval 500, clicks at 1000
            // and 1300 give true then false, and a click at 1600 is allowed because 600 has passed
            // since 1000.
            if (last != null && now - last < interval) {
                return false;
            }
            lastClickTimes.put(key, now);
        }
        return true;
    }

    /** Disables the view for the given time, against repeated taps. */
    public static void applyViewDelay(View view, long delay) {
        view.setEnabled(false);
        // Runs on the view's own queue, so the view is enabled again after the delay unless that
        // queue drops the posted work.
        view.postDelayed(() -> view.setEnabled(true), delay);
    }

    public static void refreshView(View view) {
        view.requestLayout();
        view.invalidate();
    }

    public static void prepareViewFocus(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    public static void showSoftInput(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(View view, long delay) {
        // Waits the given time before focusing and showing, for a view not yet ready to take
        // input.
        view.postDelayed(() -> showSoftInput(view), delay);
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // A missing package throws NameNotFoundException, which means not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppBackground() {
        // Reads the flag FrameConst.setInBackground keeps.
        return FrameConst.inBackground;
    }

    public static boolean isLowEndDevice() {
        android.app.ActivityManager am = (android.app.ActivityManager) FrameConst.appContext.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    public static String mapToJson(Map<String, Object> map) {
        // Values go to org.json's JSONObject as given, so what each value becomes in the text is
        // decided there.
        return new JSONObject(map).toString();
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(FrameConst.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // null becomes "" so callers can put it straight into a request.
        return id == null ? "" : id;
    }

    /** The device id where the app may read it, else "". */
    @SuppressWarnings({"deprecation", "MissingPermission", "HardwareIds"})
    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) FrameConst.appContext.getSystemService(Context.TELEPHONY_SERVICE);
            // A null TelephonyManager or device id gives "", as does a SecurityException when the
            // permission is missing.
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** Throws SecurityException without the phone-state permission. */
    @SuppressWarnings("MissingPermission")
    public static String getSerialId() {
        return Build.getSerial();
    }

    /** The user id of the signed-in account, "" when nobody is signed in. */
    public static String getUserId() {
        // Runs the login query on the calling thread and gives "" when there is no signed-in
        // record or it has no user id.
        UserSessionInfo info = AppDBHelper.getAppDatabase().getUserSessionInfoDao().queryLogin();
        return info == null || info.userId == null ? "" : info.userId;
    }
}
