/*
 * Keeps a process-wide singleton holding three stored brightness levels, one per battery state,
 * and picks among them by the current state. The constructor loads those levels from the
 * save_power store and reads the battery once. The level setters change memory only until save
 * commits them. Static helpers set a window's brightness override, read the system brightness, and
 * keep the latest snapshot of the system brightness and mode in a static field.
 */
package com.tormelin.setting.power;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.WindowManager;

import com.tormelin.frame.FrameConst;
import com.tormelin.setting.ModeSet;
import com.tormelin.storage.KV;
import com.tormelin.storage.KVFactory;

/**
 * Power saving: in power-save mode the reader's brightness follows the battery state (0 normal,
 * 1 low, 3 very low), each state with its own stored brightness. Also keeps the system's own
 * brightness setting so that it can be put back.
 */
public class SavePower {
    public static final int POWER_MODE_SAVE = 1;
    public static final int MODE_AUTO = Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    private static SavePower instance;
    /**
     * The snapshot last taken by captureSystemSet or handed to restoreSystemSet; it is shared by
     * all callers.
     */
    private static ModeSet systemSet;

    private final KV kv = KVFactory.get("save_power");
    private int powerState;
    private int normalBrightness;
    private int stateOneBrightness;
    private int stateThreeBrightness;
    /**
     * -1 when no original brightness was ever stored.
     */
    private int originalBrightness;

    public static synchronized SavePower getInstance() {
        if (instance == null) {
            instance = new SavePower();
        }
        return instance;
    }

    private SavePower() {
        // Falls back to 128, 80 and 40 when nothing is stored, so a fresh install gets lower
        // levels as the battery drains.
        normalBrightness = kv.getInt("normal", 128);
        stateOneBrightness = kv.getInt("state_one", 80);
        stateThreeBrightness = kv.getInt("state_three", 40);
        originalBrightness = kv.getInt("original", -1);
        // The state read here stays put until refreshState or applyState is called again.
        refreshState();
    }

    /** Reads the battery level: 15% or less is state 3, 30% or less state 1, else state 0. */
    public void refreshState() {
        // A null receiver only fetches the last sticky battery broadcast; nothing is left
        // registered.
        Intent battery = FrameConst.appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Missing battery data counts as state 0, so the normal brightness is used.
        if (level < 0 || scale <= 0) {
            powerState = 0;
            return;
        }
        // Integer division truncates: level 61 of 200 gives 30, which is state 1; level 31 of 100
        // gives state 0; level 15 of 100 gives state 3.
        int percent = level * 100 / scale;
        powerState = percent <= 15 ? 3 : percent <= 30 ? 1 : 0;
    }

    public int getPowerState() {
        return powerState;
    }

    /**
     * Accepts any int; a state other than 1 or 3 falls through to the normal brightness in
     * getStateBrightness.
     */
    public void applyState(int state) {
        powerState = state;
    }

    public int getNormalBrightness() {
        return normalBrightness;
    }

    public void setNormalBrightness(int value) {
        normalBrightness = value;
    }

    public int getStateOneBrightness() {
        return stateOneBrightness;
    }

    public void setStateOneBrightness(int value) {
        stateOneBrightness = value;
    }

    public int getStateThreeBrightness() {
        return stateThreeBrightness;
    }

    public void setStateThreeBrightness(int value) {
        stateThreeBrightness = value;
    }

    /** The system brightness from before the app changed it. */
    public void setOriginalBrightness(int value) {
        originalBrightness = value;
        // Unlike the three level setters, this one puts its value into the store at once instead
        // of waiting for save.
        kv.putInt("original", value);
    }

    public void save() {
        kv.putInt("normal", normalBrightness);
        kv.putInt("state_one", stateOneBrightness);
        kv.putInt("state_three", stateThreeBrightness);
        // Only the three levels are put here; the commit also covers any value
        // setOriginalBrightness has already put.
        kv.commit();
    }

    private int getStateBrightness() {
        switch (powerState) {
            case 1:
                return stateOneBrightness;
            case 3:
                return stateThreeBrightness;
            default:
                return normalBrightness;
        }
    }

    /** Lets the system pick the brightness again (switches it to automatic where the app may). */
    public void applyAutoBrightness() {
        Context context = FrameConst.appContext;
        // Without the write-settings permission nothing changes, and no error is raised.
        if (Settings.System.canWrite(context)) {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, MODE_AUTO);
        }
    }

    /** Sets the window's brightness, 0..255; a negative value follows the system. */
    public static void applyBrightness(Activity activity, int brightness) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Worked: 128 becomes about 0.502; 0 is raised to 1, about 0.004, so the screen is never
        // fully dark; 300 is capped at 1.0; -1 hands control back to the system.
        params.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                : Math.max(1, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(params);
    }

    public static void applyStateBrightness(Activity activity) {
        // Uses the singleton's current state, so call refreshState first if the battery may have
        // changed.
        applyBrightness(activity, getInstance().getStateBrightness());
    }

    public static void startAutoBrightness(Activity activity) {
        applyBrightness(activity, -1);
    }

    /** The window's brightness 0..255, or -1 when the window follows the system. */
    public static int getActivityBrightness(Activity activity) {
        float value = activity.getWindow().getAttributes().screenBrightness;
        // Rounding brings a stored value back: 128/255 times 255 gives 128 again.
        return value < 0 ? -1 : Math.round(value * 255);
    }

    public static int getSystemBrightness(Context context) {
        // Returns 128 when the setting cannot be read.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
    }

    /** Takes a snapshot of the system's brightness settings. */
    public static ModeSet captureSystemSet() {
        Context context = FrameConst.appContext;
        // The mode falls back to manual when the system holds no mode setting.
        systemSet = new ModeSet(getSystemBrightness(context), Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL));
        return systemSet;
    }

    public static void restoreSystemSet(ModeSet set) {
        // A null set keeps the previous snapshot; this only records the snapshot and writes
        // nothing to the system settings.
        if (set != null) {
            systemSet = set;
        }
    }
}
