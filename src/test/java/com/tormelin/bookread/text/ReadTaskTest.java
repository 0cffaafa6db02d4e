package com.tormelin.bookread.text;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;

import com.tormelin.AppRun;
import com.tormelin.zone.ndaction.NdActionExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 21: the reading-task link shows the reading tasks with their rewards. */
@RunWith(RobolectricTestRunner.class)
public class ReadTaskTest {
    @Test
    public void readingTasksPopUpShowsTasks() throws Exception {
        AppRun run = AppRun.start();
        try {
            TextViewerActivity reader = ReaderTest.read(run, "bookid=10001&name=Ledger");
            NdActionExecutor.from(reader).execute("ndaction:showactivityalert()");
            AppRun.waitFor(() -> texts(reader).contains("Reading task"), 10);
            List<String> texts = texts(reader);
            assertTrue(String.valueOf(texts), texts.contains("Reading task"));
        } finally {
            run.stop();
        }
    }

    static List<String> texts(TextViewerActivity reader) {
        DialogFragment dialog = (DialogFragment) reader.getSupportFragmentManager().findFragmentByTag(ReadTaskDialog.TAG_READ_TASK);
        return dialog == null || dialog.getDialog() == null ? List.of() : AppRun.texts(dialog.getDialog().getWindow().getDecorView());
    }
}
