package com.tormelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cd.ads.AdsControl;
import com.tormelin.net.app.NetInit;
import com.tormelin.shennong.config.SnServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The process start-up that the manifest's application class runs, and the stability monitors it starts. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    @Test
    public void processStartSetsUpConfigAndNetwork() {
        ApplicationInit app = (ApplicationInit) RuntimeEnvironment.getApplication();
        assertSame(app, ApplicationInit.instance);
        assertEquals(app.getString(R.string.api_url_head), NetInit.INSTANCE.getApiHost());
        assertNotNull(ApplicationInit.httpHelper);
        assertEquals("google", ApplicationInit.getChannel());
    }

    /**
     * The monitors start with the app: their helper reads the switches kept from earlier starts,
     * and the ad control that the launcher waits for answers from them (no switch turns ads off).
     */
    @Test
    public void stabilityMonitorsStartWithTheApp() throws Exception {
        AppRun run = AppRun.start();
        try {
            run.launch();
            assertTrue(SnServerConfig.INSTANCE.isConfigLoaded());
            assertTrue(AdsControl.INSTANCE.isEnabled());
        } finally {
            run.stop();
        }
    }
}
