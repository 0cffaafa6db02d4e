package com.tormelin.realvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.tormelin.AppRun;
import com.tormelin.home.Changdu;
import com.tormelin.realvoice.service.VoiceManagerService;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.ndaction.ToVoicePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Job 25: the audiobook player, reached by the tovoiceplayer link of a catalogue book. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class RealVoiceTest {
    @Test
    public void playerShowsBookAndChapters() throws Exception {
        AppRun run = AppRun.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Robolectric starts and binds no service by itself: the bind gets the service's own
            // binder, and the service is handed the intent that the page starts it with.
            Intent bind = new Intent(app, VoiceManagerService.class);
            VoiceManagerService service = Robolectric.buildService(VoiceManagerService.class, bind).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, VoiceManagerService.class), service.onBind(bind));
            Changdu home = (Changdu) run.launch();
            Activity shelf = home.localActivityManager.getCurrentActivity();
            assertTrue(NdActionExecutor.from(shelf).execute(ToVoicePlayer.buildPlayerUrl("10001", 1)));
            Activity page = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(String.valueOf(page), page instanceof RealVoiceActivity);
            Intent started = shadowOf(app).getAllStartedServices().stream()
                    .filter(i -> i.hasExtra(RealVoiceActivity.bookIdKey)).findFirst().get();
            service.onStartCommand(started, 0, 1);
            AppRun.waitFor(() -> AppRun.texts(page.getWindow().getDecorView()).contains("The Lighthouse Keeper's Ledger"), 15);
            List<String> texts = AppRun.texts(page.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains("The Lighthouse Keeper's Ledger"));
            assertTrue(texts.toString(), texts.contains("Mara Quill"));
            assertEquals(4, service.pandaChapters.size()); // the audio edition's chapters
        } finally {
            run.stop();
        }
    }
}
