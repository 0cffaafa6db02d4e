/*
 * Test screen for the ad stack. A back button finishes the screen, one button loads a native ad
 * into the container, and another loads a rewarded video from an inline JSON configuration. The
 * reward listener preloads the same list again after a load or an error. onDestroy hands this
 * activity to AdvertiseHelper.destroy. Every click handler ends by reporting the click to Sensors
 * Data auto-tracking.
 */
package com.tormelin.advertise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class AdvertiseAttachActivity2 extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_advertise_attach);

        // The returned instance is discarded; only the call is made, and it runs before any button
        // can request an ad.
        AdvertiseFactory.getInstance();

        final ViewGroup container = (ViewGroup) findViewById(R.id.container);

        Button back4LoginActivity = (Button) findViewById(R.id.back);
        back4LoginActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                // The click is reported after finish as the handler's last step, matching the
                // other instrumented handlers.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        Button button = (Button) findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A single AdMob native entry, so loadAds gets one candidate for the container.
                AdvertiseHelper.Advertise advertise = new AdvertiseHelper.Advertise(0);
                advertise.gdsId = "ca-app-pub-3940256099942544/2247696110";
                advertise.adSdkType = AdSdkType.ADMOB;
                advertise.adType = AdType.NATIVE;
                ArrayList<AdvertiseHelper.Advertise> adIds = new ArrayList<>();
                adIds.add(advertise);
                // All listener callbacks are empty, so load results and errors have no visible
                // effect on this screen.
                AdvertiseHelper.loadAds(container, adIds, null, 0, new AdvertiseListener() {
                    @Override
                    public void onAdLoaded(AdvertiseInfo advertiseInfo) {

                    }

                    @Override
                    public void onEvent(String s, Bundle bundle) {

                    }

                    @Override
                    public void onAdLoad(AdvertiseResult advertiseResult) {

                    }

                    @Override
                    public void onAdError(AdvertiseError errorMessage) {

                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        Button reward = (Button) findViewById(R.id.reward);
        reward.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // fastjson parses the array into one Advertise with ADMOB, REWARDED_VIDEO,
                // isVertical false and ratio 0.0, mapping the enum fields by name.
                List<AdvertiseHelper.Advertise> advertises = JSON.parseArray("[{\"adSdkType\":\"ADMOB\",\"adType\":\"REWARDED_VIDEO\",\"gdsId\":\"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\"isVertical\":false,\"ratio\":0.0}]", AdvertiseHelper.Advertise.class);
                // The listener is anonymous and local, so its callbacks can refer to advertises
                // but not to this listener's own state outside itself.
                AdvertiseHelper.loadRewardAdvertise(AdvertiseAttachActivity2.this, advertises, null, new RewardVediolAdvertiseListener() {
                                    @Override
                                    public void onAdLoaded(AdvertiseInfo advertiseInfo) {

                                    }

                                    @Override
                                    public void onEvent(String s, Bundle bundle) {

                                    }

                                    @Override
                                    public void onPayEvent(AdvertiseInfo advertiseInfo) {
                                        // Pay events go to the shared dispatcher with this
                                        // listener, as AdvertiseActionHandler does.
                                        NormalAdvertiseListenerKt.dispatchPayEvent(this, advertiseInfo);
                                    }

                                    @Override
                                    public void onAdLoad(AdvertiseRewardResult advertiseResult) {
                                        // After a reward ad loads, the same list is preloaded
                                        // again from index 0, with an empty string as the third
                                        // argument.
                                        AdvertiseHelper.preloadAdvertise(advertises, 0, "", false);
                                    }

                                    @Override
                                    public void onAdReward(AdvertiseInfo advertiseInfo) {
                                    }

                                    @Override
                                    public void onAdClose(AdvertiseInfo advertiseInfo) {

                                    }

                                    @Override
                                    public void onAdError(AdvertiseError errorMessage) {
                                        // On error, the list is preloaded with null in place of
                                        // the empty string used after a load.
                                        AdvertiseHelper.preloadAdvertise(advertises, 0, null, false);
                                    }

                                    @Override
                                    public void onADClicked(AdvertiseInfo advertiseInfo) {

                                    }

                                    @Override
                                    public void onAdExposure(AdvertiseInfo advertiseInfo) {

                                    }
                                }
                        );
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Only calls super; the new intent is neither stored nor read.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        // Called before super.onDestroy, while the activity is still intact.
        AdvertiseHelper.destroy(this);
        super.onDestroy();
    }
}
