/*
 * Stores the opposite day/night mode in the setting store, binds ProcessCommunicationService
 * directly, and sends it MSG_P1 through a Messenger. It then checks that the in-memory settings
 * report the stored mode.
 */
package com.tormelin.os;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.tormelin.AppRun;
import com.tormelin.setting.SettingContent;
import com.tormelin.storage.KVFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another process tells this one, through the bound service, to re-read the settings. */
@RunWith(RobolectricTestRunner.class)
public class ProcessCommunicationTest {
    @Test
    public void settingsChangedElsewhereAreReloaded() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        int mode = SettingContent.getInstance().getCurrentMode();
        // For a mode of 0 or 1, 1 − mode gives the other value, so the stored mode differs from
        // the one held in memory.
        KVFactory.get("setting").putInt("day_night_mode", 1 - mode);
        IBinder binder = Robolectric.buildService(ProcessCommunicationService.class).create().get()
                .onBind(new Intent(app, ProcessCommunicationService.class));
        new Messenger(binder).send(Message.obtain(null, ProcessCommunicationService.MSG_P1));
        // Lets the service's handler process the message before the mode is read.
        AppRun.settle(1);
        assertEquals(1 - mode, SettingContent.getInstance().getCurrentMode());
    }
}
