package com.tormelin.maxadvertise;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;
import com.tormelin.AppRun;
import com.tormelin.advertise.AdvertiseTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A MAX reward ad. Once the AppLovin SDK (the served one) has started, the request reaches
 * it, and its answer is that its service is out of reach here (no longer "not support").
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class MaxAdvertiseTest {
    @Test
    public void maxRewardAdRequestReachesTheSdk() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            assertTrue(AppRun.waitFor(() -> AppLovinSdk.getInstance(home).isInitialized(), 30));
            assertNotEquals("not support", AdvertiseTest.request(home, "5|7|reward_unit_1"));
        } finally {
            run.stop();
        }
    }
}
