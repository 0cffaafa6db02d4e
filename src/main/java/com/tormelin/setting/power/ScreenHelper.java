package com.tormelin.setting.power;

import android.content.Context;
import android.provider.Settings;

import com.tormelin.setting.SettingContent;
import com.tormelin.storage.KVFactory;

/**
 * The keep-screen-on option (index into options_keep_screen_on: system default, 5 minutes,
 * 10 minutes, always on) and the reader's hold on the system brightness setting.
 */
public class ScreenHelper {

    public static int getKeepScreenOn() {
        return KVFactory.getDefault().getInt("keep_screen_on", 1);
    }

    public static void setKeepScreenOn(int option) {
        KVFactory.getDefault().putInt("keep_screen_on", option);
    }

    /** The system brightness, 0..255; throws when the setting can't be read. */
    public static int getBrightness(Context context) throws Settings.SettingNotFoundException {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
    }

    /** The reader's own brightness, or -1 when it follows the system. */
    public static int getTargetBrightness() {
        SettingContent setting = SettingContent.getInstance();
        return setting.isFollowSystemBrightness() ? -1 : setting.getBrightness();
    }

    /** Writes the target into the system setting, where the app may, unless it follows the system. */
    public static void applyBrightness(Context context, int target, int saved) {
        if (target >= 0 && target != saved && Settings.System.canWrite(context)) {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, target);
        }
    }

    public static void restoreBrightness(Context context, int saved) {
        if (saved >= 0 && Settings.System.canWrite(context)) {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, saved);
        }
    }
}
