package com.tormelin.setting;

import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.storage.KVFactory;

/** Puts a colour scheme into the reading settings and the reader. */
public class SettingSchemeHelper {

    public static void apply(TextDraw textDraw, SettingScheme scheme) {
        if (scheme == null) {
            return;
        }
        SettingContent.getInstance().applyScheme(scheme);
        if (textDraw != null) {
            textDraw.reloadSettings();
            textDraw.invalidate();
        }
    }

    /** Applies the day scheme stored for the current settings again, if it is still on disk. */
    public static void applyScheme() {
        String label = SettingContent.getInstance().getDaySchemeId();
        if (label != null && !label.isEmpty()) {
            SettingScheme scheme = SettingSchemeLoader.loadScheme(label);
            if (scheme != null) {
                SettingContent.getInstance().applyScheme(scheme);
            }
        }
    }

    /** Forgets the per-scheme background colours, so they are read from the assets again. */
    public static void resetDefault() {
        KVFactory.get("back_page_color").clear();
    }
}
