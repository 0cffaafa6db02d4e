/*
 * Base activity for reading screens that applies the user's brightness settings on every resume.
 * When the user follows system brightness, the window brightness is set to -1. Otherwise the
 * system auto-brightness setting is pushed on resume and popped on pause, and the two calls stay
 * paired as long as the setting does not change in between.
 */
package com.tormelin;

import android.os.Bundle;

import com.tormelin.common.BrightnessRegulator;
import com.tormelin.setting.SettingContent;
import com.tormelin.setting.power.SavePower;

public abstract class SuperViewerActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!SettingContent.getInstance().isFollowSystemBrightness()) {
            BrightnessRegulator.popSystemAutoBrightness();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        applyScreenSettings();
    }

    public void applyScreenSettings() {
        if (SettingContent.getInstance().isFollowSystemBrightness()) {
            BrightnessRegulator.setBrightness(this, -1);
        } else {
            BrightnessRegulator.pushSystemAutoBrightSetting();

            // Hands SavePower the current system brightness before any manual or automatic level
            // is applied.
            SavePower.getInstance().setOriginalBrightness(SavePower.getSystemBrightness(this));

            // Auto mode starts SavePower's automatic adjustment, and any other mode applies the
            // fixed level saved in the settings.
            int auto = settingContent.getBrightnessMode();
            if (auto == SavePower.MODE_AUTO) {
                SavePower.getInstance().applyAutoBrightness();
                SavePower.startAutoBrightness(this);
            } else {
                int brightness = SettingContent.getInstance().getBrightness();
                SavePower.applyBrightness(this, brightness);
            }
        }
    }

}
