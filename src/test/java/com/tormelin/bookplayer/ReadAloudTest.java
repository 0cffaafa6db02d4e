package com.tormelin.bookplayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.tormelin.AppRun;
import com.tormelin.bookread.text.ReaderTest;
import com.tormelin.bookread.text.TextViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

/** Job 26: the reader menu's listen button reads the chapter aloud through BookPlayService's speech engine. */
@RunWith(RobolectricTestRunner.class)
public class ReadAloudTest {
    @Test
    public void listenReadsChapterAloud() throws Exception {
        AppRun run = AppRun.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
            // Robolectric binds no service by itself: the bind gets the service's own binder.
            Intent bind = new Intent(app, BookPlayService.class);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, BookPlayService.class),
                    Robolectric.buildService(BookPlayService.class, bind).create().get().onBind(bind));
            TextViewerActivity reader = ReaderTest.read(run, "bookid=10001&name=Ledger");
            reader.handleMenuAction(); // a tap in the middle of the page
            reader.readMenuHelper.bottom.audio.performClick();
            AppRun.waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null, 10);
            TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
            shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the system's engine is up
            AppRun.waitFor(() -> !shadowOf(engine).getSpokenTextList().isEmpty(), 10);
            String spoken = String.join(" ", shadowOf(engine).getSpokenTextList());
            assertTrue(spoken, spoken.contains("The ledger lay under a sheet of oilcloth"));
        } finally {
            run.stop();
        }
    }
}
