package com.tormelin.bookread.text;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookread.text.rewards.StyleDViewTouchMonitor;
import com.tormelin.zone.ndaction.NdActionExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 20: leaving the reader at a pay wall offers other books; leaving anyway closes the reader. */
@RunWith(RobolectricTestRunner.class)
public class ExitReadingTest {
    @Test
    public void leavingBookShowsSuggestions() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            NdActionExecutor.from(home).execute("ndaction:readonline(" + ReaderTest.API + "?actionid=1007&bookid=10004&name=Orbit,chapterindex=0)");
            assertTrue(AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 40));
            TextViewerActivity reader = (TextViewerActivity) run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(AppRun.waitFor(() -> reader.getCurrentBookChapterInfo() != null, 30));
            reader.readMenuHelper.inflate();
            reader.findViewById(R.id.button_forware).performClick();
            assertTrue(AppRun.waitFor(() -> find(reader.getWindow().getDecorView(), "This chapter costs 12 coins") != null, 30));
            // the reader touched the pay wall (as its recharge taps record), then leaves without buying
            StyleDViewTouchMonitor.markTouched(find(reader.getWindow().getDecorView(), "This chapter costs 12 coins"));
            reader.readMenuHelper.top.backBtn.performClick();
            assertTrue(AppRun.waitFor(() -> texts(reader).contains("The Lighthouse Keeper's Ledger"), 30));
            assertFalse(texts(reader).contains("The Quiet Orbit"));
            // the offer's book card is drawn with its name; Close keeps the reader open
            View dialogRoot = ((ExitReadingPopupWindow) dialog(reader)).getDialog().getWindow().getDecorView();
            assertTrue(find(dialogRoot, "The Lighthouse Keeper's Ledger").getHeight() > 0);
            AppRun.tap(dialogRoot.findViewById(R.id.btn_cancel));
            assertTrue(AppRun.waitFor(() -> dialog(reader) == null, 10));
            assertFalse(reader.isFinishing());
            StyleDViewTouchMonitor.markTouched(find(reader.getWindow().getDecorView(), "This chapter costs 12 coins"));
            reader.readMenuHelper.top.backBtn.performClick();
            assertTrue(AppRun.waitFor(() -> texts(reader).contains("The Lighthouse Keeper's Ledger"), 30));
            // leaving anyway: back on the offer closes the reader
            ((ExitReadingPopupWindow) dialog(reader)).getDialog().onBackPressed();
            assertTrue(AppRun.waitFor(reader::isFinishing, 10));
        } finally {
            run.stop();
        }
    }

    private static Fragment dialog(TextViewerActivity reader) {
        return reader.getSupportFragmentManager().findFragmentByTag("exit_reading");
    }

    private static java.util.List<String> texts(TextViewerActivity reader) {
        ExitReadingPopupWindow d = (ExitReadingPopupWindow) dialog(reader);
        return d == null || d.getDialog() == null ? java.util.List.of() : AppRun.texts(d.getDialog().getWindow().getDecorView());
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }
}
