/*
 * Opens the full-screen picture page through its static launch helper, takes the intent it starts
 * and creates that activity through AppRun. The download button shows whether a link is given or
 * not. The picture spans the root's width and closes the page when tapped. On a wide, short screen
 * the picture stays within the root's height.
 */
package com.tormelin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tormelin.AppRun;
import com.tormelin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/** Full-screen picture. */
@RunWith(RobolectricTestRunner.class)
public class ViewPictureTest {
    @Test
    public void pictureOpensFullScreenAndTapCloses() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            ViewPictureActivity.launch(home, "https://img.novelhost.example/cover/10001.png", "Book");
            // launch only starts an activity, so the intent is taken from the shadow application
            // and run.open creates the page from it.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ViewPictureActivity view = (ViewPictureActivity) run.open(next);
            // Settling lets layout run, so that the sizes and visibility checked below are real
            // values.
            AppRun.settle(1);
            assertTrue(view.findViewById(R.id.download).isShown());
            // the picture fills the screen's width
            assertEquals(view.findViewById(R.id.root).getWidth(), view.pictureView.getWidth());
            AppRun.tap(view.pictureView);
            // The tap has already led to finish by this point, so no settle is needed before the
            // check.
            assertTrue(view.isFinishing());
        } finally {
            run.stop();
        }
    }

    /** Opened without a picture link (the launch allows a null one), the screen shows its download button. */
    @Test
    public void pictureWithoutLinkOpens() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            // A null link goes through launch unchanged, and only the button is checked
            // afterwards.
            ViewPictureActivity.launch(home, null, "Book");
            ViewPictureActivity view = (ViewPictureActivity) run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(view.findViewById(R.id.download).isShown());
        } finally {
            run.stop();
        }
    }

    /** A picture taller than the screen at its full width (a cover on a screen held sideways) fits the screen. */
    @Test
    @Config(qualifiers = "w780dp-h360dp-xhdpi")
    public void tallPictureFitsTheScreen() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            ViewPictureActivity.launch(home, "https://img.novelhost.example/cover/10001.png", "Book");
            ViewPictureActivity view = (ViewPictureActivity) run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            // Layout must run before heights and edges can be compared.
            AppRun.settle(1);
            View root = view.findViewById(R.id.root);
            // A positive height keeps an empty view from passing. On a screen 780 dp wide and 360
            // dp tall, a portrait picture scaled to the full 780 dp width would be far taller than
            // 360 dp, so the picture must be scaled down.
            assertTrue(view.pictureView.getHeight() > 0 && view.pictureView.getHeight() <= root.getHeight());
            // The top is at or below 0 and the bottom is within the root's height, so the whole
            // picture lies on screen.
            assertTrue(view.pictureView.getTop() >= 0 && view.pictureView.getBottom() <= root.getHeight());
        } finally {
            run.stop();
        }
    }
}
