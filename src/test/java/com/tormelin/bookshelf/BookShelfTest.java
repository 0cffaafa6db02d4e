package com.tormelin.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookdetail.BookDetailActivity;
import com.tormelin.db.AppDBHelper;
import com.tormelin.home.Changdu;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.sessionmanage.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The bookshelf tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class BookShelfTest {
    @Test
    public void emptyShelfShowsItsEmptyState() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            Activity tab = home.localActivityManager.getCurrentActivity();
            assertTrue(tab instanceof BookShelfActivity);
            List<String> texts = AppRun.texts(tab.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains("No books on your shelf yet"));
        } finally {
            run.stop();
        }
    }

    /** The shelf's watch-ad banner (ShelfAdViewHolder) with a reward ready: the claim button, the points to claim and the reading task. */
    @Test
    public void watchAdBannerShowsAReadyReward() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            BookShelfActivity shelf = (BookShelfActivity) home.localActivityManager.getCurrentActivity();
            ViewStub stub = new ViewStub(shelf, R.layout.shelf_ad_layout);
            ((ViewGroup) shelf.findViewById(android.R.id.content)).addView(stub);
            ShelfAdViewHolder holder = new ShelfAdViewHolder(shelf, stub, null);
            ProtocolData.WatchVideoItem item = ProtocolData.getInstance().new WatchVideoItem();
            item.hasGetReward = true;
            item.canReceivePoints = 30;
            item.readTaskCondition = "Read for 10 minutes";
            holder.bind(item);
            assertTrue(AppRun.waitFor(() -> AppRun.texts(holder.contentView).containsAll(List.of("Read for 10 minutes", "+30 points", "Claim")), 5));
            assertEquals(View.VISIBLE, holder.rewardIcon.getVisibility());
            assertEquals(View.GONE, holder.coldPanel.getVisibility());
        } finally {
            run.stop();
        }
    }

    /** The colour drawn at the middle of the cover's upper half. */
    public static int coverColour(View cover) {
        Bitmap bitmap = Bitmap.createBitmap(cover.getWidth(), cover.getHeight(), Bitmap.Config.ARGB_8888);
        cover.draw(new Canvas(bitmap));
        return bitmap.getPixel(cover.getWidth() / 2, cover.getHeight() / 4);
    }

    /** A book deleted from the shelf leaves the account's cloud shelf too; the other book stays. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void deletedBookLeavesTheCloudShelf() throws Exception {
        AppRun run = AppRun.start();
        SignInTest.newProcess();
        try {
            Changdu home = (Changdu) run.launch();
            SignInTest.signIn(run, home, "reader@novelhost.example");
            NdActionExecutor.from(home).execute("ndaction:pushtoshelf(bookId=10002)");
            NdActionExecutor.from(home).execute("ndaction:pushtoshelf(bookId=10003)");
            home.switchTab(Changdu.TAB_IDS[0]);
            Activity shelf = home.localActivityManager.getCurrentActivity();
            View root = shelf.getWindow().getDecorView();
            View list = shelf.findViewById(R.id.shelf_list); // the shelf's books (its top can show a book's name too)
            assertTrue(AppRun.waitFor(() -> AppRun.texts(list).containsAll(List.of("Salt and Ember", "Letters to the Night Train")), 20));
            // each book's name is drawn in its cell
            assertTrue(SignInTest.find(list, "Salt and Ember").getGlobalVisibleRect(new Rect()));
            // and each cover shows its own picture, not the mask laid over it
            assertTrue(AppRun.waitFor(() -> {
                View salt = ((View) SignInTest.find(list, "Salt and Ember").getParent()).findViewById(R.id.shelf_cover);
                View letters = ((View) SignInTest.find(list, "Letters to the Night Train").getParent()).findViewById(R.id.shelf_cover);
                return salt != null && letters != null && coverColour(salt) != coverColour(letters); // looked up again while the shelf binds
            }, 10));
            // the shelf's top offers the books it lacks, side by side; a tap opens the one in front
            assertTrue(AppRun.waitFor(() -> shelf.findViewById(R.id.mul_books) != null && shelf.findViewById(R.id.mul_books).isShown(), 10));
            assertEquals(SignInTest.y(shelf.findViewById(R.id.book_top)), SignInTest.y(shelf.findViewById(R.id.book_middle)));
            AppRun.tap((View) shelf.findViewById(R.id.mul_books).getParent());
            assertEquals(BookDetailActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

            cell(list, "Salt and Ember").performLongClick();
            assertTrue(AppRun.waitFor(() -> shelf.findViewById(R.id.delete) != null, 5));
            shelf.findViewById(R.id.delete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
            assertTrue(AppRun.waitFor(() -> !AppRun.texts(list).contains("Salt and Ember"), 10));
            AppRun.settle(2);

            Activity favorites = SignInTest.action(run, home, "ndaction:favorite()");
            View page = favorites.getWindow().getDecorView();
            assertTrue(AppRun.waitFor(() -> AppRun.texts(page).contains("Letters to the Night Train"), 10));
            assertFalse(AppRun.texts(page).contains("Salt and Ember"));
        } finally {
            SignInTest.newProcess(); // no session left for the tests after this one
            for (BookShelfItem item : AppDBHelper.getBookShelfItemDao().queryAll()) {
                AppDBHelper.getBookShelfItemDao().deleteById(item._id); // nor books (the database outlives a test's app)
            }
            run.stop();
        }
    }

    /** A folder deleted from the shelf takes the books in it off the account's cloud shelf too; the other book stays. */
    @Test
    public void deletedFolderTakesItsBooksOffTheCloudShelf() throws Exception {
        AppRun run = AppRun.start();
        SignInTest.newProcess();
        try {
            Changdu home = (Changdu) run.launch();
            SignInTest.signIn(run, home, "reader@novelhost.example");
            NdActionExecutor.from(home).execute("ndaction:pushtoshelf(bookId=10002)");
            NdActionExecutor.from(home).execute("ndaction:pushtoshelf(bookId=10003)");
            home.switchTab(Changdu.TAB_IDS[0]);
            BookShelfActivity shelf = (BookShelfActivity) home.localActivityManager.getCurrentActivity();
            View root = shelf.getWindow().getDecorView();
            View list = shelf.findViewById(R.id.shelf_list); // the shelf's books (its top can show a book's name too)
            assertTrue(AppRun.waitFor(() -> AppRun.texts(list).containsAll(List.of("Salt and Ember", "Letters to the Night Train")), 20));
            // one book goes into a new folder, named on its own page
            cell(list, "Salt and Ember").performLongClick();
            assertTrue(AppRun.waitFor(() -> shelf.findViewById(R.id.move) != null, 5));
            shelf.findViewById(R.id.move).performClick();
            assertTrue(AppRun.waitFor(() -> SignInTest.find(root, "New folder") != null, 5));
            Activity name = SignInTest.tap(run, SignInTest.find(root, "New folder"));
            ((EditText) name.findViewById(R.id.et_name)).setText("Finished");
            SignInTest.find(name.getWindow().getDecorView(), "Save").performClick();
            shelf.onActivityResult(BookshelfEditHelper.REQUEST_FOLDER_NAME, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
            assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("Finished") && !AppRun.texts(list).contains("Salt and Ember"), 10));

            cell(list, "Finished").performLongClick();
            assertTrue(AppRun.waitFor(() -> shelf.findViewById(R.id.delete) != null, 5));
            shelf.findViewById(R.id.delete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
            assertTrue(AppRun.waitFor(() -> !AppRun.texts(list).contains("Finished"), 10));
            AppRun.settle(2);

            Activity favorites = SignInTest.action(run, home, "ndaction:favorite()");
            View page = favorites.getWindow().getDecorView();
            assertTrue(AppRun.waitFor(() -> AppRun.texts(page).contains("Letters to the Night Train"), 10));
            assertFalse(AppRun.texts(page).contains("Salt and Ember"));
        } finally {
            SignInTest.newProcess(); // no session left for the tests after this one
            for (BookShelfItem item : AppDBHelper.getBookShelfItemDao().queryAll()) {
                AppDBHelper.getBookShelfItemDao().deleteById(item._id); // nor books (the database outlives a test's app)
            }
            run.stop();
        }
    }

    /** The cell of the shelf's list that shows the name. */
    private static View cell(View list, String name) {
        View cell = SignInTest.find(list, name);
        while (cell.getTag(R.id.style_click_wrap_data) == null) {
            cell = (View) cell.getParent();
        }
        return cell;
    }
}
