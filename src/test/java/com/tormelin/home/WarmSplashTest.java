/*
 * Drives a warm start: the app is launched, its top-level screens are paused and stopped as if the
 * user left, and home is restarted. The tests then watch the application's queue of started
 * activities for a ForeGroundSplashActivity. A lifecycle callback registered before the launch
 * keeps the set of screens that are started and not yet stopped, which leaving must stop. The
 * second test stores a long ad interval before leaving and expects no splash request; its finally
 * block sets the interval back to 0.
 */
package com.tormelin.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.splash.ForeGroundSplashActivity;
import com.tormelin.splash.SplashHelper;
import com.tormelin.storage.KVFactory;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/** The splash shown when the app comes back from the background. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // a second return in one JVM shows no splash: the splash test goes first
public class WarmSplashTest {
    /**
     * Activities between onStart and onStop, in start order. It is an instance field, so each test
     * starts with an empty set.
     */
    private final LinkedHashSet<Activity> shown = new LinkedHashSet<>();

    private Changdu launch(AppRun run) throws Exception {
        // Registered before run.launch, so home and every screen the launch starts are recorded
        // from their first onStart.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {}
            public void onActivityStarted(Activity a) { shown.add(a); }
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) { shown.remove(a); }
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });
        return (Changdu) run.launch();
    }

    /** The user leaves the app (its screens stop; the tabs stop with home) and comes back to home. */
    private void leaveAndReturn(Changdu home) throws Exception {
        Instrumentation inst = InstrumentationRegistry.getInstrumentation();
        // Iterates a copy because callActivityOnStop fires onActivityStopped, which removes from
        // shown while the loop runs.
        for (Activity a : new ArrayList<>(shown)) {
            // Activities with a parent are skipped; only top-level screens get pause and stop.
            if (a.getParent() == null) {
                inst.callActivityOnPause(a);
                inst.callActivityOnStop(a);
            }
        }
        // leaving fetches the splash (1012) and its image
        assertTrue(AppRun.waitFor(() -> SplashHelper.getReadyImagePath(SplashHelper.loadAdInfo(true)) != null, 20));
        // Restart, start and resume follow the order Android uses to bring a stopped activity
        // back. The wait above makes sure a splash image is ready first, so a missing splash means
        // the return chose not to show one.
        inst.callActivityOnRestart(home);
        inst.callActivityOnStart(home);
        inst.callActivityOnResume(home);
    }

    /**
     * Drains started intents until one targets ForeGroundSplashActivity, discarding any others
     * taken meanwhile. The one-slot array lets the lambda hand the found intent to the caller; the
     * result is false if none appears within the given seconds.
     */
    private static boolean splashStarted(Intent[] splash, int seconds) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        return AppRun.waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && ForeGroundSplashActivity.class.getName().equals(next.getComponent().getClassName())) {
                splash[0] = next;
            }
            return splash[0] != null;
        }, seconds);
    }

    @Test
    public void returningFromBackgroundShowsTheSplash() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = launch(run);
            leaveAndReturn(home);
            Intent[] splash = new Intent[1];
            assertTrue(splashStarted(splash, 10));

            // the splash shows the image with its skip timer, then closes by itself
            Activity screen = Robolectric.buildActivity(ForeGroundSplashActivity.class, splash[0]).setup().get();
            // First the skip timer must be visible and the loading image must have a drawable.
            assertTrue(AppRun.waitFor(() -> screen.findViewById(R.id.ll_adv_timer) != null
                    && screen.findViewById(R.id.ll_adv_timer).getVisibility() == View.VISIBLE
                    && ((ImageView) screen.findViewById(R.id.loading)).getDrawable() != null, 10));
            // Then the splash must finish by itself within 15 seconds, with no tap.
            assertTrue(AppRun.waitFor(screen::isFinishing, 15));
        } finally {
            run.stop();
        }
    }

    @Test
    public void returningSoonerThanTheAdIntervalShowsNoSplash() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = launch(run);
            // Stored before leaving, so the return comes well inside the interval.
            KVFactory.getDefault().putInt("appOpenAdIntervalAndroid", 3600);
            leaveAndReturn(home);
            // Five seconds with no splash intent counts as no splash.
            assertFalse(splashStarted(new Intent[1], 5));
        } finally {
            KVFactory.getDefault().putInt("appOpenAdIntervalAndroid", 0); // the setting outlives the test's app
            run.stop();
        }
    }
}
