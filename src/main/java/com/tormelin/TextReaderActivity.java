/*
 * Text reader that holds a chosen screen brightness while it is in front and puts the saved
 * brightness back when it leaves. screenStateFlag tells whether a brightness has been saved.
 * onResume saves it once (false to true) and applies the lock, and onPause restores it once (true
 * to false). compareAndSet keeps save and restore paired even if either runs twice in a row.
 */
package com.tormelin;

import android.os.Bundle;

import com.tormelin.setting.power.ScreenHelper;
import com.tormelin.setting.power.ScreenOffManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class TextReaderActivity extends ReaderActivity {
    public ScreenOffManager screenOffManager;
    public AtomicBoolean screenStateFlag;
    public int savedBrightness;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both objects are created here, so the brightness methods and setScreenOffEnabled do
        // nothing before onCreate has run.
        screenStateFlag = new AtomicBoolean(false);
        screenOffManager = new ScreenOffManager(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        restoreScreenBrightness();
    }

    @Override
    public void onResume() {
        super.onResume();
        saveBrightnessState();
        applyBrightnessLock();
        if (screenOffManager != null) {
            screenOffManager.refresh();
        }
    }

    public final void saveBrightnessState() {
        try {
            if (screenStateFlag != null && screenStateFlag.compareAndSet(false, true)) {
                savedBrightness = ScreenHelper.getBrightness(this);
            }
        } catch (Exception e) {
            // A failed read clears the flag, so applyBrightnessLock and restoreScreenBrightness
            // skip the value that was never saved.
            if (screenStateFlag != null) {
                screenStateFlag.compareAndSet(true, false);
            }
            e.getMessage();
        }
    }

    public final void applyBrightnessLock() {
        if (screenStateFlag != null && screenStateFlag.get()) {
            ScreenHelper.applyBrightness(this, ScreenHelper.getTargetBrightness(), savedBrightness);
        }
    }

    public final void restoreScreenBrightness() {
        if (screenStateFlag != null && screenStateFlag.compareAndSet(true, false)) {
            ScreenHelper.restoreBrightness(this, savedBrightness);
        }
    }

    public void setScreenOffEnabled(boolean enabled) {
        if (screenOffManager != null) {
            screenOffManager.setEnabled(enabled);
        }
    }
}
