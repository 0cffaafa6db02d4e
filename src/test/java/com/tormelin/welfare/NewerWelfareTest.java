/*
 * Marks the account as having read 300 seconds, opens the newcomer welfare page through its link,
 * and checks the day card, task, reward and book texts. Today's card is the first child of the
 * day_tasks pager. Tapping its task state must turn Claim into Claimed.
 */
package com.tormelin.welfare;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookread.text.BookSocialTest;
import com.tormelin.zone.sessionmanage.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The newcomer welfare page (tonewerwelfare): its day cards, starter books and categories; a day's finished task is claimed from its card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class NewerWelfareTest {
    @Test
    public void showsTheDaysAndClaimsATaskDone() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            // The field is set before the page opens, so the page's first load already sees day
            // 1's reading done.
            ReflectionHelpers.setField(BookSocialTest.account(), "readSeconds", 300); // day 1's reading done
            Activity page = SignInTest.action(run, home, "ndaction:tonewerwelfare()");
            assertTrue(String.valueOf(page), page instanceof NewerWelfareActivity);
            View root = page.getWindow().getDecorView();
            assertTrue(AppRun.texts(root).toString(), AppRun.waitFor(() -> AppRun.texts(root).containsAll(List.of(
                    "Today", "Day 1", "Read for 5 minutes", "+20 points", "Claim", "Mystery", "1 books")), 15));
            ViewPager days = page.findViewById(R.id.day_tasks);
            // Child 0 of the pager is taken as today's card, and it must still offer Claim before
            // the tap.
            View today = days.getChildAt(0);
            assertTrue(AppRun.texts(today).contains("Claim"));
            today.findViewById(R.id.txt_task_state).performClick();
            assertTrue(AppRun.texts(root).toString(), AppRun.waitFor(() -> AppRun.texts(root).contains("Claimed"), 15));
        } finally {
            run.stop();
        }
    }
}
