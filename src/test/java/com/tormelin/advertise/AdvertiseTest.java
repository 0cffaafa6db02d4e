/*
 * Runs reward-ad requests through the app's ad code, where no ad is ever filled. request resets
 * the toasts, runs a requestadvertise action, expects a LoadingDialog at once, and waits until a
 * toast has shown and the dialog has closed; it returns that toast. One test makes such a request
 * from home once the shelf's ad is ready. Another calls the ad service's binder in-process and
 * waits for its listener to get an error for the ad. A third opens the free-card dialog of
 * chargealert type 5, whose video button runs the same request and leaves the dialog open.
 */
package com.tormelin.advertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.IBinder;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.frameutil.LoadingDialog;
import com.tormelin.home.Changdu;
import com.tormelin.zone.ndaction.NdActionExecutor;

import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reward ads asked for by requestadvertise links (AdMob, which fills nothing here). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class AdvertiseTest {
    /** Runs a page's requestadvertise link: a loading dialog, then the message of the ad SDK's answer. */
    public static String request(Activity from, String advertise) throws Exception {
        // Earlier toasts are cleared so the wait below can only see this request's message.
        ShadowToast.reset();
        NdActionExecutor.from(from).execute("ndaction:requestadvertise(advertise=" + advertise + "&adpositionid=5)");
        // The loading dialog must already be the latest dialog right after execute, so it is shown
        // before the ad answer arrives.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(loading), loading instanceof LoadingDialog);
        // Both conditions are needed: a message alone could come while loading still shows, so the
        // returned text is the one left once loading is over.
        assertTrue(AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !loading.isShowing(), 15));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void rewardAdRequestShowsLoadingThenTheAdLibrarysAnswer() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            // the shelf's ad position (2) has its banner from the server's positions, preloaded (and not filled)
            assertTrue(AppRun.waitFor(AdvertisePrepareHelper::isAdvertiseReady, 10));
            // The advertise value is passed as written, and adpositionid is 5, as the request
            // helper always sends.
            assertEquals("No fill.", request(home, "1|7|ca-app-pub-3940256099942544/5224354917"));
        } finally {
            run.stop();
        }
    }

    /** A preload that another process sends the ad service with a listener: the listener hears that its ad didn't load (nothing fills here). */
    @Test
    public void servicePreloadTellsItsListener() throws Exception {
        AppRun run = AppRun.start();
        try {
            run.launch();
            // The service is created directly and its binder field is called in the same process,
            // without bindService.
            AdvertiseService service = Robolectric.buildService(AdvertiseService.class).create().get();
            AdvertiseHelper.Advertise ad = new AdvertiseHelper.Advertise();
            ad.adSdkType = AdSdkType.ADMOB;
            ad.adType = AdType.REWARDED_VIDEO;
            ad.gdsId = "ca-app-pub-3940256099942544/1033173712";
            // The answer can arrive on a thread other than the test's, so the errors go in a list
            // that can take writes while the wait loop reads it.
            List<String> errors = new CopyOnWriteArrayList<>();
            // The ads go as a JSON array and the second argument as an empty JSON object; asBinder
            // returns null because the listener is passed in-process.
            service.binder.prepare(JSON.toJSONString(List.of(ad)), "{}", new IAdvertiseListener() {
                public void notifyLoaded(String data) {}
                public void notifyError(String data) { errors.add(data); }
                public void notifyEvent(String key, String value) {}
                public IBinder asBinder() { return null; }
            });
            // The error must contain the ad unit id, so only this ad's failure ends the wait.
            assertTrue(AppRun.waitFor(() -> errors.stream().anyMatch(e -> e.contains(ad.gdsId)), 15));
        } finally {
            run.stop();
        }
    }

    /** A free card for watched videos (chargealert type 5): its video button runs the reward ad, which doesn't fill. */
    @Test
    public void watchAVideoForAFreeCardEndsWithTheNoFillMessage() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            // The shelf is the tab activity inside home, and the card dialog is a fragment of it,
            // so it is looked up in the shelf's fragment manager.
            FragmentActivity shelf = (FragmentActivity) home.getLocalActivityManager().getCurrentActivity();
            String card = "{\"Item\":{\"actId\":1,\"videoCount\":3,\"watchedVideoCount\":0,\"timesTitle\":\"Watch 3 videos for a free card\","
                    + "\"videoLink\":\"ndaction:requestadvertise(advertise=1|7|ca-app-pub-3940256099942544/5224354917&adpositionid=5)\","
                    + "\"videoBtnText\":\"Watch a video\",\"currentPriceStr\":\"$0.99\",\"bottomTitle\":\"Or buy the card\"}}";
            // The card's JSON holds & and = characters, so it is URL-encoded to keep it one data
            // parameter of the action.
            assertTrue(NdActionExecutor.from(shelf).execute("ndaction:chargealert(type=5&data=" + URLEncoder.encode(card, "UTF-8") + ")"));
            // The dialog fragment is added asynchronously, so the test waits for its tag before
            // taking its dialog.
            assertTrue(AppRun.waitFor(() -> shelf.getSupportFragmentManager().findFragmentByTag("LimitFreeCardAdRewardDialog") != null, 5));
            Dialog dialog = ((DialogFragment) shelf.getSupportFragmentManager().findFragmentByTag("LimitFreeCardAdRewardDialog")).getDialog();
            assertTrue(AppRun.waitFor(() -> AppRun.texts(dialog.getWindow().getDecorView())
                    .containsAll(List.of("Watch 3 videos for a free card", "Watch a video", "$0.99")), 10));

            ShadowToast.reset();
            // The click runs the card's videoLink, so the loading dialog shows before the same
            // no-fill message.
            dialog.findViewById(R.id.ad_click_view).performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
            assertTrue(AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 15));
            assertEquals("No fill.", ShadowToast.getTextOfLatestToast());
            // no video watched: the card is still offered
            assertTrue(dialog.isShowing());
            // The video button stays enabled, so the user can try the video again.
            assertTrue(dialog.findViewById(R.id.ad_click_view).isEnabled());
        } finally {
            run.stop();
        }
    }
}
