package com.tormelin.bookread.text;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.frame.dialogfragment.BaseDialogFragment;
import com.tormelin.returnpush.ReturnPushCoinDialog;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.ndaction.ReadOnlineNdAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 20: leaving the reader at a pay wall offers what its code chooses. */
@RunWith(RobolectricTestRunner.class)
public class ExitReadingTest {
    /** Opens the chapter with the readonline link, until its pay wall shows, and leaves it by the back key. */
    private static TextViewerActivity leaveAtPayWall(AppRun run, Activity home, String args, String wall) throws Exception {
        ReadOnlineNdAction.pendingSince = 0;
        NdActionExecutor.from(home).execute("ndaction:readonline(" + ReaderTest.API + "?actionid=1007&" + args + ")");
        assertTrue(AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 40));
        TextViewerActivity reader = (TextViewerActivity) run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(AppRun.waitFor(() -> find(reader.getWindow().getDecorView(), wall) != null, 30));
        // the exit offers' answers (400265, and 200186 for a locked chapter) come while the wall shows
        assertTrue(AppRun.waitFor(() -> reader.returnPushDataHelper.chargeResponse != null && reader.returnPushDataHelper.pushResponse != null, 20));
        ReaderTest.pressBack(reader);
        assertTrue(AppRun.waitFor(() -> reader.returnDialogHelper.getDialogFragment() != null, 15));
        return reader;
    }

    /**
     * Leaving a chapter not bought while the coins fall short offers the cheapest coin pack that covers its price;
     * back on the offer does nothing, its close closes it, and the next back key leaves the book.
     */
    @Test
    public void leavingPayWallWithTooFewCoinsOffersCoinPack() throws Exception {
        AppRun run = AppRun.start();
        try {
            String[][] walls = {{"bookid=10002&name=Salt,chapterindex=2", "This chapter costs 10 coins"},
                    {"bookid=10003&name=Letters,chapterindex=3", "This chapter costs 6 coins"}};
            Activity home = run.launch();
            for (String[] wall : walls) {
                TextViewerActivity reader = leaveAtPayWall(run, home, wall[0], wall[1]);
                BaseDialogFragment offer = reader.returnDialogHelper.getDialogFragment();
                assertTrue(String.valueOf(offer), offer instanceof ReturnPushCoinDialog);
                assertTrue(AppRun.waitFor(reader.returnDialogHelper::isDialogShowing, 10));
                assertTrue(AppRun.texts(offer.getDialog().getWindow().getDecorView()).contains("Leaving so soon? A pack to read on"));
                // the offer's coin count lies clear of its left edge
                int[] at = new int[2];
                find(offer.getDialog().getWindow().getDecorView(), "99").getLocationInWindow(at);
                assertTrue(String.valueOf(at[0]), at[0] > 0);
                offer.getDialog().onBackPressed();
                assertTrue(offer.getDialog().isShowing());
                assertFalse(reader.isFinishing());
                AppRun.tap(offer.getDialog().findViewById(R.id.iv_close));
                assertFalse(reader.returnDialogHelper.isDialogShowing() || reader.isFinishing());
                Thread.sleep(1000); // the reader takes one back key a second of the wall clock
                ReaderTest.pressBack(reader);
                assertTrue(AppRun.waitFor(reader::isFinishing, 10));
            }
        } finally {
            run.stop();
        }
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
