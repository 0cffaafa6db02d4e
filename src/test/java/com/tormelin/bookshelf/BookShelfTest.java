package com.tormelin.bookshelf;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tormelin.AppRun;
import com.tormelin.home.Changdu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Job 7: the bookshelf tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class BookShelfTest {
    @Test
    public void emptyShelfShowsItsEmptyState() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            Activity tab = home.localActivityManager.getCurrentActivity();
            assertTrue(tab instanceof BookShelfActivity);
            List<String> texts = AppRun.texts(tab.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains("No books on your shelf yet"));
        } finally {
            run.stop();
        }
    }
}
