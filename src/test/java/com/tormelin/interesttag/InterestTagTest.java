/*
 * Checks the reading-interest tags page from a signed-in start to a fresh process. A saved session
 * makes the reader signed in, so home's pop-up queue opens the tags page at launch. The test then
 * checks layout and that an empty submit is ignored. Picks made there must lead the store's
 * "Picked for you" titles. The same page opened again by an action link must show those picks
 * selected and save a third. After the app is restarted as a new process, the page must not be
 * offered again.
 */
package com.tormelin.interesttag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.tormelin.AppRun;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.BookSocialTest;
import com.tormelin.home.Changdu;
import com.tormelin.zone.sessionmanage.SignInTest;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.tormelin.zone.sessionmanage.UserSessionInfoDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/** Picking reading-interest tags, offered by home's pop-up queue to a signed-in reader. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class InterestTagTest {
    /** Taps the tag row that shows the name. */
    static void pick(Activity tags, String name) throws InterruptedException {
        // SignInTest.find locates the view showing the name, and that view is tapped.
        AppRun.tap(SignInTest.find(tags.getWindow().getDecorView(), name));
    }

    /**
     * The tags picked go first in the store's books picked for the reader; no tag picked sends
     * nothing; once offered, home doesn't offer them again.
     */
    @Test
    public void pickedTagsLeadPicksAndAreOfferedOnce() throws Exception {
        AppRun run = AppRun.start();
        try {
            // Saving a session before launch makes the reader signed in, which the pop-up queue
            // needs before it offers the tags.
            UserSessionInfo info = new UserSessionInfo();
            info.uid = 880001;
            info.userId = "880001";
            new UserSessionInfoDao().save(info);
            // home's pop-up queue offers the tags on the shelf tab at start
            Activity tags = run.interestTags(run.open(AppRun.launcher()));
            // On failure the message shows what run.top was instead.
            assertTrue(String.valueOf(run.top), tags instanceof InterestTagActivity);
            List<String> categories = List.of("Mystery", "Fantasy", "Romance", "Science Fiction");
            assertTrue(AppRun.texts(tags.getWindow().getDecorView()).toString(),
                    AppRun.waitFor(() -> AppRun.texts(tags.getWindow().getDecorView()).containsAll(categories), 10));
            assertTrue(AppRun.texts(tags.getWindow().getDecorView()).containsAll(List.of("What do you like to read?", "Skip")));
            // Skip lies on the screen, under the tags
            View skip = tags.findViewById(R.id.skip);
            int[] at = new int[2];
            skip.getLocationInWindow(at);
            // The bottom of Skip must be within the root's height, so it is fully on screen.
            assertTrue(skip.isShown() && skip.getHeight() > 0 && at[1] + skip.getHeight() <= skip.getRootView().getHeight());
            AppRun.tap(tags.findViewById(R.id.submit));
            // Submit with no tag picked keeps the page open and sends nothing.
            assertFalse(tags.isFinishing());
            pick(tags, "Romance");
            pick(tags, "Science Fiction");
            AppRun.tap(tags.findViewById(R.id.submit));
            assertTrue(AppRun.waitFor(tags::isFinishing, 10));

            Changdu home = Changdu.instance;
            home.switchTab(Changdu.TAB_IDS[1]);
            View store = home.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView();
            List<String> titles = List.of("The Lighthouse Keeper's Ledger", "Salt and Ember", "Letters to the Night Train", "The Quiet Orbit");
            Supplier<List<String>> picks = () -> {
                List<String> texts = AppRun.texts(store);
                // The sublist runs from just after the "Picked for you" header to the end. With no
                // header, indexOf gives -1, so this becomes subList(0, 0) and the list is empty.
                // Only known titles are kept, and the first two are taken.
                return texts.subList(texts.indexOf("Picked for you") + 1, texts.contains("Picked for you") ? texts.size() : 0).stream().filter(titles::contains).limit(2)
                        .collect(Collectors.toList());
            };
            // The two titles that match the picked tags must come first, ahead of the other two.
            assertTrue(picks.get().toString(), AppRun.waitFor(() -> picks.get().equals(List.of("Letters to the Night Train", "The Quiet Orbit")), 20));

            // the tags page of a link (tointeresttags) shows every tag with the picks saved, and takes a second pick
            Activity again = SignInTest.action(run, home, "ndaction:tointeresttags()");
            View root = again.getWindow().getDecorView();
            assertTrue(AppRun.texts(root).toString(), AppRun.waitFor(() -> AppRun.texts(root).containsAll(categories), 10));
            for (String c : categories) {
                View row = SignInTest.find(root, c);
                // The text view isn't the clickable one, so the loop climbs to the parent that
                // holds the click listener.
                while (!row.hasOnClickListeners()) {
                    row = (View) row.getParent();
                }
                // Only the two saved picks start selected; the message names the tag that failed.
                assertEquals(c, c.equals("Romance") || c.equals("Science Fiction"), row.isSelected());
                if (c.equals("Mystery")) {
                    // Mystery is picked as well, so the save below sends three tags.
                    AppRun.tap(row);
                }
            }
            assertEquals("Save", AppRun.texts(again.findViewById(R.id.submit)).get(0));
            again.findViewById(R.id.submit).performClick(); // below the fold at this size, as above
            assertTrue(AppRun.waitFor(again::isFinishing, 10));
            // The account now holds all three, the earlier picks included.
            assertEquals(java.util.Set.of("Mystery", "Romance", "Science Fiction"), ReflectionHelpers.getField(BookSocialTest.account(), "interests"));

            // started again as a new process (a splash before home): not offered
            SignInTest.newProcess();
            // Clearing these statics makes the next launch run like a cold start.
            Changdu.instance = null;
            ApplicationInit.initialized = false;
            ReflectionHelpers.setStaticField(InterestTag.class, "requesting", false);
            Activity top = run.open(AppRun.launcher());
            // A splash may come up first; the test then waits for it to start the next activity
            // and follows it.
            if (!(top instanceof Changdu || top instanceof InterestTagActivity)) {
                AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 20);
                top = SignInTest.next(run);
            }
            // A null result means home did not offer the tags page on this start.
            assertNull(run.interestTags(top));
        } finally {
            run.stop();
        }
    }
}
