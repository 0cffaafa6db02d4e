package com.tormelin.zone.ndaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.home.AppLinkHandler;
import com.tormelin.home.Changdu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 77: deep links and ndaction routing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NdActionRoutingTest {
    @Test
    public void linksAndActionsSwitchHomeTabs() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            assertTrue(AppLinkHandler.openLink(home, "https://www.novelhost.example/link?act=ndaction%3Atowelfarecenter()"));
            AppRun.settle(1);
            assertEquals(R.id.changdu_tab_welfare, home.currentTab);

            NdActionExecutor.from(home).execute("ndaction:tobookstore()");
            AppRun.settle(1);
            assertEquals(R.id.changdu_tab_book_store, home.currentTab);

            // a web link without an action runs nothing
            assertFalse(AppLinkHandler.openLink(home, "https://www.novelhost.example/link?from=mail"));
        } finally {
            run.stop();
        }
    }
}
