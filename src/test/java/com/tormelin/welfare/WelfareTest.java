package com.tormelin.welfare;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.home.Changdu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
            assertTrue(scrollFinds(tab.findViewById(R.id.welfare_list), "Read for 5 minutes"));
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
