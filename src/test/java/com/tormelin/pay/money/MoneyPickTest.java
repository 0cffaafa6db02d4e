package com.tormelin.pay.money;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.zone.sessionmanage.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The recharge page: the amounts with their coins, the one chosen, the coupon that applies and the ways to pay. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class MoneyPickTest {
    @Test
    public void choosesAnAmountAndAWayToPay() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            MoneyPickActivity.start(home, 10001);
            Activity page = SignInTest.next(run);
            assertTrue(String.valueOf(page), page instanceof MoneyPickActivity);
            View root = page.getWindow().getDecorView();
            // the account holds coupons, but the first amount reaches none of them
            assertTrue(AppRun.texts(root).toString(), AppRun.waitFor(() -> AppRun.texts(root).contains("Coupons cannot be used here"), 15));
            assertTrue(AppRun.texts(root).toString(), AppRun.texts(root).containsAll(List.of("$0.99\n(99)", "$4.99\n(500) \n+25", "Pay with Google Play")));
            // no agent pays by WeChat or Alipay here: their buttons stay hidden
            assertFalse(page.findViewById(R.id.categories).isShown());
            RecyclerView amounts = page.findViewById(R.id.choosemoney_gridview);
            assertTrue(amounts.getChildAt(0).isSelected());
            amounts.getChildAt(1).performClick();
            AppRun.settle(1);
            assertTrue(amounts.getChildAt(1).isSelected());
            assertFalse(amounts.getChildAt(0).isSelected());
            // $4.99 reaches the welcome coupon, $19.99 the bigger one as well: the best of them applies
            assertTrue(AppRun.texts(root).contains("+50 coins"));
            amounts.getChildAt(3).performClick();
            AppRun.settle(1);
            assertTrue(AppRun.texts(root).toString(), AppRun.texts(root).contains("+300 coins"));
        } finally {
            run.stop();
        }
    }
}
