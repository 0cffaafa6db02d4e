package com.tormelin.bookread.text;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.AppRun;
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
    private static TextViewerActivity leaveAtPayWall(AppRun run, String args, String wall) throws Exception {
        Activity home = run.launch();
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

    /** Leaving a chapter not bought while the coins fall short offers the cheapest coin pack that covers its price. */
    @Test
    public void leavingPayWallWithTooFewCoinsOffersCoinPack() throws Exception {
        AppRun run = AppRun.start();
        try {
            TextViewerActivity reader = leaveAtPayWall(run, "bookid=10002&name=Salt,chapterindex=2", "This chapter costs 10 coins");
            assertTrue(String.valueOf(reader.returnDialogHelper.getDialogFragment()), reader.returnDialogHelper.getDialogFragment() instanceof ReturnPushCoinDialog);
            assertFalse(reader.isFinishing());
            // the offer's coin count lies clear of its left edge
            androidx.fragment.app.DialogFragment offer = (androidx.fragment.app.DialogFragment) reader.returnDialogHelper.getDialogFragment();
            assertTrue(AppRun.waitFor(() -> offer.getDialog() != null && find(offer.getDialog().getWindow().getDecorView(), "99") != null, 15));
            int[] at = new int[2];
            find(offer.getDialog().getWindow().getDecorView(), "99").getLocationInWindow(at);
            assertTrue(String.valueOf(at[0]), at[0] > 0);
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
