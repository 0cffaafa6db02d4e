/*
 * Robolectric tests of the help entry, a conversation with customer service, and blocking and
 * reporting users from a chat. Each test starts a run and launches home, reaches its pages through
 * the side menu, ndaction strings or the Me tab, and opens the started activities itself from
 * Robolectric's recorded intents. Messages sent in a chat are checked again later in the Messages
 * list within the same run. resendShown walks a view tree to find a visible resend mark. The
 * blocklist test uses native graphics and a fixed screen size so that on-screen positions and
 * drawn backgrounds can be measured.
 */
package com.tormelin.bookshelf.usergrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookread.text.ReaderTest;
import com.tormelin.db.AppDBHelper;
import com.tormelin.finder.FindTest;
import com.tormelin.home.Changdu;
import com.tormelin.home.newmenu.HeadGridLinearLayout;
import com.tormelin.zone.CDWebViewActivity;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.sessionmanage.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Messages and customer service: the side menu's help entry, a conversation with the service and the Messages list. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * The help item is expected to open the FAQ page in the app's web view.
     */
    @Test
    public void helpMenuOpensFaqPage() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            // Calls the grid handler with the help item's id, as a tap on the side menu would.
            home.onGridItemClick(HeadGridLinearLayout.MENU_HELP);
            Activity page = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(page.getClass().getName(), page instanceof CDWebViewActivity);
            WebView web = FindTest.webView(page.getWindow().getDecorView());
            assertNotNull(web);
            // ShadowWebView records the last URL given to loadUrl, so no network is needed to
            // check it.
            String url = shadowOf(web).getLastLoadedUrl();
            // Only the prefix is compared, so query parameters may follow the page path.
            assertTrue(url, url != null && url.startsWith("https://www.novelhost.example/help.html"));
        } finally {
            run.stop();
        }
    }

    /** Whether a message under v shows its resend mark (sending failed). */
    static boolean resendShown(View v) {
        // A hidden view hides its whole subtree, so none of its children are searched; a visible
        // btn_send inside a GONE row gives false.
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The instanceof test in the loop condition makes leaf views skip the loop.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (resendShown(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        // A visible view counts only if it is the resend button itself; its children have already
        // been searched.
        return v.getId() == R.id.btn_send;
    }

    /** Two messages sent to the service show as sent in the conversation, the last one in the Messages list; an empty one is not sent. */
    @Test
    public void feedbackMessagesAreSentAndListed() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            // The sender name Service given here is what the Messages list must show at the end of
            // the test.
            NdActionExecutor.from(home).execute("ndaction:toumengfeedback(Service," + SamsDetailPresenter.SAM_UID + ",https://img.novelhost.example/avatar/service.png)");
            Activity talk = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(talk.getClass().getName(), talk instanceof SamsDetailActivity);
            // the service's hot questions are offered
            assertTrue(AppRun.waitFor(() -> AppRun.texts(talk.getWindow().getDecorView()).contains("How do I top up coins?"), 10));
            // side by side, the new one marked by a drawn dot; the second, and the third after a swipe, tapped where drawn, are sent
            androidx.recyclerview.widget.RecyclerView tips = talk.findViewById(R.id.quick_tips);
            // The dot is looked up in the question's parent, so it belongs to the same tip item.
            View dot = ((View) ReaderTest.find(tips, "How do I top up coins?").getParent()).findViewById(R.id.red);
            // isShown needs the dot and all its ancestors visible, and a non-null background means
            // something is drawn for it.
            assertTrue(dot.isShown() && dot.getBackground() != null);
            for (String question : List.of("Why is a chapter locked?", "How do I get bonus coins?")) {
                AppRun.tap(ReaderTest.find(tips, question));
                assertTrue(question, AppRun.waitFor(() -> AppRun.texts(talk.findViewById(R.id.lv_more)).contains(question), 10));
                // Scrolling to position 2 brings the third tip on screen before the next tap;
                // settle lets the list lay out again.
                tips.scrollToPosition(2);
                AppRun.settle(1);
            }
            EditText input = talk.findViewById(R.id.sms_edit);
            // The send button's label must match its string resource.
            assertEquals(talk.getString(R.string.btn_send_1), ((TextView) talk.findViewById(R.id.btn_send_1)).getText().toString());
            for (String text : List.of("Where is chapter 3?", "Thanks for the answer")) {
                input.setText(text);
                AppRun.tap(talk.findViewById(R.id.btn_send_1));
                assertTrue(AppRun.waitFor(() -> AppRun.texts(talk.getWindow().getDecorView()).contains(text), 10));
                // Lets pending work run before the next message is typed.
                AppRun.settle(2);
            }
            // A single space is enough to disable the button, so whitespace counts as an empty
            // message.
            input.setText(" "); // a blank message can't be sent
            assertFalse(talk.findViewById(R.id.btn_send_1).isEnabled());
            // No resend mark anywhere means neither sent message failed.
            assertFalse(resendShown(talk.getWindow().getDecorView()));
            // the picture button offers the camera and the gallery; the gallery opens the picker
            AppRun.tap(talk.findViewById(R.id.image_pick));
            // The latest dialog is the picture chooser opened by the tap.
            View choices = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertTrue(AppRun.texts(choices).containsAll(List.of("Send a picture", "Take a photo", "Choose from gallery")));
            AppRun.tap(choices.findViewById(R.id.ly_from_gallery));
            // The gallery choice only starts an ACTION_PICK intent; it is read from the recorded
            // intents and not opened.
            assertEquals(Intent.ACTION_PICK, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
            // Closes the conversation before the Me tab is opened.
            talk.finish();

            home.switchTab(Changdu.TAB_IDS[4]);
            Activity me = home.getLocalActivityManager().getCurrentActivity();
            AppRun.waitFor(() -> me.findViewById(R.id.message_group) != null, 10);
            AppRun.tap(me.findViewById(R.id.message_group));
            Activity list = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            // The row must show both the sender's name and the last message sent.
            assertTrue(AppRun.waitFor(() -> AppRun.texts(list.getWindow().getDecorView()).containsAll(List.of("Service", "Thanks for the answer")), 10));
        } finally {
            run.stop();
        }
    }

    /**
     * In a user's chat, Add to blocklist blocks the user and Report is acknowledged; a user the server doesn't know is
     * neither. The Messages list names both senders on clear rows, and its blocklist (41004) shows the user blocked on
     * a new install, who is then unblocked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void usersAreBlockedAndReported() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            // Each entry carries on the talk action's arguments after the user id; only the first
            // one is treated as known.
            for (String user : List.of("880001,nick=Reader", "880099,nick=Nobody")) {
                boolean known = user.endsWith("Reader");
                Activity chat = SignInTest.action(run, home, "ndaction:talk(userid=" + user + ")");
                ((EditText) chat.findViewById(R.id.sms_edit)).setText("Hello");
                AppRun.tap(chat.findViewById(R.id.btn_send_1));
                // The text of this view switches between the two blocklist labels.
                TextView blank = chat.findViewById(R.id.blank);
                // Clears any toast left from sending, so only a toast from this tap can satisfy
                // the wait.
                ShadowToast.reset();
                AppRun.tap(blank);
                // A known user becomes blocked, so the label turns into Remove. An unknown user
                // keeps Add and gets the No such user toast.
                String label = known ? "Remove from blocklist" : "Add to blocklist";
                assertTrue(AppRun.waitFor(() -> label.equals(blank.getText().toString())
                        && (known || "No such user".equals(ShadowToast.getTextOfLatestToast())), 10));
                // the user's name, the title, starts at the left and ends before the blocklist button
                TextView title = (TextView) SignInTest.find(chat.findViewById(R.id.navigationBar), known ? "Reader" : "Nobody");
                int[] at = new int[2], button = new int[2];
                title.getLocationInWindow(at);
                blank.getLocationInWindow(button);
                // The view's left x plus its left padding plus the right edge of the first line
                // gives where the title text ends in the window. That point must be left of the
                // button's left x.
                assertTrue(at[0] + title.getTotalPaddingLeft() + title.getLayout().getLineRight(0) < button[0]);
                // Reset again, so the report answer is a new toast.
                ShadowToast.reset();
                AppRun.tap(SignInTest.find(chat.getWindow().getDecorView(), "Report"));
                String answer = known ? "Thanks, we received your report on Reader" : "No such user";
                assertTrue(AppRun.waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()), 10));
                chat.finish();
            }
            // With the local blocklist emptied, the list page has to take the blocked state from
            // the server.
            AppDBHelper.getBlankInfoDao().deleteAll(); // a new install: the blocklist comes from the server

            home.switchTab(Changdu.TAB_IDS[4]);
            Activity me = home.getLocalActivityManager().getCurrentActivity();
            AppRun.waitFor(() -> me.findViewById(R.id.message_group) != null, 10);
            AppRun.tap(me.findViewById(R.id.message_group));
            Activity list = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            View rows = list.findViewById(R.id.lv_more);
            assertTrue(AppRun.waitFor(() -> AppRun.texts(rows).containsAll(List.of("Reader", "Nobody")), 10));
            // Lets the rows finish layout before their widths and backgrounds are read.
            AppRun.settle(2);
            View reader = SignInTest.find(rows, "Reader");
            for (View name : List.of(reader, SignInTest.find(rows, "Nobody"))) {
                // A positive width means the name was laid out.
                assertTrue(name.getWidth() > 0);
                View row = name;
                // Climbs from the name view to the row that is a direct child of the list.
                while (row.getParent() != rows) {
                    row = (View) row.getParent();
                }
                Bitmap drawn = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                row.getBackground().setBounds(0, 0, 1, 1);
                row.getBackground().draw(new Canvas(drawn));
                // The row background is drawn into one pixel, and alpha 0 means the row is
                // transparent there.
                assertEquals(0, Color.alpha(drawn.getPixel(0, 0)));
            }
            // Drains the recorded intents, so the next recorded start is the chat that tapping the
            // Reader row opens.
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            }
            AppRun.tap(reader);
            Activity chat = SignInTest.next(run);
            TextView blank = chat.findViewById(R.id.blank);
            // The blocked state fetched from the server shows on this chat's button.
            assertTrue(AppRun.waitFor(() -> "Remove from blocklist".equals(blank.getText().toString()), 10));
            AppRun.tap(blank);
            // Tapping again unblocks, and the label goes back to Add.
            assertTrue(AppRun.waitFor(() -> "Add to blocklist".equals(blank.getText().toString()), 10));
        } finally {
            run.stop();
        }
    }
}
