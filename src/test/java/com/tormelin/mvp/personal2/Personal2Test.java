package com.tormelin.mvp.personal2;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tormelin.AppRun;
import com.tormelin.home.Changdu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 13: the personal centre tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class Personal2Test {
    @Test
    public void personalTabShowsUserCardAndMenu() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            home.switchTab(Changdu.TAB_IDS[4]);
            Activity tab = home.getLocalActivityManager().getCurrentActivity();
            assertTrue(String.valueOf(tab), tab instanceof Personal2Activity);
            assertTrue(AppRun.waitFor(() -> AppRun.texts(tab.getWindow().getDecorView())
                    .containsAll(java.util.List.of("Reader", "Wallet", "Welfare")), 15));
        } finally {
            run.stop();
        }
    }
}
