package com.tormelin.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.home.Changdu;
import com.tormelin.integral.exchange.ExchangeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import stubserver.StubServer;

/** Job 56: the points shop's goods. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class ExchangeTest {
    @Test
    public void pointsShopListsGoods() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            // its one launcher (the points page NewSignActivity) is out of the build: opened as it does
            Activity page = run.open(new Intent(home, ExchangeActivity.class));
            View root = page.getWindow().getDecorView();
            assertTrue(AppRun.texts(root).toString(), AppRun.waitFor(() -> AppRun.texts(root).contains("10 bonus coins"), 15));
        } finally {
            run.stop();
        }
    }

    /** Two exchanges in a row: each spends its points, adds its coins and says that it is done. */
    @Test
    public void exchangeShowsItsConfirmation() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            Object api = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(StubServer.class, "running"), "api");
            Object account = ReflectionHelpers.getField(ReflectionHelpers.getField(api, "store"), "account");
            ReflectionHelpers.setField(account, "points", 230);
            Activity page = run.open(new Intent(home, ExchangeActivity.class));
            RecyclerView list = page.findViewById(R.id.exchange_list);
            assertTrue(AppRun.waitFor(() -> list.getChildCount() > 0, 15));
            String done = page.getString(R.string.dui_success);
            for (int points : new int[]{130, 30}) {
                int coins = ReflectionHelpers.getField(account, "giftCoins");
                list.getChildAt(0).performClick();
                Dialog confirm = ShadowDialog.getLatestDialog();
                confirm.findViewById(R.id.button2).performClick();
                assertTrue(AppRun.waitFor(() -> {
                    Dialog d = ShadowDialog.getLatestDialog();
                    return d != confirm && d.isShowing() && AppRun.texts(d.getWindow().getDecorView()).contains(done);
                }, 15));
                assertEquals(points, (int) ReflectionHelpers.getField(account, "points"));
                assertEquals(coins + 10, (int) ReflectionHelpers.getField(account, "giftCoins"));
                // keep redeeming
                ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
                assertTrue(!ShadowDialog.getLatestDialog().isShowing());
                AppRun.settle(2);
            }
        } finally {
            run.stop();
        }
    }

    /** Too few points: redeeming shows the no-credit dialog and spends nothing. */
    @Test
    public void exchangeWithTooFewPointsIsRefused() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            Object api = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(StubServer.class, "running"), "api");
            Object account = ReflectionHelpers.getField(ReflectionHelpers.getField(api, "store"), "account");
            ReflectionHelpers.setField(account, "points", 60);
            Activity page = run.open(new Intent(home, ExchangeActivity.class));
            RecyclerView list = page.findViewById(R.id.exchange_list);
            assertTrue(AppRun.waitFor(() -> list.getChildCount() > 0, 15));
            list.getChildAt(0).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
            String refusal = Html.fromHtml(page.getString(R.string.jifen_no_enough)).toString();
            assertTrue(AppRun.waitFor(() -> {
                Dialog d = ShadowDialog.getLatestDialog();
                return d.isShowing() && AppRun.texts(d.getWindow().getDecorView()).contains(refusal);
            }, 15));
            assertEquals(60, (int) ReflectionHelpers.getField(account, "points"));
        } finally {
            run.stop();
        }
    }
}
