/*
 * Launches the app, switches home to its third tab and checks that the activity hosted there holds
 * a WebView whose last loaded URL starts with the find_url string resource. A recursive search
 * finds that WebView in the tab's view tree, and the assertion polls for up to ten seconds because
 * the load only happens once the tab has settled.
 */
package com.tormelin.finder;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.home.Changdu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The discover tab, a web page (find_url) inside home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class FindTest {
    /**
     * Depth-first, children in index order: returns the view itself if it is a WebView, else the
     * first one found below it, else null.
     */
    public static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        // The instanceof test runs before each cast, so a leaf that is not a ViewGroup ends the
        // loop at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    @Test
    public void discoverTabLoadsFindPage() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            home.switchTab(Changdu.TAB_IDS[2]);
            AppRun.settle(3);
            FindActivity find = (FindActivity) home.getLocalActivityManager().getCurrentActivity();
            WebView web = webView(find.getWindow().getDecorView());
            String url = find.getString(R.string.find_url);
            // String.valueOf turns a not-yet-loaded null URL into "null", so startsWith keeps
            // polling instead of throwing.
            assertTrue(AppRun.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith(url), 10));
        } finally {
            run.stop();
        }
    }
}
