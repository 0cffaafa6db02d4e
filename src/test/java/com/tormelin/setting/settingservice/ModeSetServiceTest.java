/*
 * Robolectric test of ModeSetService's polling, run on the paused main looper so that simulated
 * time only moves through idleFor. It binds to the service, gets the local ModeSetBinder, hands it
 * a client that counts calls, and checks the count as time advances and after stopPolling.
 */
package com.tormelin.setting.settingservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The mode service polls the client handed in through its binder, every minute, until told to stop. */
@RunWith(RobolectricTestRunner.class)
public class ModeSetServiceTest {
    @Test
    public void pollsClientUntilStopped() throws Exception {
        ModeSetService service = Robolectric.buildService(ModeSetService.class).create().get();
        IBinder binder = service.onBind(new Intent(RuntimeEnvironment.getApplication(), ModeSetService.class));
        // queryLocalInterface returns the binder's in-process object, which is cast to
        // ModeSetBinder to reach setClient and stopPolling.
        ModeSetBinder modeSet = (ModeSetBinder) binder.queryLocalInterface(ModeSetBinder.DESCRIPTOR);
        // A one-element array lets the client lambda increment a count the test can still read.
        int[] updates = {0};
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // no client yet: it waits for one
        modeSet.setClient(() -> updates[0]++);
        // Within 4 seconds of the client being set, the service polls it exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, updates[0]);
        // 61 seconds spans one more minute, which brings the count to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(2, updates[0]);
        modeSet.stopPolling();
        // After stopPolling, another 61 seconds pass with no further call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(2, updates[0]);
    }
}
