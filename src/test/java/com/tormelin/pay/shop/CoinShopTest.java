package com.tormelin.pay.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.AppRun;
import com.tormelin.zone.ndaction.NdActionExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Job 47: the coin shop lists the server's coin items; buying one ends unpaid (no store here). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoinShopTest {
    /** The shown text view with this text, or null. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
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

    /** Taps the item that shows the text: the nearest view around it that takes clicks. */
    public static void tap(View page, String text) {
        View v = find(page, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    @Test
    public void coinShopListsItemsAndBuyingEndsUnpaid() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            assertTrue(NdActionExecutor.from(home).execute("ndaction:tocoinshop()"));
            Activity page = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(page instanceof CoinShopActivity);
            View root = page.getWindow().getDecorView();
            assertTrue(AppRun.waitFor(() -> find(root, "$49.99") != null, 10));
            assertTrue(AppRun.texts(root).containsAll(java.util.List.of("$0.99", "$4.99", "525  coins", "+25")));
            // the items are drawn on the screen, each text inside its cell
            assertTrue(find(root, "$49.99").getGlobalVisibleRect(new android.graphics.Rect()));
            assertTrue(find(root, "525  coins").getGlobalVisibleRect(new android.graphics.Rect()));

            tap(root, "$4.99");
            assertTrue(AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10));
            // The billing library finds no store: the purchase stops before any pay page opens.
            assertEquals("Billing service unavailable on device.", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            run.stop();
        }
    }
}
