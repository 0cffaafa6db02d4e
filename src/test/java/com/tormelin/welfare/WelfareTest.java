package com.tormelin.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.activity_center.ActivityCenterAct;
import com.tormelin.home.Changdu;
import com.tormelin.pay.shop.CoinShopTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Job 12: the welfare centre tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class WelfareTest {
    @Test
    public void welfareTabShowsSignInAndTasks() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            home.switchTab(Changdu.TAB_IDS[3]);
            Activity tab = home.getLocalActivityManager().getCurrentActivity();
            assertTrue(String.valueOf(tab), tab instanceof WelfareActivity);
            assertTrue(AppRun.waitFor(() -> AppRun.texts(tab.getWindow().getDecorView()).contains("Daily sign-in"), 15));
            // not signed in today: the sign-in pop-up shows its title and its button's word
            DialogFragment pop = (DialogFragment) ((FragmentActivity) tab).getSupportFragmentManager().findFragmentByTag(WelfareActivity.SIGN_DIALOG_TAG);
            assertTrue(AppRun.texts(pop.requireDialog().getWindow().getDecorView()).containsAll(List.of("Daily sign-in", "Sign in")));
            pop.dismiss();
            RecyclerView list = tab.findViewById(R.id.welfare_list);
            assertTrue(scrollFinds(list, "Read for 5 minutes"));
            // a task's button says what it does and opens its page
            assertTrue(scrollFinds(list, "Visit the events page"));
            View go = ((View) CoinShopTest.find(list, "Visit the events page").getParent()).findViewById(R.id.action);
            assertTrue(go.getHeight() > 0 && AppRun.texts(go).contains("Go"));
            go.performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ActivityCenterAct.class.getName(), next.getComponent().getClassName());
        } finally {
            run.stop();
        }
    }

    /** Without an answer from the server the tab shows its error page, not an empty list. */
    @Test
    public void welfareTabWithoutServerShowsErrorPage() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            run.stop();
            home.switchTab(Changdu.TAB_IDS[3]);
            Activity tab = home.getLocalActivityManager().getCurrentActivity();
            String hint = tab.getString(R.string.no_contents);
            assertTrue(AppRun.waitFor(() -> AppRun.texts(tab.getWindow().getDecorView()).contains(hint), 30));
            assertFalse(AppRun.texts(tab.getWindow().getDecorView()).contains("Daily sign-in"));
        } finally {
            run.stop();
        }
    }

    /** Scrolls the list item by item, as a user does, until text shows. */
    static boolean scrollFinds(RecyclerView list, String text) throws InterruptedException {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            if (AppRun.waitFor(() -> AppRun.texts(list).contains(text), 1)) {
                return true;
            }
        }
        return false;
    }
}
