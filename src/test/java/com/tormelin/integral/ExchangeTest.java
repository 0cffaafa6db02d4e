package com.tormelin.integral;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tormelin.AppRun;
import com.tormelin.home.Changdu;
import com.tormelin.integral.exchange.ExchangeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
}
