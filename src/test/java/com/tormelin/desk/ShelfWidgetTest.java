/*
 * Creates the shelf widget through the shadow AppWidgetManager and waits until its provider has
 * filled the view with text. The only text must be the go-to-shelf string. It then waits for three
 * dynamic shortcuts. It opens the first, which must be search, and starts the launcher with the
 * second's intent, expecting the home already running to switch to its welfare tab.
 */
package com.tormelin.desk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.common.guide.GuideActivity;
import com.tormelin.home.Changdu;
import com.tormelin.zone.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** The shelf widget on the home screen (placed by the launcher, which starts its provider), and the launcher shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class ShelfWidgetTest {
    @Test
    public void shelfWidgetAndLauncherShortcuts() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
            // createWidget inflates the given layout and calls the provider's update for the new
            // id.
            int id = shadowOf(manager).createWidget(BookShelfAppWidgetProvider.class, R.layout.book_shelf_app_widget_layout);
            // The wait's result is not asserted; the equality below fails on its own if the view
            // never fills.
            AppRun.waitFor(() -> !AppRun.texts(shadowOf(manager).getViewFor(id)).isEmpty(), 10);
            View view = shadowOf(manager).getViewFor(id);
            // A one-element list: the widget shows that string and no other text.
            assertEquals(Collections.singletonList(home.getString(R.string.to_bookshelf_book)), AppRun.texts(view));

            // the launcher's shortcuts, which the start publishes; one starts the launcher, which
            // hands its link to the running home
            ShortcutManager shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
            // The count must be exactly three, so an extra shortcut fails the test. Only the first
            // two are checked by label.
            assertTrue(AppRun.waitFor(() -> shortcuts.getDynamicShortcuts().size() == 3, 10));
            List<ShortcutInfo> list = shortcuts.getDynamicShortcuts();
            assertEquals("Search", list.get(0).getShortLabel().toString());
            assertEquals("Check in", list.get(1).getShortLabel().toString());
            assertTrue(run.open(list.get(0).getIntent()) instanceof SearchActivity);
            // The launcher is built with setup instead of run.open because it hands the link over.
            // The result shows up as home's current tab.
            Robolectric.buildActivity(GuideActivity.class, list.get(1).getIntent()).setup();
            AppRun.settle(1);
            assertEquals(R.id.changdu_tab_welfare, ((Changdu) home).currentTab);
        } finally {
            run.stop();
        }
    }
}
