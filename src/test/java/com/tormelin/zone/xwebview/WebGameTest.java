package com.tormelin.zone.xwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookread.text.BookSocialTest;
import com.tormelin.finder.FindTest;
import com.tormelin.home.Changdu;
import com.tormelin.share.ShareDownUpActivity;
import com.tormelin.zone.ShowInfoBrowserActivity;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.sessionmanage.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** A jumpwebgame link opens the game page, its url signed with the key the server keeps for the game; its Profile opens the account's info page. */
@RunWith(RobolectricTestRunner.class)
public class WebGameTest {
    static String link(int game, String name) {
        return "ndaction:jumpwebgame(12," + name + "," + game + ",https%3A%2F%2Fgames.novelhost.example%2Fg" + game
                + "%2F,1,com.game" + game + ",0,com.game" + game + ")";
    }

    static String pageUrl(Activity page) {
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webView1)).getChildAt(0);
        return shadowOf(web).getLastLoadedUrl();
    }

    /** Runs the link from the page and follows the activity it starts once its request has been answered. */
    static Activity jump(AppRun run, Activity from, String link) throws Exception {
        NdActionExecutor.from(from).execute(link);
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5);
        return SignInTest.next(run);
    }

    /** Calls a method of the page's JS object as its script does, from another thread: only one marked @JavascriptInterface. */
    static void js(Object bridge, String name, Object... args) throws Exception {
        for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.isAnnotationPresent(JavascriptInterface.class)) {
                Thread t = new Thread(() -> ReflectionHelpers.callInstanceMethod(bridge, name, ReflectionHelpers.ClassParameter.fromComponentLists(m.getParameterTypes(), args)));
                t.start();
                t.join();
                AppRun.settle(1);
                return;
            }
        }
        throw new AssertionError("the page's script can't call " + name);
    }

    /** The button of a shown dialog: the home page's own popups may come up over the game's dialog while the game runs. */
    static android.view.View button(String text) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            android.view.View button = dialog.isShowing() ? SignInTest.find(dialog.getWindow().getDecorView(), text) : null;
            if (button != null) {
                return button;
            }
        }
        return null;
    }

    @Test
    public void linkOpensSignedGamePage() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            // a link without its game's fields opens nothing
            assertFalse(jump(run, home, "ndaction:jumpwebgame(12)") instanceof XBrowserActivity);
            BookSocialTest.signIn();
            home = SignInTest.restart(run); // the start refreshes the account (its info page)
            for (int game : new int[] {7, 8}) {
                Activity page = jump(run, home, link(game, game == 7 ? "Fox Runner" : "Star Jump"));
                assertTrue(String.valueOf(page), page instanceof XBrowserActivity);
                assertTrue(AppRun.waitFor(() -> pageUrl(page) != null, 10));
                String url = pageUrl(page);
                assertTrue(url, url.startsWith("https://games.novelhost.example/g" + game + "/?sid="));
                assertTrue(url, url.contains("&uid=880001&") && url.matches(".*&sign=[0-9a-fA-F]{32}$"));
                assertEquals(game == 7 ? "Fox Runner" : "Star Jump", ((XBrowserActivity) page).gameInfo.gameName);
                // the floating ball opens the game menu
                page.findViewById(R.id.ll_suspend_btn).performClick();
                assertEquals("[Refresh, Add to home screen, Close, Profile]",
                        AppRun.texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).toString());
                // the game shares through the page's "reader" object: the share page opens
                WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webView1)).getChildAt(0);
                js(shadowOf(web).getJavascriptInterface("reader"), "shareGame", "com.game" + game, "Play with me", "", "", url);
                assertEquals(ShareDownUpActivity.class.getName(), shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());
                // the menu's Profile (Stay keeps the game), or the page's centre tap, then leaving: the account's info page
                if (game == 7) {
                    AppRun.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_suspend_center));
                    assertTrue(AppRun.waitFor(() -> button("Stay") != null, 10));
                    AppRun.tap(button("Stay"));
                    assertFalse(page.isFinishing());
                    AppRun.tap(page.findViewById(R.id.ll_suspend_btn));
                    AppRun.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_suspend_center));
                } else {
                    js(shadowOf(web).getJavascriptInterface("reader"), "triggerCenterClick");
                }
                while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                }
                assertTrue(AppRun.waitFor(() -> button("OK") != null, 10));
                AppRun.tap(button("OK"));
                Activity info = SignInTest.next(run);
                assertTrue(String.valueOf(info), info instanceof ShowInfoBrowserActivity);
                assertTrue(AppRun.waitFor(() -> FindTest.webView(info.getWindow().getDecorView()) != null, 10));
                String infoUrl = shadowOf(FindTest.webView(info.getWindow().getDecorView())).getLastLoadedUrl();
                assertTrue(infoUrl, infoUrl.startsWith("https://res.novelhost.example/userinfo.html?") && infoUrl.contains("&userid=880001&"));
                info.finish();
            }
        } finally {
            run.stop();
        }
    }
}
