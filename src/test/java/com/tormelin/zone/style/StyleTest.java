package com.tormelin.zone.style;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tormelin.AppRun;
import com.tormelin.home.Changdu;
import com.tormelin.zone.ndaction.NdActionExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 10: server-styled list pages (StyleActivity), reached by the app's tobooklist links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class StyleTest {
    @Test
    public void bookListShowsTheCategorysBooks() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            Activity shelf = home.localActivityManager.getCurrentActivity();
            assertTrue(NdActionExecutor.from(shelf).execute("ndaction:tobooklist(actionid=8001&category=Mystery)"));
            Activity page = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(page instanceof StyleActivity);
            List<String> texts = AppRun.texts(page.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains("The Lighthouse Keeper's Ledger"));
            assertTrue(texts.contains("Mara Quill"));
            assertFalse(texts.contains("Salt and Ember"));
        } finally {
            run.stop();
        }
    }
}
