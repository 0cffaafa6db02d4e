/*
 * Makes the reader a fan of a book by rewarding it, then checks that book's fans page. A signed-in
 * reader with 100 coins sends a reward through a reward page reached by action link. The book's
 * detail is then reopened so its fans row shows the new fan. The test scrolls that row into view,
 * taps it, and checks the reader's rank, the top-three layout and the two action buttons.
 */
package com.tormelin.mvp.fans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookdetail.BookDetailActivity;
import com.tormelin.bookdetail.BookDetailTest;
import com.tormelin.bookread.text.BookSocialTest;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.sessionmanage.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** A book's fans ranking, reached by its readbyte link (pull_tag 400141). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class FansTest {
    @Test
    public void fansRankingShowsRewarders() throws Exception {
        AppRun run = AppRun.start();
        try {
            BookDetailActivity detail = BookDetailTest.openDetail(run, 10002, "Salt and Ember");
            BookSocialTest.signIn();
            ReflectionHelpers.setField(BookSocialTest.account(), "coins", 100);
            // execute must return true, so the action was accepted.
            assertTrue(NdActionExecutor.from(detail).execute("ndaction:readuserdo(" + BookDetailTest.API + "?actionid=7001&bookid=10002,16)"));
            Activity reward = BookSocialTest.next(run);
            // This wait is not asserted; it only gives the reward page time to show its amounts
            // before the tap.
            AppRun.waitFor(() -> AppRun.texts(reward.getWindow().getDecorView()).contains("50"), 10);
            AppRun.tap(reward.findViewById(R.id.id_reward));
            // The reward must be logged on the account's records for book 10002.
            assertTrue(AppRun.waitFor(() -> BookSocialTest.records().contains("10002 reward"), 10));
            // the detail page's fans row opens the book's fans page
            detail.finish();
            BookDetailActivity again = BookDetailTest.openDetail(run, 10002, "Salt and Ember");
            RecyclerView list = again.findViewById(R.id.detail_list);
            // The fans row sits near the end of the list, so the list is scrolled there to create
            // it.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            assertTrue(AppRun.waitFor(() -> SignInTest.find(again.getWindow().getDecorView(), "1 fans") != null, 10));
            View row = SignInTest.find(again.getWindow().getDecorView(), "1 fans");
            // The loop climbs from the "1 fans" text to the view that holds the click listener.
            while (!row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            ((com.google.android.material.appbar.AppBarLayout) again.findViewById(R.id.app_bar)).setExpanded(false, false); // a swipe up folds the header
            AppRun.settle(1);
            // Scrolls the list until the row sits 400 pixels from the top, so the tap lands on it.
            list.scrollBy(0, SignInTest.y(row) - 400); // the row up into the screen
            AppRun.settle(1);
            // Drains activities already started, so next() below returns the one the tap starts.
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            }
            AppRun.tap(row);
            Activity page = BookSocialTest.next(run);
            assertTrue(String.valueOf(page), page instanceof FansActivity);
            assertTrue(AppRun.waitFor(() -> AppRun.texts(page.getWindow().getDecorView()).contains("Reader"), 10));
            // the reader's own row: rank 1 shows as "01", the name beside the head
            assertEquals("01", ((TextView) page.findViewById(R.id.rank_text)).getText().toString());
            // The reader's own row and the middle, first-place spot show the same name.
            assertEquals(((TextView) page.findViewById(R.id.middle_name)).getText().toString(), ((TextView) page.findViewById(R.id.name_text)).getText().toString());
            // the top three stand side by side: the first in the middle, its points under its name
            View first = page.findViewById(R.id.middle_name), second = page.findViewById(R.id.left_name);
            int[] a = new int[2], b = new int[2];
            first.getLocationInWindow(a);
            second.getLocationInWindow(b);
            // The second-place name ends left of the first's, and the first's points sit below its
            // name.
            assertTrue(b[0] + second.getWidth() <= a[0] && page.findViewById(R.id.middle_jifen).getTop() >= first.getBottom());
            for (int id : new int[]{R.id.first_action_view, R.id.second_action_view}) {
                // Each action view must show a label, and each is tapped to check that doing so
                // doesn't throw.
                assertTrue(((TextView) page.findViewById(id)).getText().length() > 0);
                AppRun.tap(page.findViewById(id));
            }
        } finally {
            run.stop();
        }
    }
}
