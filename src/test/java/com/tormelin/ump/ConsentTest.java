package com.tormelin.ump;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tormelin.AppRun;
import com.tormelin.admobusermessageplatform.UserMessagePlatformImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ad consent (Google UMP) asked for as the app starts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class ConsentTest {
    @Test
    public void consentAskedAtStartLetsAdsWaitingForItRun() throws Exception {
        AppRun run = AppRun.start();
        try {
            run.launch();
            // the first screen asked the UMP library for the consent state
            UserMessagePlatformApi ump = UmpFactory.INSTANCE.getInstance();
            assertTrue(ump instanceof UserMessagePlatformImpl);
            assertTrue(((UserMessagePlatformImpl) ump).getInitialized());
            // its answer lets ads be requested, so an ad held for consent runs at once
            assertTrue(AppRun.waitFor(ump::canRequestAds, 10));
            assertFalse(UMPHelper.INSTANCE.shouldRequestConsent());
            boolean[] shown = {false};
            UMPHelper.INSTANCE.runAfterConsent(() -> shown[0] = true);
            assertTrue(shown[0]);
        } finally {
            run.stop();
        }
    }
}
