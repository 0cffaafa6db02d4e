package com.tormelin.recommend;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.AppRun;
import com.tormelin.home.Changdu;
import com.tormelin.zone.novelzone.ChapterCatalogTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityGroup;

/** Job 36: the sheet of recommended books that the shelf or store offers after a while unread. */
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
