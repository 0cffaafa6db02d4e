package com.tormelin.bookread.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.AppRun;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.ndaction.ReadOnlineNdAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 18: a paid chapter not bought, opened directly, shows the reader with its pay wall and its watch-ad entry. */
@RunWith(RobolectricTestRunner.class)
public class ReaderPayWallTest {
    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void openingPaidChapterShowsPayWall() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            ReadOnlineNdAction.pendingSince = 0;
            // 10004: chapter 1 is the first paid one
            NdActionExecutor.from(home).execute("ndaction:readonline(" + ReaderTest.API + "?actionid=1007&bookid=10004&name=Orbit,chapterindex=1)");
            assertTrue(AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 40));
            TextViewerActivity reader = (TextViewerActivity) run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(AppRun.waitFor(() -> find(reader.getWindow().getDecorView(), "This chapter costs 12 coins") != null, 30));
            assertTrue(reader.getCurrentBookChapterInfo().isLocked());
            assertEquals("Seven Days Late", reader.getCurrentBookChapterInfo().chapterName);
            // the pay wall offers a video for the chapter; the ad library fills none here, so it stays locked
            View watch = find(reader.getWindow().getDecorView(), "Watch a video to read this chapter free");
            assertNotNull(watch);
            while (!watch.hasOnClickListeners()) {
                watch = (View) watch.getParent();
            }
            ShadowToast.reset();
            watch.performClick();
            assertTrue(AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 15));
            assertEquals("No fill.", ShadowToast.getTextOfLatestToast());
            assertTrue(reader.getCurrentBookChapterInfo().isLocked());
        } finally {
            run.stop();
        }
    }
}
