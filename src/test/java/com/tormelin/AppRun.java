package com.tormelin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tormelin.common.guide.AccountPreBindFragment;
import com.tormelin.common.guide.GuideActivity;
import com.tormelin.home.DialogConst;
import com.tormelin.home.PrivacyAlertDialog;
import com.tormelin.interesttag.InterestTagActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Runs the app as a user starts it: the stand-in server, a network with internet, the launcher. */
public final class AppRun {
    public Activity top;

    /** Starts the stand-in server (its proxy setting points every host at it) and the network. */
    public static AppRun start() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // Robolectric's ActivityThread has no system context, which LocalActivityManager (home's
        // tabs) needs on SDK 35: the application's own context stands in for it (its package
        // manager answers the sandbox question through SandboxPackageManager).
        ReflectionHelpers.setField(ReflectionHelpers.callStaticMethod(Class.forName("android.app.ActivityThread"),
                "currentActivityThread"), "mSystemContext", app.getBaseContext());
        // A new process: no home from an earlier test in this JVM, no tap times from its clock
        // (the double-tap guard would drop taps), no files root of an earlier test's data folder,
        // and the app's network listener registered on this application.
        com.tormelin.home.Changdu.instance = null;
        DialogConst.isShowing = false;
        DialogConst.reset();
        com.tormelin.changdulib.util.storage.StorageUtils.rootPath = null;
        ReflectionHelpers.<android.util.SparseArray<?>>getStaticField(com.tormelin.frame.Utils.class, "lastClickTimes").clear();
        com.tormelin.net.utils.NetworkListener.getInstance().registerCallback(app);
        app.registerActivityLifecycleCallbacks(new CurrentChild());
        return new AppRun();
    }

    /**
     * Android's ActivityGroup answers getCurrentActivity with the child its LocalActivityManager
     * started or resumed last; Robolectric's shadow answers only what it is told, so it is told so
     * (the shadow's getParent answers null too: the parent is read from the activity's field).
     */
    private static final class CurrentChild implements Application.ActivityLifecycleCallbacks {
        private static void current(Activity a) {
            Object parent = ReflectionHelpers.getField(a, "mParent");
            if (parent instanceof android.app.ActivityGroup) {
                ((org.robolectric.shadows.ShadowActivityGroup) org.robolectric.shadow.api.Shadow.extract(parent)).setCurrentActivity(a);
            }
        }
        public void onActivityCreated(Activity a, android.os.Bundle b) { current(a); }
        public void onActivityResumed(Activity a) { current(a); }
        public void onActivityStarted(Activity a) {}
        public void onActivityPaused(Activity a) {}
        public void onActivityStopped(Activity a) {}
        public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) {}
        public void onActivityDestroyed(Activity a) {}
    }

    public void stop() {
        StubServer.stop();
    }

    /**
     * Starts the manifest's launcher, follows the activities it starts until none follows, and
     * skips the interest tags that home's pop-up queue offers a new reader, as a user going home
     * would (InterestTagTest looks at them through interestTags).
     */
    public Activity launch() throws Exception {
        Activity tags = interestTags(open(launcher()));
        if (tags == null) {
            return top;
        }
        tags.findViewById(R.id.skip).performClick();
        settle(1);
        return top = com.tormelin.home.Changdu.instance;
    }

    public static Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /**
     * The interest tags page that home's pop-up queue opens after a start, once the queue has got
     * that far (it runs its steps after the start), or null when the queue ends without it.
     */
    public Activity interestTags(Activity home) throws Exception {
        if (!(home instanceof InterestTagActivity)) {
            waitFor(() -> !DialogConst.isShowing || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 15);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (next == null || !InterestTagActivity.class.getName().equals(next.getComponent().getClassName())) {
                return null;
            }
            open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        return top;
    }

    /**
     * Starts the intent's activity, then each one started after it, until none follows. One that
     * finishes as it is created (the ad library's AdvertiseRewardLoadActivity) leaves the one
     * under it on top, as Android shows that one again.
     */
    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) throws Exception {
        for (int i = 0; intent != null && i < 10; i++) {
            ComponentName c = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(c.getClassName());
            Activity started = Robolectric.buildActivity(cls, intent).setup().get();
            if (i == 0 || !started.isFinishing()) {
                top = started;
            }
            settle(5);
            firstStart(top);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return top;
    }

    /**
     * On a first start the launcher asks for the privacy terms and offers the account step: the
     * user agrees and goes on (a test of these steps follows the launcher itself).
     */
    public static void firstStart(Activity launcher) throws InterruptedException {
        if (!(launcher instanceof GuideActivity)) {
            return;
        }
        PopupWindow terms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (terms instanceof PrivacyAlertDialog && terms.isShowing()) {
            terms.getContentView().findViewById(R.id.button2).performClick();
            settle(2);
        }
        Fragment step = ((GuideActivity) launcher).currentFragment;
        if (step instanceof AccountPreBindFragment) {
            step.requireView().findViewById(R.id.next).performClick();
            settle(5);
        }
    }

    /** Lets the main looper and the app's background work run for the given seconds of app time. */
    public static void settle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Runs until the condition holds, for at most the given seconds of app time and, on a slow
     * machine, as many seconds of real time (the app's background work runs in real time).
     */
    public static boolean waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        for (int i = 0; (i < seconds * 10 || System.currentTimeMillis() < end) && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /**
     * Taps the view where it is drawn, as a finger does: a touch at its centre sent to its window,
     * so that the view found at that place takes it. A view that is hidden, has no size or lies
     * outside its window can't be tapped.
     */
    public static void tap(View view) throws InterruptedException {
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0
                || x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
            throw new AssertionError("can't be tapped: " + view + " at " + x + "," + y + " of " + root.getWidth() + "x" + root.getHeight());
        }
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(1);
    }

    /** The texts of the shown text views under view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the view into a PNG file. */
    public static void png(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
