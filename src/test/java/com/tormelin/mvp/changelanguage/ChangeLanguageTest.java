/*
 * Opens the content-language list through its action link and checks the language id stored as
 * each row is applied. choose() taps a language's row and the apply button, and each check reads
 * "LangId" from the default key-value store.
 */
package com.tormelin.mvp.changelanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.home.Changdu;
import com.tormelin.storage.KVFactory;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.sessionmanage.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The content languages to choose from. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class ChangeLanguageTest {
    @Test
    public void changeLanguageListsLanguages() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            // The action starts the page from the application, so the next started activity is
            // taken from there and opened.
            NdActionExecutor.from(home).execute("ndaction:toselectlanguage()");
            Activity page = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(String.valueOf(page), page instanceof ChangeLanguageActivity);
            View root = page.getWindow().getDecorView();
            assertTrue(AppRun.texts(root).toString(), AppRun.waitFor(() -> AppRun.texts(root).containsAll(List.of("English", "Español")), 15));
            // the language in use, chosen again (a slip), changes nothing
            choose(page, "English");
            // 1 is both the read default and the expected value: picking the current language
            // again must leave the id unchanged.
            assertEquals(1, KVFactory.getDefault().getInt("LangId", 1));
            // another one becomes the content language, and the app starts again with it
            choose(page, "Español");
            // After Español is applied, the stored id is 3; after Français, 2.
            assertEquals(3, KVFactory.getDefault().getInt("LangId", 1));
            choose(page, "Français");
            assertEquals(2, KVFactory.getDefault().getInt("LangId", 1));
        } finally {
            run.stop();
        }
    }

    /** Taps the language's row, then the button that applies it. */
    private static void choose(Activity page, String language) throws InterruptedException {
        View row = SignInTest.find(page.getWindow().getDecorView(), language);
        // The label view isn't clickable, so the loop climbs to the row that holds the click
        // listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Choosing a row alone changes nothing; "sure" applies it.
        page.findViewById(R.id.sure).performClick();
        AppRun.settle(2);
    }
}
