package com.tormelin.recharge.retention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.frame.dialogfragment.BaseDialogFragment;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.pay.shop.CoinShopActivity;
import com.tormelin.pay.shop.CoinShopTest;
import com.tormelin.zone.ndaction.NdActionExecutor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Leaving the pay page unpaid brings up the server's retention offer over the coin shop. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RechargeRetentionTest {
    @Test
    public void unpaidReturnShowsRetentionOffer() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            assertTrue(NdActionExecutor.from(home).execute("ndaction:tocoinshop()"));
            Activity page = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(page instanceof CoinShopActivity);
            // what the dialog helper reports of the offer: shown when it shows, dismissed when it closes
            List<String> reported = new ArrayList<>();
            DialogFragmentHelper.addLifeCallback(new DialogFragmentHelper.DialogFragmentLifeCallBack() {
                @Override
                public void onShown(BaseDialogFragment fragment) {
                    if (fragment instanceof RechargeRetentionDialog) reported.add("shown");
                }

                @Override
                public void onDismissed(BaseDialogFragment fragment) {
                    if (fragment instanceof RechargeRetentionDialog) reported.add("dismissed");
                }
            });
            assertTrue(AppRun.waitFor(() -> CoinShopTest.find(page.getWindow().getDecorView(), "$4.99") != null, 10));
            // The Google Play pay page (request 99) gives back 772: payment started, not paid.
            ((CoinShopActivity) page).onActivityResult(99, 772, new Intent());
            FragmentActivity owner = (FragmentActivity) page;
            assertTrue(AppRun.waitFor(() -> owner.getSupportFragmentManager().findFragmentByTag(RechargeRetentionDialog.PAGE_NAME) != null, 10));
            Fragment f = owner.getSupportFragmentManager().findFragmentByTag(RechargeRetentionDialog.PAGE_NAME);
            RechargeRetentionDialog d = (RechargeRetentionDialog) f;
            View root = d.requireDialog().getWindow().getDecorView();
            assertTrue(AppRun.waitFor(() -> CoinShopTest.find(root, "Leaving so soon?") != null, 5));
            // The offer: the two cheapest coin items with bonus coins (stubs/server/data/coins.txt).
            assertTrue(AppRun.texts(root).containsAll(List.of("Leaving so soon?", "$4.99", "500", "25", "$9.99", "1000", "100", "Buy now")));
            assertEquals(List.of("shown"), reported);
            // the offer's window wraps its card, so the card shows centred over the shop, not at the top of a full-height window
            assertTrue(root.getHeight() < page.getWindow().getDecorView().getHeight());
            AppRun.tap(root.findViewById(R.id.close_img));
            assertTrue(AppRun.waitFor(() -> owner.getSupportFragmentManager().findFragmentByTag(RechargeRetentionDialog.PAGE_NAME) == null, 5));
            assertEquals(List.of("shown", "dismissed"), reported);
        } finally {
            run.stop();
        }
    }
}
