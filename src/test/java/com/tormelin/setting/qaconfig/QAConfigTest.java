/*
 * Robolectric tests for the hidden QA entry on the about page. The about helper opens that page by
 * ndaction and clicks the hidden view eight times. One test writes QA_CONFIG.json under the
 * storage root before those clicks. With the file there, the QA button is visible and opens the QA
 * tools, whose page picker fills in each configured page's ndaction for Run to start. The other
 * test writes no file and expects the button to stay gone.
 */
package com.tormelin.setting.qaconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.tormelin.AboutActivity;
import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.pay.shop.CoinShopActivity;
import com.tormelin.zone.ndaction.NdActionExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** Eight quick taps on the about page open the QA tools, only where the QA config file is; its test pages run their ndaction. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QAConfigTest {
    private static Activity about(AppRun run) throws Exception {
        Activity home = run.launch();
        assertTrue(NdActionExecutor.from(home).execute("ndaction:about()"));
        Activity about = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(String.valueOf(about), about instanceof AboutActivity);
        // The eight clicks are made with performClick straight after one another, with no settling
        // between them.
        for (int i = 0; i < 8; i++) {
            about.findViewById(R.id.view_qa_test).performClick();
        }
        return about;
    }

    @Test
    public void eightTapsOnAboutOpenQaTools() throws Exception {
        AppRun run = AppRun.start();
        try {
            // The file has to exist before about(run) makes its clicks, since the button below is
            // expected visible only where the file is.
            File config = new File(StorageUtils.getRootPath(), "QA_CONFIG.json");
            config.getParentFile().mkdirs();
            // Two pages are configured: About first, so it is the one prefilled when the page
            // opens, and the coin shop second, reached by selecting index 1.
            java.nio.file.Files.writeString(config.toPath(), "{\"pages\":[{\"name\":\"About\",\"ndaction\":\"ndaction:about()\"},"
                    + "{\"name\":\"Coin shop\",\"ndaction\":\"ndaction:tocoinshop()\"}]}");
            Activity about = about(run);
            View button = about.findViewById(R.id.db_qa_test);
            assertEquals(View.VISIBLE, button.getVisibility());
            AppRun.settle(1);
            AppRun.tap(button);
            Activity qa = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(qa instanceof QAConfigMainActivity);
            assertTrue(AppRun.waitFor(() -> AppRun.texts(qa.getWindow().getDecorView()).containsAll(java.util.List.of("Crash test", "Restart app")), 5));

            // the test pages of the config file: the one picked fills in its ndaction, which Run opens
            AppRun.tap(qa.findViewById(R.id.page_jump));
            Activity page = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(String.valueOf(page), page instanceof QAConfigPageActivity);
            EditText ndaction = page.findViewById(R.id.et_ndaction);
            // The page fills in the first entry's ndaction on its own, so the test polls for it
            // for up to 5.
            assertTrue(AppRun.waitFor(() -> "ndaction:about()".equals(ndaction.getText().toString()), 5));
            assertTrue(AppRun.texts(page.getWindow().getDecorView()).containsAll(java.util.List.of("Page", "About", "Run")));
            AppRun.tap(page.findViewById(R.id.do_buy));
            // getNextStartedActivity only reads the intent Run started, so the test can check its
            // class without opening it.
            assertEquals(AboutActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
            ((Spinner) page.findViewById(R.id.page_spinner)).setSelection(1);
            assertTrue(AppRun.waitFor(() -> "ndaction:tocoinshop()".equals(ndaction.getText().toString()), 5));
            AppRun.settle(1); // Run takes one tap a second
            AppRun.tap(page.findViewById(R.id.do_buy));
            assertEquals(CoinShopActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            run.stop();
        }
    }

    @Test
    public void withoutConfigFileTapsRevealNothing() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity about = about(run);
            // Without the config file the same eight clicks leave the QA button GONE.
            assertEquals(View.GONE, about.findViewById(R.id.db_qa_test).getVisibility());
        } finally {
            run.stop();
        }
    }
}
