package com.tormelin.common.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tormelin.AppRun;
import com.tormelin.bookshelf.BookShelfActivity;
import com.tormelin.home.Changdu;
import com.tormelin.storage.KVFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 2: the launcher (privacy, splash, guide) leads to home, and hands over to home when it runs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuideTest {
    @Test
    public void launcherLeadsToHomeEachStart() throws Exception {
        AppRun run = AppRun.start();
        try {
            int first = KVFactory.get("setting").getInt(GuideActivity.appOpenCountKey, 0);
            Changdu.instance = null;
            Changdu home = (Changdu) run.launch();
            assertTrue(home.hasActivity(BookShelfActivity.class.getName()));
            assertTrue(AppRun.texts(home.binding.tabs).contains("Library"));
            // with home running, the launcher hands over to it and closes
            assertTrue(run.launch() instanceof GuideActivity && run.top.isFinishing());
            assertEquals(2, KVFactory.get("setting").getInt(GuideActivity.appOpenCountKey, 0) - first);
        } finally {
            Changdu.instance = null;
            run.stop();
        }
    }
}
