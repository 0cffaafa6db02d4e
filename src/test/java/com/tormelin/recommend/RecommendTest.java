package com.tormelin.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.home.Changdu;
import com.tormelin.zone.novelzone.ChapterCatalogTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityGroup;

/** The sheet of recommended books that the shelf or store offers after a while unread. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class RecommendTest {
    static RecommendDialog sheet(FragmentActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecommendDialog && ((RecommendDialog) f).getDialog() != null) {
                return (RecommendDialog) f;
            }
        }
        return null;
    }

    @Test
    public void recommendSheetOpensOnShelf() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            FragmentActivity shelf = (FragmentActivity) home.getLocalActivityManager().getCurrentActivity();
            // Robolectric's ActivityGroup answers getCurrentActivity from its shadow: the tab shown
            ((ShadowActivityGroup) Shadow.extract(home)).setCurrentActivity(shelf);
            // the sheet comes after the configured unread time (300: 60 s)
            assertTrue(AppRun.waitFor(() -> sheet(shelf) != null, 75));
            assertTrue(sheet(shelf).getDialog().isShowing());
            assertTrue(AppRun.texts(sheet(shelf).getDialog().getWindow().getDecorView()).contains("Read now"));
            // the current book's cover stands in the middle, the next one (shrunk to 0.59) beside it on the screen
            ViewPager2 pager = sheet(shelf).getDialog().findViewById(R.id.mulit_book_pager);
            RecyclerView pages = (RecyclerView) pager.getChildAt(0);
            View cover = pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.findViewById(R.id.book_cover);
            View next = pages.findViewHolderForAdapterPosition(pager.getCurrentItem() + 1).itemView.findViewById(R.id.book_cover);
            int[] at = new int[2], beside = new int[2];
            cover.getLocationInWindow(at);
            next.getLocationInWindow(beside);
            int width = cover.getRootView().getWidth();
            assertTrue(at[0] + " " + cover.getWidth(), Math.abs(at[0] + cover.getWidth() / 2 - width / 2) < 10);
            assertTrue(beside[0] + " " + at[0], Math.abs(beside[0] - at[0]) >= cover.getWidth() * 0.59f && beside[0] >= 0 && beside[0] < width);
            // a tap on the book beside brings it to the middle
            int current = pager.getCurrentItem();
            AppRun.tap(next);
            assertEquals(current + 1, pager.getCurrentItem());
        } finally {
            run.stop();
        }
    }

    /** A page opened over home (the chapter catalogue, with its download) gets no sheet: it belongs to the shelf and store. */
    @Test
    public void recommendSheetKeepsOffPagesOverHome() throws Exception {
        AppRun run = AppRun.start();
        try {
            ChapterCatalogTest.openCatalog(run);
            FragmentActivity shelf = (FragmentActivity) Changdu.instance.getLocalActivityManager().getCurrentActivity();
            AppRun.settle(75);
            assertNull(sheet(shelf));
        } finally {
            run.stop();
        }
    }
}
