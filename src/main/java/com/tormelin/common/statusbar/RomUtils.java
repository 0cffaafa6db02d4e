package com.tormelin.common.statusbar;

import android.os.Build;
import android.text.TextUtils;

/**
 * Tells which vendor ROM the device runs (read once from the system properties). MIUI and Flyme
 * are the special ones: their status bar takes the vendor's own calls.
 */
public final class RomUtils {
    private static final String ROM_MIUI = "MIUI";
    private static final String ROM_FLYME = "FLYME";
    private static final String ROM_EMUI = "EMUI";
    private static final String ROM_OTHER = "OTHER";

    private static String rom;

    public static synchronized String checkRom() {
        if (rom == null) {
            if (!TextUtils.isEmpty(getProp("ro.miui.ui.version.name"))) {
                rom = ROM_MIUI;
            } else if (Build.DISPLAY != null && Build.DISPLAY.toUpperCase().contains(ROM_FLYME)) {
                rom = ROM_FLYME;
            } else if (!TextUtils.isEmpty(getProp("ro.build.version.emui"))) {
                rom = ROM_EMUI;
            } else {
                rom = ROM_OTHER;
            }
        }
        return rom;
    }

    public static boolean isSpecialRom() {
        String name = checkRom();
        return ROM_MIUI.equals(name) || ROM_FLYME.equals(name);
    }

    private static String getProp(String key) {
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
