/*
 * Tests of how web links and ndaction strings move the running home between tabs or start
 * activities. A link carries its action in the act query parameter, percent-encoded, so %3A stands
 * for the colon. Results are read from home.currentTab or from the shadow application's queue of
 * started activities, after AppRun.settle lets posted work run. The __dynamic cases also check the
 * dialog that Robolectric's ShadowDialog reports as the latest one.
 */
package com.tormelin.zone.ndaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.common.guide.GuideActivity;
import com.tormelin.home.AppLinkHandler;
import com.tormelin.home.Changdu;
import com.tormelin.zone.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Deep links and ndaction routing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NdActionRoutingTest {
    @Test
    public void linksAndActionsSwitchHomeTabs() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            // openLink returns true for a link that carries an action.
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

    /** A link tapped elsewhere while the app runs goes through the launcher to the running home. */
    @Test
    public void linkOpenedWhileTheAppRunsIsRunAtOnce() throws Exception {
        AppRun run = AppRun.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Changdu home = (Changdu) run.launch();
            Intent search = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.novelhost.example/link?act=ndaction%3Atosearch()"));
            // Opening the view intent directly results in SearchActivity.
            assertTrue(run.open(search) instanceof SearchActivity);

            Intent welfare = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.novelhost.example/link?act=ndaction%3Atowelfarecenter()"));
            // resolveActivity shows that the manifest sends these links to GuideActivity.
            assertEquals(GuideActivity.class.getName(), welfare.resolveActivity(app.getPackageManager()).getClassName());
            // Building GuideActivity with the link, while home is already running, has to switch
            // home's tab rather than start anything new.
            Robolectric.buildActivity(GuideActivity.class, welfare).setup();
            AppRun.settle(1);
            assertEquals(R.id.changdu_tab_welfare, home.currentTab);
        } finally {
            run.stop();
        }
    }

    /** __dynamic shows its message first and runs its action on OK; an action alone runs at once. */
    @Test
    public void dynamicActionAsksBeforeItRuns() throws Exception {
        AppRun run = AppRun.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Changdu home = (Changdu) run.launch();
            // The payload separates msg and action with $$. The message is shown first and the
            // action is held back.
            String ask = "ndaction:__dynamic(msg:Look for a new book$$action:tosearch())";
            NdActionExecutor.from(home).execute(ask);
            AppRun.settle(1);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains("Look for a new book"));
            // The negative button dismisses the dialog, and the next assertion shows that no
            // activity was started.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            AppRun.settle(1);
            assertNull(shadowOf(app).getNextStartedActivity());

            NdActionExecutor.from(home).execute(ask);
            AppRun.settle(1);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppRun.settle(1);
            assertEquals(SearchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

            // With only an action and no msg, no dialog is needed: the tab changes after one
            // settle.
            NdActionExecutor.from(home).execute("ndaction:__dynamic(action:towelfarecenter())");
            AppRun.settle(1);
            assertEquals(R.id.changdu_tab_welfare, home.currentTab);
        } finally {
            run.stop();
        }
    }
}
