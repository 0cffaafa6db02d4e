package com.tormelin.bookread.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.ndaction.ReadOnlineNdAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * A paid chapter not bought, opened directly, shows the reader with its pay wall and its
 * watch-ad entry, and the half-screen recharge over it shows its coin packs on the screen.
 */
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

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn, so the wall's views lie where a user sees them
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
            assertNotNull(find(reader.getWindow().getDecorView(), "Balance:"));
            ShadowToast.reset();
            AppRun.tap(watch);
            assertTrue(AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 15));
            assertEquals("No fill.", ShadowToast.getTextOfLatestToast());
            assertTrue(reader.getCurrentBookChapterInfo().isLocked());
            // Top up coins opens the coin shop
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            }
            AppRun.tap(find(reader.getWindow().getDecorView(), "Top up coins"));
            assertEquals("com.tormelin.pay.shop.CoinShopActivity", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
            // the half-screen recharge: its coin packs lie on the screen, its close closes it
            NdActionExecutor.from(reader).execute("ndaction:openhalfcharge(bookid=10004&chapterid=1)");
            assertTrue(AppRun.waitFor(() -> popup() != null && popup().isShowing()
                    && AppRun.texts(popup().getContentView()).toString().contains("$4.99"), 10));
            PopupWindow half = popup();
            View packs = half.getContentView().findViewById(R.id.coin_bundles);
            int[] at = new int[2];
            packs.getLocationOnScreen(at);
            int screen = reader.getWindow().getDecorView().getHeight();
            assertTrue(at[1] + " " + packs.getHeight(), packs.getHeight() > 0 && at[1] >= 0 && at[1] + packs.getHeight() <= screen);
            AppRun.tap(half.getContentView().findViewById(R.id.close));
            assertFalse(half.isShowing());
            // a tap in the middle of the wall's page opens the reader's menu, not the coin shop
            ReaderTest.openMenu(reader);
        } finally {
            run.stop();
        }
    }
}
