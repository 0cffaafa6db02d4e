package com.tormelin.bookshelf.usergrade;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tormelin.AppRun;
import com.tormelin.home.Changdu;
import com.tormelin.home.newmenu.HeadGridLinearLayout;
import com.tormelin.zone.CDWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Messages and customer service: the side menu's help entry. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void helpMenuOpensFaqPage() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            home.onGridItemClick(HeadGridLinearLayout.MENU_HELP);
            Activity page = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(page.getClass().getName(), page instanceof CDWebViewActivity);
            WebView web = webView(page.getWindow().getDecorView());
            assertNotNull(web);
            String url = shadowOf(web).getLastLoadedUrl();
            assertTrue(url, url != null && url.startsWith("https://www.novelhost.example/help.html"));
        } finally {
            run.stop();
        }
    }
}
