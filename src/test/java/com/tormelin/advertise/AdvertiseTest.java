package com.tormelin.advertise;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.tormelin.AppRun;
import com.tormelin.frameutil.LoadingDialog;
import com.tormelin.zone.ndaction.NdActionExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 71: a reward ad asked for by a page's requestadvertise link (AdMob, which fills nothing here). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class AdvertiseTest {
    @Test
    public void rewardAdRequestShowsLoadingThenTheAdLibrarysAnswer() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            NdActionExecutor.from(home).execute("ndaction:requestadvertise(advertise=1|7|ca-app-pub-3940256099942544/5224354917&adpositionid=5)");
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(String.valueOf(loading), loading instanceof LoadingDialog);
            assertTrue(AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !loading.isShowing(), 15));
            assertNotNull(ShadowToast.getTextOfLatestToast());
        } finally {
            run.stop();
        }
    }
}
