package com.tormelin.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.home.Changdu;
import com.tormelin.pay.shop.CoinShopActivity;
import com.tormelin.pay.shop.CoinShopTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The welfare centre tab. */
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
            // the balances in place with their words, and the whole week of sign-in days in sight
            assertTrue(AppRun.texts(tab.getWindow().getDecorView()).containsAll(List.of("Coins", "Bonus", "Points", "Today", "Day 7")));
            AppRun.tap(tab.findViewById(R.id.coin_group));
            assertEquals(CoinShopActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
            RecyclerView list = tab.findViewById(R.id.welfare_list);
            assertTrue(scrollFinds(list, "Read for 5 minutes"));
            // a task's button says what it does and opens its page
            assertTrue(scrollFinds(list, "Visit the events page"));
            View go = ((View) CoinShopTest.find(list, "Visit the events page").getParent()).findViewById(R.id.action);
            assertTrue(go.getHeight() > 0 && AppRun.texts(go).contains("Go"));
            // the events page opens in the browser; back at once (a slip), the task is not done
            Intent events = new Intent(Intent.ACTION_VIEW, Uri.parse("https://res.novelhost.example/events.html"));
            ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
            IntentFilter pages = new IntentFilter(Intent.ACTION_VIEW);
            pages.addCategory(Intent.CATEGORY_DEFAULT);
            pages.addDataScheme("https");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, pages);
            assertEquals(events.getData(), browse(tab, go, 0).getData());
            assertTrue(AppRun.texts(go).contains("Go"));
            // back after a moment, short of the task's 10 seconds, the task is not done yet
            assertEquals(events.getData(), browse(tab, go, 1500).getData());
            assertFalse(AppRun.waitFor(() -> AppRun.texts(button(list, "Visit the events page")).contains("Claim"), 5));
            // back after the task's 10 seconds, the task offers its reward, and claimed, it is done
            assertEquals(events.getData(), browse(tab, go, 10500).getData());
            assertTrue(AppRun.waitFor(() -> AppRun.texts(button(list, "Visit the events page")).contains("Claim"), 15));
            button(list, "Visit the events page").performClick();
            assertTrue(AppRun.waitFor(() -> AppRun.texts(button(list, "Visit the events page")).contains("Done"), 15));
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

    static View button(RecyclerView list, String task) {
        return ((View) CoinShopTest.find(list, task).getParent()).findViewById(R.id.action);
    }

    /** Taps the task's button, and the page is left for the browser's for the given time: answers the page opened. */
    private static Intent browse(Activity tab, View button, int millis) throws InterruptedException {
        button.performClick();
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(tab);
        Thread.sleep(millis);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(tab);
        AppRun.settle(2);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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
