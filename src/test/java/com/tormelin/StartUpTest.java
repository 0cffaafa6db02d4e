package com.tormelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.tormelin.net.app.NetInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the process start-up that the manifest's application class runs. */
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
}
