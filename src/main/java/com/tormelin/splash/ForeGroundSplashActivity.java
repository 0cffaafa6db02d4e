package com.tormelin.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tormelin.common.guide.GuideRouter;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frameutil.ActionFactory;

/**
 * The splash ad shown when the app returns from the background; it closes when the splash ends,
 * and runs the ad's link when that was tapped.
 */
public class ForeGroundSplashActivity extends BaseActivity implements GuideRouter {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ForeGroundSplashActivity.class));
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SimpleSplashFragment())
                    .commit();
        }
    }

    @Override
    public void advanceStep(int step) {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onSplashData(String splash, int delayedStage) {
        ActionFactory.executeAction(this, splash);
        advanceStep(delayedStage);
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }
}
