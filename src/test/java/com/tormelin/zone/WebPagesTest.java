/*
 * Tests of in-app web pages, reached through an ndaction string, the settings screens or a direct
 * Intent, after AppRun has started and home has launched. Started activities are taken from the
 * shadow application's queue and opened with run.open. The WebView is checked through its
 * Robolectric shadow, using the last loaded URL and its WebViewClient. The client's callbacks are
 * called by hand to act out the user following links.
 */
package com.tormelin.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.finder.FindTest;
import com.tormelin.setting.SettingTest;
import com.tormelin.zone.ndaction.NdActionExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** In-app web pages. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    @Test
    public void inWebActionOpensPageInWebView() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            String url = "https://m.novelhost.example/help/faq.html";
            // The action wraps the page's URL in toinweb(...).
            NdActionExecutor.from(home).execute("ndaction:toinweb(" + url + ")");
            AppRun.settle(1);
            // getNextStartedActivity removes the intent from the shadow's queue, so each call
            // reads a later start.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(CDWebViewActivity.class.getName(), next.getComponent().getClassName());
            Activity web = run.open(next);
            WebView view = FindTest.webView(web.getWindow().getDecorView());
            // startsWith allows the loaded URL to carry more after the given one.
            assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(url));

            // the user follows a link in the page; the page's reload reloads that page
            String contact = "https://m.novelhost.example/help/contact.html";
            WebViewClient client = shadowOf(view).getWebViewClient();
            // The shadow WebView does not navigate, so onPageFinished is called directly to make
            // contact the page being shown.
            client.onPageFinished(view, contact);
            // A true result means the client handled the reload itself instead of letting the
            // WebView load the action string.
            assertTrue(client.shouldOverrideUrlLoading(view, "ndaction:reload"));
            AppRun.settle(1);
            // An exact match shows the reload used the page from onPageFinished, not the first
            // URL.
            assertEquals(contact, shadowOf(view).getLastLoadedUrl());
        } finally {
            run.stop();
        }
    }

    /** Settings, Terms of Service: the Privacy Policy and Subscription agreement pages each close by their drawn back arrow. */
    @Test
    public void termsPagesCloseByTheirBackArrow() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            NdActionExecutor.from(home).execute("ndaction:setting()");
            Activity hub = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            // tapScrolled is used because the terms row may lie below the visible part of the
            // settings list.
            SettingTest.tapScrolled(hub.findViewById(R.id.terms_group));
            Activity terms = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            // rows and urls are parallel arrays: row i must open a page whose URL starts with
            // urls[i].
            int[] rows = {R.id.privacy_policy_parent_group, R.id.subscription_parent_group};
            String[] urls = {"https://www.novelhost.example/privacy.html", "https://www.novelhost.example/agreement/subscription.html"};
            for (int i = 0; i < rows.length; i++) {
                AppRun.tap(terms.findViewById(rows[i]));
                Activity web = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
                assertTrue(String.valueOf(web), web instanceof CDWebViewActivity);
                assertTrue(shadowOf(FindTest.webView(web.getWindow().getDecorView())).getLastLoadedUrl().startsWith(urls[i]));
                AppRun.tap(web.findViewById(R.id.common_back)); // the bar's back arrow
                // isFinishing is checked right after the tap, so the back arrow has to finish the
                // activity synchronously.
                assertTrue(web.isFinishing());
            }
        } finally {
            run.stop();
        }
    }

    /** The account's info page keeps its own site's links in its view and hands another site's page to the browser. */
    @Test
    public void infoPageOpensOtherSitesInBrowser() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            String url = "https://res.novelhost.example/userinfo.html";
            // The page's URL reaches the activity only through the code_visit_url extra.
            Activity info = run.open(new Intent(home, ShowInfoBrowserActivity.class).putExtra("code_visit_url", url));
            WebView view = FindTest.webView(info.getWindow().getDecorView());
            assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(url));
            WebViewClient client = shadowOf(view).getWebViewClient();
            String level = "https://res.novelhost.example/level.html";
            // The return value is not checked here; the next assertion shows that a link on the
            // same host loads in this WebView.
            client.shouldOverrideUrlLoading(view, level);
            assertEquals(level, shadowOf(view).getLastLoadedUrl());
            String other = "https://news.other.example/story.html";
            // A URL on another host returns true without loading, so the last loaded URL stays at
            // level.
            assertTrue(client.shouldOverrideUrlLoading(view, other));
            assertEquals(level, shadowOf(view).getLastLoadedUrl());
            Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The URL goes out as an ACTION_VIEW intent whose data is the URL itself.
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(other, browser.getDataString());
        } finally {
            run.stop();
        }
    }
}
