package com.tormelin.bookread.text;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookread.text.textpanel.ChargeBuyNowDialog;
import com.tormelin.frame.dialogfragment.BaseDialogFragment;
import com.tormelin.returnpush.ReturnPushCoinDialog;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.ndaction.ReadOnlineNdAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Leaving the reader at a pay wall offers what its code chooses. */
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

    /**
     * With the coins to buy it, a chapter not bought that the pages turn into is reloaded once as its wall,
     * and leaving it offers to buy it now; the offer's button orders it through Google Play with the chapter's pay link.
     */
    @Test
    public void leavingPayWallWithEnoughCoinsOffersBuyNow() throws Exception {
        AppRun run = AppRun.start();
        try {
            ReflectionHelpers.setField(BookSocialTest.account(), "coins", 20);
            String[][] books = {{"bookid=10002&name=Salt,chapterindex=1", "This chapter costs 10 coins", "Buy for 10 coins", "\"PayLink\":\"https://res.novelhost.example/chapter.aspx?bookid=10002&chapterid=2&buy=1\""},
                    {"bookid=10003&name=Letters,chapterindex=2", "This chapter costs 6 coins", "Buy for 6 coins", "\"PayLink\":\"https://res.novelhost.example/chapter.aspx?bookid=10003&chapterid=3&buy=1\""}};
            Activity home = run.launch();
            for (String[] book : books) {
                ReadOnlineNdAction.pendingSince = 0;
                TextViewerActivity reader = ReaderTest.read(run, book[0]);
                for (int i = 0; i < 20 && find(reader.getWindow().getDecorView(), book[1]) == null; i++) {
                    ReaderTest.tap(reader.textDraw, 0.9f, 0.5f);
                    AppRun.settle(1);
                }
                assertTrue(AppRun.waitFor(() -> reader.returnPushDataHelper.chargeResponse != null && reader.returnPushDataHelper.pushResponse != null, 20));
                ReaderTest.pressBack(reader);
                assertTrue(AppRun.waitFor(reader.returnDialogHelper::isDialogShowing, 15));
                BaseDialogFragment offer = reader.returnDialogHelper.getDialogFragment();
                assertTrue(String.valueOf(offer), offer instanceof ChargeBuyNowDialog);
                assertTrue(AppRun.texts(offer.getDialog().getWindow().getDecorView()).contains(book[2]));
                while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                }
                AppRun.tap(offer.getDialog().findViewById(R.id.btn_buy));
                Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertTrue(String.valueOf(order), order != null && order.getComponent().getClassName().endsWith("GooglePlayPay"));
                assertTrue(String.valueOf(order.getExtras()), String.valueOf(order.getExtras()).contains(book[3]));
                // the back key on the offer does nothing; its close, drawn as a picture, closes it and leaves the reader open
                offer.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                ImageView close = offer.getDialog().findViewById(R.id.close);
                assertTrue(offer.getDialog().isShowing() && close.getDrawable() != null);
                AppRun.tap(close);
                assertFalse(reader.returnDialogHelper.isDialogShowing() || reader.isFinishing());
                reader.finish();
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
