/*
 * Tests the reader's read-aloud feature under Robolectric. bindPlayService makes any bind of
 * BookPlayService return that service's own binder. engine waits for the TextToSpeech instance the
 * reader creates and reports it initialised. Each test binds the service first, then opens a
 * reader, either directly or through the detail page's listen button, and polls the engine's
 * spoken-text list for the chapter's text. The second test also fires the engine's completion
 * callback, so the reader turns to the next chapter and keeps reading.
 */
package com.tormelin.bookplayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookdetail.BookDetailActivity;
import com.tormelin.bookdetail.BookDetailTest;
import com.tormelin.bookread.text.ReaderTest;
import com.tormelin.bookread.text.TextViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

/** The reader reads the chapter aloud through BookPlayService's speech engine, from its menu or at once from the detail page's listen button. */
@RunWith(RobolectricTestRunner.class)
public class ReadAloudTest {
    /** Robolectric binds no service by itself: the bind gets BookPlayService's own binder. */
    static void bindPlayService() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the default locale with the shadow engine, so its language checks report that
        // locale as available.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        Intent bind = new Intent(app, BookPlayService.class);
        // The service is created once here, and its binder is registered for a bind with an equal
        // intent. The app's own bind to BookPlayService then receives this binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, BookPlayService.class),
                Robolectric.buildService(BookPlayService.class, bind).create().get().onBind(bind));
    }

    /** The engine started for the reader, once the system says it is up. */
    static TextToSpeech engine() throws Exception {
        // The reader creates its engine on its own schedule, so this polls for the shadow's last
        // instance, giving up at a limit of 10.
        AppRun.waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null, 10);
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Calls the stored init listener with SUCCESS, as the system would once the engine is
        // ready; the player starts speaking only after this.
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return engine;
    }

    static String spoken(TextToSpeech engine) {
        // Joins every utterance with spaces, so one contains check covers all of them.
        return String.join(" ", shadowOf(engine).getSpokenTextList());
    }

    @Test
    public void listenReadsChapterAloud() throws Exception {
        AppRun run = AppRun.start();
        try {
            bindPlayService();
            TextViewerActivity reader = ReaderTest.read(run, "bookid=10001&name=Ledger");
            ReaderTest.openMenu(reader);
            // Taps the centre of the menu's audio button, which starts reading aloud through the
            // bound service.
            ReaderTest.tap(reader.readMenuHelper.bottom.audio, 0.5f, 0.5f);
            TextToSpeech engine = engine();
            // Waits until at least one utterance exists before asserting. The assertion message
            // prints everything spoken so far.
            AppRun.waitFor(() -> !shadowOf(engine).getSpokenTextList().isEmpty(), 10);
            assertTrue(spoken(engine), spoken(engine).contains("The ledger lay under a sheet of oilcloth"));
        } finally {
            run.stop();
        }
    }

    @Test
    public void detailListenButtonReadsAloudIntoTheNextChapter() throws Exception {
        AppRun run = AppRun.start();
        try {
            bindPlayService();
            BookDetailActivity detail = BookDetailTest.openDetail(run, 10003, "Letters to the Night Train");
            detail.findViewById(R.id.listen_btn).performClick();
            // The listen button starts the reader as a new activity; this waits until that start
            // is recorded.
            assertTrue(AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10));
            // Takes the recorded intent off the queue and opens it as the reader.
            TextViewerActivity reader = (TextViewerActivity) run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            TextToSpeech engine = engine();
            assertTrue(AppRun.waitFor(() -> spoken(engine).contains("The letter was tucked inside a glove"), 10));
            // The engine finishes the chapter's last sentence: the reader turns to the next
            // chapter, and the player reads it on.
            shadowOf(engine).getUtteranceProgressListener().onDone("0_1_1");
            // The page text begins with the next chapter's title once the reader has turned to it.
            assertTrue(AppRun.waitFor(() -> reader.textDraw.getPageText().startsWith("The Reply"), 15));
            // Speech continues into the new chapter without another tap.
            assertTrue(spoken(engine), AppRun.waitFor(() -> spoken(engine).contains("Two days later the box held an answer"), 15));
        } finally {
            run.stop();
        }
    }
}
