/*
 * Opens the phone subscription page through its static start and checks that it loaded the
 * subscribe URL, then presses back with cookies set on that URL. With order_state 0 the page
 * finishes with RESULT_CANCELED, and with order_state 1 it returns RESULT_OK. A download its web
 * view starts with an https link is handed to the system as a view intent carrying that link.
 */
package com.tormelin.download.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.zone.sessionmanage.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone subscription page: it opens the subscription host, and on leaving reads back the order its cookies tell. */
@RunWith(RobolectricTestRunner.class)
public class UnionProxyTest {
    /**
     * Shared by both tests: starts the page, takes the started activity through SignInTest.next
     * and checks the URL its web view last loaded.
     */
    static Activity open(AppRun run, Activity home) throws Exception {
        UnionProxyViewActivity.start(home);
        Activity page = SignInTest.next(run);
        assertTrue(String.valueOf(page), page instanceof UnionProxyViewActivity);
        assertEquals(DownloadUrlManager.SUBSCRIBE_URL, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        return page;
    }

    @Test
    public void leavingReportsTheSubscribedOrder() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            // an order still pending: the page closes with no result
            Activity page = open(run, home);
            // A phone number alone does not give a result; order_state 0 still counts as pending.
            CookieManager.getInstance().setCookie(DownloadUrlManager.SUBSCRIBE_URL, "phonenum=13800000000; order_state=0");
            // A back key-down is delivered straight to onKeyDown.
            page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(page.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
            // A new page for the second case; setting order_state=1 on the same URL replaces the
            // earlier value of that cookie.
            page = open(run, home);
            CookieManager.getInstance().setCookie(DownloadUrlManager.SUBSCRIBE_URL, "order_state=1");
            page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        } finally {
            run.stop();
        }
    }

    @Test
    public void anHttpsDownloadGoesToTheSystem() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity page = open(run, run.launch());
            String url = "https://novelhost.example/app.apk";
            // The listener is called as the web view would call it. The intent it starts is
            // checked only for its action and link.
            shadowOf((WebView) page.findViewById(R.id.webview)).getDownloadListener()
                    .onDownloadStart(url, "", "", "application/vnd.android.package-archive", 1);
            Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The page starts a plain ACTION_VIEW intent whose data is exactly the download link.
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        } finally {
            run.stop();
        }
    }
}
