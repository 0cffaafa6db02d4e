package com.tormelin.bookread.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.tormelin.AppRun;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.advertise.AdvertiseListener;
import com.tormelin.advertise.AdvertiseRewardLoadActivity;
import com.tormelin.advertise.AdvertiseRewardResult;
import com.tormelin.advertise.RewardAdvertiseWareHouse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The reader's ad position (3) preloads its video ad as the reader shows; AdMob fills none and reading goes on. */
@RunWith(RobolectricTestRunner.class)
public class ReaderAdTest {
    @Test
    public void readerPreloadsItsVideoToNoFillAndReadsOn() throws Exception {
        AppRun run = AppRun.start();
        try {
            // the ad library's loads end in the warehouse's listener: the test listens there
            List<String> errors = new ArrayList<>();
            RewardAdvertiseWareHouse house = RewardAdvertiseWareHouse.getInstance();
            house.setListener(new AdvertiseListener<AdvertiseRewardResult>() {
                public void onAdError(AdvertiseError e) { errors.add(e.adUnitId + " " + e.errorMsg); }
                public void onAdLoaded(AdvertiseInfo info) {}
                public void onEvent(String id, Bundle bundle) {}
                public void onAdLoad(AdvertiseRewardResult result) { errors.add("filled " + result.adUnitId); }
            });
            TextViewerActivity reader = ReaderTest.read(run, "bookid=10001&name=The%20Lighthouse%20Keeper%27s%20Ledger");
            // the load screen the ad library opens for the reader's video took its place and closed again
            assertTrue(AppRun.waitFor(() -> house.activity instanceof AdvertiseRewardLoadActivity, 10));
            assertTrue(house.activity.isFinishing());
            assertTrue(AppRun.waitFor(() -> !errors.isEmpty() && !house.loading, 15));
            assertEquals(List.of("ca-app-pub-3940256099942544/5224354917 No fill."), errors);
            // the reader is still there: a tap back on the first page stays, a tap forward turns it
            String first = reader.textDraw.getPageText();
            assertTrue(first, first.startsWith("The Ledger"));
            ReaderTest.tap(reader.textDraw, 0.1f, 0.5f);
            AppRun.settle(1);
            assertEquals(first, reader.textDraw.getPageText());
            ReaderTest.tap(reader.textDraw, 0.9f, 0.5f);
            assertTrue(reader.textDraw.getPageText(), AppRun.waitFor(() -> reader.textDraw.getPageText().startsWith("The Harbourmaster"), 10));
        } finally {
            run.stop();
        }
    }
}
