package com.tormelin.bookread.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.zone.ndaction.NdActionExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/**
 * The reading-task link shows the reading tasks with their rewards; the time read reaches
 * the server when the reader is left, the shown pop-up follows it, and its finished step claims
 * the reward.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadTaskTest {
    @Test
    public void readingTimeFinishesTheTaskAndItsStepClaimsTheReward() throws Exception {
        AppRun run = AppRun.start();
        try {
            // Three minutes in one book, then the user leaves the app and comes back.
            TextViewerActivity first = ReaderTest.read(run, "bookid=10001&name=Ledger");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180));
            leaveAndReturn(first);
            ReadTaskDialog dialog = open(first);
            List<String> texts = texts(first);
            assertTrue(String.valueOf(texts), texts.contains("Reading task"));
            int gift = number(dialog, R.id.gift);
            int points = number(dialog, R.id.jifen);
            tapStep(dialog); // not done yet: nothing to claim
            assertEquals(gift, number(dialog, R.id.gift));
            assertEquals("Read 3 of 5 minutes today. The time counts when you leave the reader.", tip(dialog));
            // Two minutes and more in another book, with the pop-up open; then away and back.
            TextViewerActivity second = ReaderTest.read(run, "bookid=10002&name=Salt");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(142));
            ReadTaskDialog shown = open(second);
            tapStep(shown);
            assertEquals(gift, number(shown, R.id.gift));
            leaveAndReturn(second);
            tapStep(shown);
            assertEquals(gift + 5, number(shown, R.id.gift));
            assertEquals(points + 20, number(shown, R.id.jifen));
            // the tip shows the task's message; the close closes the pop-up
            assertEquals("Read 5 of 5 minutes today. Reward claimed.", tip(shown));
            AppRun.tap(shown.getDialog().getWindow().getDecorView().findViewById(R.id.close));
            assertTrue(AppRun.waitFor(() -> texts(second).isEmpty(), 5));
        } finally {
            run.stop();
        }
    }

    static ReadTaskDialog open(TextViewerActivity reader) throws InterruptedException {
        NdActionExecutor.from(reader).execute("ndaction:showactivityalert()");
        AppRun.waitFor(() -> texts(reader).contains("Reading task"), 10);
        return (ReadTaskDialog) reader.getSupportFragmentManager().findFragmentByTag(ReadTaskDialog.TAG_READ_TASK);
    }

    /** The user taps the task's step in the pop-up. */
    static void tapStep(ReadTaskDialog dialog) throws InterruptedException {
        ReaderTest.tap(((ViewGroup) dialog.getDialog().findViewById(R.id.progress)).getChildAt(0), 0.5f, 0.5f);
        AppRun.settle(2);
    }

    /** The user switches to another app and back: the reader pauses and resumes. */
    static void leaveAndReturn(TextViewerActivity reader) throws InterruptedException {
        Instrumentation inst = InstrumentationRegistry.getInstrumentation();
        inst.callActivityOnPause(reader);
        AppRun.settle(2);
        inst.callActivityOnResume(reader);
        AppRun.settle(2);
    }

    /** The user taps the pop-up's tip: the message it shows. */
    static String tip(ReadTaskDialog dialog) throws InterruptedException {
        View root = dialog.getDialog().getWindow().getDecorView();
        AppRun.tap(root.findViewById(R.id.tip));
        assertEquals(View.VISIBLE, root.findViewById(R.id.message).getVisibility());
        return ((TextView) root.findViewById(R.id.message)).getText().toString();
    }

    /** The number the pop-up's text view shows (the balances of bonus coins and points). */
    static int number(ReadTaskDialog dialog, int id) {
        return Integer.parseInt(((TextView) dialog.getDialog().findViewById(id)).getText().toString());
    }

    static List<String> texts(TextViewerActivity reader) {
        ReadTaskDialog dialog = (ReadTaskDialog) reader.getSupportFragmentManager().findFragmentByTag(ReadTaskDialog.TAG_READ_TASK);
        return dialog == null || dialog.getDialog() == null ? List.of() : AppRun.texts(dialog.getDialog().getWindow().getDecorView());
    }
}
