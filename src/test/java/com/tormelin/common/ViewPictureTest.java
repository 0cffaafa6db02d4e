package com.tormelin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tormelin.AppRun;
import com.tormelin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Job 70: full-screen picture. */
@RunWith(RobolectricTestRunner.class)
public class ViewPictureTest {
    @Test
    public void pictureOpensFullScreenAndTapCloses() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            ViewPictureActivity.launch(home, "https://img.novelhost.example/cover/10001.png", "Book");
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ViewPictureActivity view = (ViewPictureActivity) run.open(next);
            AppRun.settle(1);
            assertTrue(view.findViewById(R.id.download).isShown());
            // the picture fills the screen's width
            assertEquals(view.findViewById(R.id.root).getWidth(), view.pictureView.getWidth());
            view.pictureView.performClick();
            assertTrue(view.isFinishing());
        } finally {
            run.stop();
        }
    }
}
