package com.tormelin.realvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookread.text.ReaderTest;
import com.tormelin.home.Changdu;
import com.tormelin.pay.shop.CoinShopActivity;
import com.tormelin.realvoice.service.VoiceManagerService;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.ndaction.ToVoicePlayer;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The audiobook player, reached by the tovoiceplayer link of a catalogue book. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class RealVoiceTest {
    @Test
    public void playerShowsBookAndChapters() throws Exception {
        AppRun run = AppRun.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
            // Robolectric starts and binds no service by itself: the bind gets the service's own
            // binder, and the service is handed the intent that the page starts it with.
            Intent bind = new Intent(app, VoiceManagerService.class);
            VoiceManagerService service = Robolectric.buildService(VoiceManagerService.class, bind).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, VoiceManagerService.class), service.onBind(bind));
            Changdu home = (Changdu) run.launch();
            Activity shelf = home.localActivityManager.getCurrentActivity();
            play(run, shelf, service, "10001", "The Lighthouse Keeper's Ledger", "Mara Quill", 8, "The Ledger", "The Harbourmaster", "The Fog Bell");
            play(run, shelf, service, "10004", "The Quiet Orbit", "Idris Vale", 12, "Relay Seven", "Seven Days Late", "The Long Road");
        } finally {
            run.stop();
        }
    }

    /**
     * Left while it plays (the home key stops the page), the player's notification names the book
     * and the chapter within a notification's height; its pause button, tapped where drawn, pauses.
     */
    private static void leaveWhilePlaying(Activity page, VoiceManagerService service, String title, String chapter) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)); // not on Wi-Fi: listen anyway
        assertTrue(AppRun.waitFor(service.player::isPlaying, 10));
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(page);
        Notification notice = shadowOf(service).getLastForegroundNotification();
        int height = app.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
        FrameLayout bar = new FrameLayout(app);
        bar.addView(notice.contentView.apply(app, bar), FrameLayout.LayoutParams.MATCH_PARENT, height);
        app.getSystemService(WindowManager.class).addView(bar, new WindowManager.LayoutParams());
        AppRun.settle(1);
        for (String text : new String[]{title, chapter}) {
            TextView shown = (TextView) ReaderTest.find(bar, text);
            int[] at = new int[2];
            shown.getLocationInWindow(at);
            assertTrue(text + " at " + at[1], shown.getHeight() >= shown.getLineHeight() && at[1] + shown.getHeight() <= height);
        }
        AppRun.tap(bar.findViewById(R.id.btn_play));
        assertTrue(AppRun.waitFor(() -> !service.player.isPlaying(), 10));
        app.getSystemService(WindowManager.class).removeView(bar);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(page);
    }

    /**
     * Opens the book's player from the shelf, taps Previous on its first chapter (nothing before it),
     * then Next twice, each chapter named on the page: the chapter list stays the book's four
     * chapters; a paid chapter asks its price, which the account's coins (none) don't reach; the
     * list opens over the player, its rows named.
     */
    private static void play(AppRun run, Activity shelf, VoiceManagerService service, String bookId, String title, String author, int price, String... names) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(NdActionExecutor.from(shelf).execute(ToVoicePlayer.buildPlayerUrl(bookId, 1)));
        Activity page = run.open(shadowOf(app).getNextStartedActivity());
        assertTrue(String.valueOf(page), page instanceof RealVoiceActivity);
        Intent started = shadowOf(app).getAllStartedServices().stream()
                .filter(i -> bookId.equals(i.getStringExtra(RealVoiceActivity.bookIdKey))).findFirst().get();
        service.onStartCommand(started, 0, 1);
        AppRun.waitFor(() -> AppRun.texts(page.getWindow().getDecorView()).contains(title), 15);
        List<String> texts = AppRun.texts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(title));
        assertTrue(texts.toString(), texts.contains(author));
        assertEquals(4, service.pandaChapters.size()); // the audio edition's chapters
        AppRun.tap(page.findViewById(R.id.voice_pre)); // no chapter before the first
        assertEquals(1, service.chapterIndex);
        TextView name = page.findViewById(R.id.chapter_name); // the chapter played is named
        assertEquals(names[0], name.getText().toString());
        leaveWhilePlaying(page, service, title, names[0]);
        for (int chapter = 2; chapter <= 3; chapter++) {
            AppRun.tap(page.findViewById(R.id.voice_next));
            Dialog prompt = ShadowDialog.getLatestDialog();
            if (prompt instanceof AlertDialog && prompt.isShowing()) { // not on Wi-Fi: the user listens anyway
                ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            int expected = chapter;
            AppRun.waitFor(() -> service.chapterIndex == expected, 5);
            assertEquals(expected, service.chapterIndex);
            assertEquals(names[chapter - 1], name.getText().toString());
        }
        assertEquals(4, service.pandaChapters.size());
        // the paid chapter asks its price; bought with no coins held, the server says they fall short and the top-up opens
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(ask.getWindow().getDecorView()).toString(), ask.isShowing() && AppRun.texts(ask.getWindow().getDecorView()).contains("Price: " + price + " coins"));
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        ShadowToast.reset();
        AppRun.tap(ask.findViewById(R.id.button2));
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10);
        assertEquals("Not enough coins", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 10));
        assertEquals(CoinShopActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // the chapter list opens over the player and shows the chapters
        AppRun.tap(page.findViewById(R.id.content));
        Activity list = run.open(shadowOf(app).getNextStartedActivity());
        assertTrue(String.valueOf(list), list instanceof VoiceBookCategoryActivity);
        assertTrue(AppRun.waitFor(() -> ((ListView) list.findViewById(R.id.chapterList)).getChildCount() == 4, 10));
        assertTrue(AppRun.texts(list.findViewById(R.id.chapterList)).containsAll(List.of(names))); // each row named
        list.finish();
        page.finish();
    }
}
