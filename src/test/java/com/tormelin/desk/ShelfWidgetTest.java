package com.tormelin.desk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.view.View;

import com.tormelin.AppRun;
import com.tormelin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Job 73: the shelf widget on the home screen (placed by the launcher, which starts its provider). */
@RunWith(RobolectricTestRunner.class)
public class ShelfWidgetTest {
    @Test
    public void shelfWidgetWithNoBooksShowsStoreButton() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
            int id = shadowOf(manager).createWidget(BookShelfAppWidgetProvider.class, R.layout.book_shelf_app_widget_layout);
            AppRun.waitFor(() -> !AppRun.texts(shadowOf(manager).getViewFor(id)).isEmpty(), 10);
            View view = shadowOf(manager).getViewFor(id);
            assertEquals(Collections.singletonList(home.getString(R.string.to_bookshelf_book)), AppRun.texts(view));
        } finally {
            run.stop();
        }
    }
}
