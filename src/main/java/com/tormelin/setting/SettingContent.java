/*
 * A singleton whose reload copies every stored value from the key-value store into fields, using
 * the defaults written there when a key is absent. Each setter updates its field and writes its
 * key straight back. The text-size and padding setters also call TypesetConfig.update, and several
 * setters raise the public settingChanged flag. Day and night values come in pairs chosen by
 * currentMode: setNightMode saves the mode, while setCurrentMode changes it only in memory, and
 * both notify DayNightHelper. resetToDefault clears this store and the "font" store, then reloads
 * the defaults.
 */
package com.tormelin.setting;

import com.tormelin.bookread.text.textpanel.TypesetConfig;
import com.tormelin.storage.KV;
import com.tormelin.storage.KVFactory;

/**
 * The reading settings, kept in the "setting" store. Setters write through at once; save and
 * commit block until the store is on disk. Text size is an index (size in sp = index + 12);
 * paddings are in dp. readMode is 0 for vertical scrolling and 1 for turning pages.
 */
public class SettingContent {
    /**
     * By the size rule, index 6 gives 6 + 12 = 18 sp.
     */
    public static final int DEFAULT_TEXT_SIZE_INDEX = 6;
    public static final int DEFAULT_LINE_SPACING_INDEX = 3;
    /**
     * The stored default is one above the index, 3 + 1 = 4, and the line_spacing key holds this
     * value rather than an index.
     */
    private static final int DEFAULT_LINE_SPACING = DEFAULT_LINE_SPACING_INDEX + 1;
    private static final int DAY_TEXT_COLOR = 0xFF333333;
    private static final int NIGHT_TEXT_COLOR = 0xFF6B6B6B;
    private static final int DAY_BACKGROUND = 0xFFF6F1E7;
    private static final int NIGHT_BACKGROUND = 0xFF1B1B1D;
    /**
     * volatile, so the double-checked getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile SettingContent instance;

    /**
     * A field initialiser runs before the constructor body, so reload, which the constructor
     * calls, can already use the store.
     */
    private final KV kv = KVFactory.get("setting");

    /**
     * Assigning a loaded public field directly changes only memory, because the store is written
     * by the setters. crollModel, settingChanged, fontUsed, fontChanged, readMenuShowing,
     * hasReadNdAction, refreshOnReturn and touching are never stored, so reload and resetToDefault
     * leave them as they are.
     */
    public int readMode;
    public int turnPageMode;
    public boolean crollModel;
    public boolean settingChanged;
    public boolean fontUsed;
    public boolean fontChanged;
    public int statusBarStyle;
    public boolean drawPaddingEnable;
    public boolean batteryCompartmentOn;
    public boolean alwaysTurnNext;
    public boolean saveOneLine;
    public boolean turnBySoundKey;
    public boolean readMenuShowing;
    public int pageInsertAdMode;
    public int intervalChapterNum;
    public boolean hasReadNdAction;
    public int frameMode;
    public int dayTextColor;
    public int nightTextColor;
    public boolean refreshOnReturn = true;
    public boolean touching;

    private int currentMode;
    private int dayBackgroundColor;
    private int nightBackgroundColor;
    private int titleBgColor;
    private int titleTextColor;
    private int titleLineColor;
    private int lineColor;
    private int dayBackgroundType;
    private int nightBackgroundType;
    private String daySchemeId;
    private String nightSchemeId;
    private int textSize;
    private int lineSpacing;
    private int charSpacing;
    private int noteColor;
    private float paragraphDistance;
    private int indent;
    private int emptyLineMode;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private String boldStyle;
    private String italicStyle;
    private String underlineStyle;
    private int screenOrientation;
    private boolean fullScreen;
    private boolean showChapterName;
    private boolean showReadDetail;
    private boolean showRightSide;
    private boolean rightGestureEnabled;
    private int brightness;
    private int brightnessMode;
    private boolean followSystemBrightness;
    private boolean brightTouchChange;
    private int powerMode;
    private int cumulateTime;
    private int sortIndex;
    private int spaceSettingIndex;
    private boolean downloadAnimation;
    private boolean downloadSound;
    private int autoBuy;
    private int bookSubscribeStatus;
    private boolean paraCommentOpen;

    /**
     * The first, unlocked check keeps the common path lock-free; the second, inside the lock,
     * stops two threads that both saw null from building two instances.
     */
    public static SettingContent getInstance() {
        if (instance == null) {
            synchronized (SettingContent.class) {
                if (instance == null) {
                    instance = new SettingContent();
                }
            }
        }
        return instance;
    }

    /** The image viewer reads the stored settings afresh each time it comes up. */
    public static void applyImageViewSettings() {
        // Reloading discards any unsaved in-memory change, such as a mode previewed with
        // setCurrentMode.
        getInstance().reload();
    }

    private SettingContent() {
        reload();
    }

    /**
     * Every field backed by the store is overwritten, including currentMode, and fields not in the
     * store keep their values. A missing key takes the default given here, which is how
     * resetToDefault gets its defaults after clearing.
     */
    public void reload() {
        currentMode = kv.getInt("day_night_mode", 0);
        turnPageMode = kv.getInt("turn_page_mode", 1);
        readMode = kv.getInt("read_mode", 1);
        statusBarStyle = kv.getInt("status_bar_style", 0);
        drawPaddingEnable = kv.getBoolean("draw_padding", true);
        batteryCompartmentOn = kv.getBoolean("battery_compartment", true);
        alwaysTurnNext = kv.getBoolean("always_turn_next", false);
        saveOneLine = kv.getBoolean("save_one_line", false);
        turnBySoundKey = kv.getBoolean("turn_by_sound_key", true);
        pageInsertAdMode = kv.getInt("page_insert_ad_mode", 1);
        intervalChapterNum = kv.getInt("interval_chapter_num", 0);
        frameMode = kv.getInt("frame_mode", 0);
        dayTextColor = kv.getInt("day_text_color", DAY_TEXT_COLOR);
        nightTextColor = kv.getInt("night_text_color", NIGHT_TEXT_COLOR);
        dayBackgroundColor = kv.getInt("day_background_color", DAY_BACKGROUND);
        nightBackgroundColor = kv.getInt("night_background_color", NIGHT_BACKGROUND);
        dayBackgroundType = kv.getInt("day_background_type", 2);
        nightBackgroundType = kv.getInt("night_background_type", 2);
        titleBgColor = kv.getInt("title_bg_color", 0);
        titleTextColor = kv.getInt("title_text_color", 0);
        titleLineColor = kv.getInt("title_line_color", 0);
        lineColor = kv.getInt("line_color", 0);
        daySchemeId = kv.getString("day_scheme_id", "");
        nightSchemeId = kv.getString("night_scheme_id", "");
        textSize = kv.getInt("text_size_index", DEFAULT_TEXT_SIZE_INDEX);
        lineSpacing = kv.getInt("line_spacing", DEFAULT_LINE_SPACING);
        charSpacing = kv.getInt("char_spacing", 1);
        noteColor = kv.getInt("note_color", 0);
        // The float is stored as its IEEE bit pattern in an int key, and the default is the bits
        // of 1.0f, so a missing key reads back as exactly 1.0. setParagraphDistance writes with
        // floatToIntBits to match.
        paragraphDistance = Float.intBitsToFloat(kv.getInt("paragraph_distance", Float.floatToIntBits(1.0f)));
        indent = kv.getInt("indent", 2);
        emptyLineMode = kv.getInt("empty_line_mode", 1);
        paddingLeft = kv.getInt("padding_left", 18);
        paddingTop = kv.getInt("padding_top", 20);
        paddingRight = kv.getInt("padding_right", 18);
        paddingBottom = kv.getInt("padding_bottom", 20);
        boldStyle = kv.getString("bold_style", null);
        italicStyle = kv.getString("italic_style", null);
        underlineStyle = kv.getString("underline_style", null);
        screenOrientation = kv.getInt("screen_orientation", 0);
        fullScreen = kv.getBoolean("full_screen", true);
        showChapterName = kv.getBoolean("show_chapter_name", true);
        showReadDetail = kv.getBoolean("show_read_detail", true);
        showRightSide = kv.getBoolean("show_right_side", true);
        rightGestureEnabled = kv.getBoolean("right_gesture", false);
        brightness = kv.getInt("brightness", 128);
        brightnessMode = kv.getInt("brightness_mode", 0);
        followSystemBrightness = kv.getBoolean("follow_system_brightness", true);
        brightTouchChange = kv.getBoolean("bright_touch_change", false);
        powerMode = kv.getInt("power_mode", 0);
        cumulateTime = kv.getInt("cumulate_time", 0);
        sortIndex = kv.getInt("sort_index", 0);
        spaceSettingIndex = kv.getInt("space_setting_index", 1);
        downloadAnimation = kv.getBoolean("download_animation", true);
        downloadSound = kv.getBoolean("download_sound", false);
        autoBuy = kv.getInt("auto_buy", 0);
        bookSubscribeStatus = kv.getInt("book_subscribe_status", 0);
        paraCommentOpen = kv.getBoolean("para_comment_open", true);
    }

    public void save() {
        kv.commit();
    }

    public void commit() {
        kv.commit();
    }

    /**
     * The order matters. Both stores are cleared before reload, so every field falls back to its
     * default. TypesetConfig.update then sees the default sizes and paddings, and listeners are
     * told last, once all values are final. Clearing "font" also returns getFontName to its
     * default string.
     */
    public void resetToDefault() {
        kv.clear();
        KVFactory.get("font").clear();
        reload();
        TypesetConfig.update();
        settingChanged = true;
        DayNightHelper.notifyReset();
    }

    /**
     * The flag lives in the same store, so resetToDefault clears it as well.
     */
    public void setResetFlag(boolean reset) {
        kv.putBoolean("reset_flag", reset);
    }

    // ---- day and night

    public boolean isDayMode() {
        // Only 0 is day, so any other value counts as night here, while getTextColor(int) treats
        // only 1 as night.
        return currentMode == 0;
    }

    /** Both readers share the one day/night setting. */
    public boolean isDayMode(boolean newRead) {
        return isDayMode();
    }

    public boolean isNightMode() {
        return !isDayMode();
    }

    /** A view that does not follow the reader's mode is always drawn in day colours. */
    public boolean resolveDayMode(boolean dayModeWork) {
        return !dayModeWork || isDayMode();
    }

    public void setNightMode(boolean night) {
        // Unlike setCurrentMode, this writes the saved mode too, and it notifies listeners even
        // when the mode does not change.
        currentMode = night ? 1 : 0;
        kv.putInt("day_night_mode", currentMode);
        DayNightHelper.notifyModeChanged();
    }

    /** 0 day, 1 night; may differ from the saved mode while a screen previews the other one. */
    public int getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(int mode) {
        // Listeners hear only real changes, and nothing is written, so getSavedMode and a later
        // reload still give the stored mode.
        if (currentMode != mode) {
            currentMode = mode;
            DayNightHelper.notifyModeChanged();
        }
    }

    public int getSavedMode() {
        // Read from the store each time rather than from currentMode, so it differs from
        // getCurrentMode during a preview.
        return kv.getInt("day_night_mode", 0);
    }

    // ---- colours and schemes

    public int getTextColor() {
        return isDayMode() ? dayTextColor : nightTextColor;
    }

    /** The text colour of the given mode: 1 night, any other day. */
    public int getTextColor(int colorMode) {
        return colorMode == 1 ? nightTextColor : dayTextColor;
    }

    /** Sets the text colour of the current mode; index is its place in the preset list. */
    public void setTextColor(int color, int index) {
        if (isDayMode()) {
            dayTextColor = color;
            kv.putInt("day_text_color", color);
        } else {
            nightTextColor = color;
            kv.putInt("night_text_color", color);
        }
        // isDayMode is asked again here and sees the same currentMode, so the index key always
        // pairs with the colour key just written.
        kv.putInt(isDayMode() ? "day_text_color_index" : "night_text_color_index", index);
        settingChanged = true;
    }

    public int getBackgroundColor() {
        return isDayMode() ? dayBackgroundColor : nightBackgroundColor;
    }

    public int getTitleBgColor() {
        return titleBgColor;
    }

    public int getTitleTextColor() {
        // A stored 0 means no title text colour is set, so the current mode's text colour is used.
        return titleTextColor != 0 ? titleTextColor : getTextColor();
    }

    public int getTitleLineColor() {
        // With no title line colour set, the text colour's RGB is kept and its alpha becomes 0x33;
        // for example, text 0xFF333333 gives 0x33333333.
        return titleLineColor != 0 ? titleLineColor : (getTextColor() & 0x00FFFFFF) | 0x33000000;
    }

    public int getLineColor() {
        // The same fallback with alpha 0x66: text 0xFF6B6B6B gives 0x666B6B6B.
        return lineColor != 0 ? lineColor : (getTextColor() & 0x00FFFFFF) | 0x66000000;
    }

    public String getDaySchemeId() {
        return daySchemeId;
    }

    public String getNightSchemeId() {
        return nightSchemeId;
    }

    /** The name of the scheme the current mode uses. */
    public String getSchemeLabel() {
        return isDayMode() ? daySchemeId : nightSchemeId;
    }

    /** Whether the current mode's background is a picture (scheme background type 1). */
    public boolean isCustomBackground() {
        return (isDayMode() ? dayBackgroundType : nightBackgroundType) == 1;
    }

    /** Takes the colours of a scheme for the mode it belongs to (theme type 0 is night). */
    public void applyScheme(SettingScheme scheme) {
        // Only text colour, background colour, background type and scheme id are kept per mode.
        // The four title and line colours are shared, so a night scheme also replaces the ones day
        // mode shows. The prefix builds the keys reload reads; for example, theme type 0 gives
        // "night_" + "text_color".
        boolean night = scheme.getThemeType() == 0;
        String p = night ? "night_" : "day_";
        if (night) {
            nightTextColor = scheme.getTextColor();
            nightBackgroundColor = scheme.getColor();
            nightBackgroundType = scheme.getType();
            nightSchemeId = scheme.getSchemeId();
        } else {
            dayTextColor = scheme.getTextColor();
            dayBackgroundColor = scheme.getColor();
            dayBackgroundType = scheme.getType();
            daySchemeId = scheme.getSchemeId();
        }
        kv.putInt(p + "text_color", scheme.getTextColor());
        kv.putInt(p + "background_color", scheme.getColor());
        kv.putInt(p + "background_type", scheme.getType());
        kv.putString(p + "scheme_id", scheme.getSchemeId());
        titleBgColor = scheme.getChapterBgColor();
        titleTextColor = scheme.getChapterTextColor();
        titleLineColor = scheme.getTitleLineColor();
        lineColor = scheme.getChapterLineColor();
        kv.putInt("title_bg_color", titleBgColor);
        kv.putInt("title_text_color", titleTextColor);
        kv.putInt("title_line_color", titleLineColor);
        kv.putInt("line_color", lineColor);
        settingChanged = true;
    }

    // ---- typesetting

    public int getTextSize() {
        return textSize;
    }

    public void setTextSizeIndex(int index, boolean notify) {
        // With notify false the size is still stored and TypesetConfig still updated; only
        // settingChanged is left as it was.
        textSize = index;
        kv.putInt("text_size_index", index);
        TypesetConfig.update();
        if (notify) {
            settingChanged = true;
        }
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(int spacing) {
        lineSpacing = spacing;
        kv.putInt("line_spacing", spacing);
    }

    public int getCharSpacing() {
        return charSpacing;
    }

    public void setCharSpacing(int spacing) {
        charSpacing = spacing;
        kv.putInt("char_spacing", spacing);
    }

    /** The colour index new notes take (its place in list_note_color_label). */
    public int getNoteColor() {
        return noteColor;
    }

    public void setNoteColor(int color) {
        noteColor = color;
        kv.putInt("note_color", color);
    }

    /** Extra space between paragraphs in pixels: the line spacing times the paragraph distance. */
    public int getParagraphSpacing() {
        // Example: line spacing 4 with distance 1.5 gives Math.round(6.0) = 6, and with 1.3 gives
        // Math.round(5.2) = 5.
        return Math.round(lineSpacing * paragraphDistance);
    }

    public float getParagraphDistance() {
        return paragraphDistance;
    }

    public void setParagraphDistance(float distance) {
        paragraphDistance = distance;
        kv.putInt("paragraph_distance", Float.floatToIntBits(distance));
    }

    public int getIndent() {
        return indent;
    }

    public void setIndent(int indent) {
        this.indent = indent;
        kv.putInt("indent", indent);
    }

    /** How empty lines between paragraphs are kept: 0 as they are, 1 as one line, 2 removed. */
    public int getEmptyLineMode() {
        return emptyLineMode;
    }

    public void setEmptyLineMode(int mode) {
        emptyLineMode = mode;
        kv.putInt("empty_line_mode", mode);
    }

    /** The y of the first text line's baseline on a page, in pixels. */
    public float getBaseline() {
        // Reads TypesetConfig's fields, not this class's dp paddings, so it reflects whatever
        // TypesetConfig last computed.
        return TypesetConfig.paddingTop + TypesetConfig.pageSize;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(int dp) {
        paddingLeft = dp;
        kv.putInt("padding_left", dp);
        // Called after the write, so typesetting picks up the new padding; the other padding
        // setters do the same.
        TypesetConfig.update();
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(int dp) {
        paddingTop = dp;
        kv.putInt("padding_top", dp);
        TypesetConfig.update();
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingRight(int dp) {
        paddingRight = dp;
        kv.putInt("padding_right", dp);
        TypesetConfig.update();
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(int dp) {
        paddingBottom = dp;
        kv.putInt("padding_bottom", dp);
        TypesetConfig.update();
    }

    // ---- font

    /** The typeface name; SettingAll writes the same keys of the "font" store. */
    public String getFontName() {
        // The key depends on the current mode, but setFontName writes one name under both, so the
        // two differ only if they are written separately. When the key is unset, the
        // string_defaule resource is used.
        return KVFactory.get("font").getString(isDayMode() ? "fontStyleDayMode" : "fontStyleNightMode",
                com.tormelin.frameutil.ResourceExtractor.getString(com.tormelin.R.string.string_defaule));
    }

    public void setFontName(String name) {
        KVFactory.get("font").putString("fontStyleDayMode", name);
        KVFactory.get("font").putString("fontStyleNightMode", name);
        settingChanged = true;
    }

    /** Non-null while bold is on. */
    public String getBoldStyle() {
        return boldStyle;
    }

    public void setBoldStyle(String style) {
        boldStyle = style;
        kv.putString("bold_style", style);
    }

    public String getItalicStyle() {
        return italicStyle;
    }

    public void setItalicStyle(String style) {
        italicStyle = style;
        kv.putString("italic_style", style);
    }

    public String getUnderlineStyle() {
        return underlineStyle;
    }

    public void setUnderlineStyle(String style) {
        underlineStyle = style;
        kv.putString("underline_style", style);
    }

    /** Plain style clears bold, italic and underline. */
    public void setPlainStyle(boolean plain) {
        // The flag is stored either way; turning it off leaves the three styles as they were.
        kv.putBoolean("plain_style", plain);
        if (plain) {
            // Going through the setters clears both the fields and their stored keys.
            setBoldStyle(null);
            setItalicStyle(null);
            setUnderlineStyle(null);
        }
    }

    public void setUseDefaultTypeset(boolean useDefault) {
        kv.putBoolean("use_default_typeset", useDefault);
    }

    // ---- page turning

    /** 0 simulation, 1 slide, 2 up-down scrolling, 3 none. */
    public void setTurnPageMode(int mode) {
        turnPageMode = mode;
        kv.putInt("turn_page_mode", mode);
    }

    /** 0 scrolls the text vertically, 1 turns pages. */
    public void setPageStyle(int style) {
        readMode = style;
        kv.putInt("read_mode", style);
    }

    public void setTurnAnimationEnabled(boolean enabled) {
        kv.putBoolean("turn_animation", enabled);
    }

    public int getTurnPageIndex() {
        // Any value outside 0..3 maps to 0: 5 or -1 gives 0, and 2 gives 2.
        return turnPageMode < 0 || turnPageMode > 3 ? 0 : turnPageMode;
    }

    public void setAlwaysTurnNext(boolean value) {
        alwaysTurnNext = value;
        kv.putBoolean("always_turn_next", value);
    }

    public void setSaveOneLine(boolean value) {
        saveOneLine = value;
        kv.putBoolean("save_one_line", value);
    }

    public void setTurnBySoundKey(boolean value) {
        turnBySoundKey = value;
        kv.putBoolean("turn_by_sound_key", value);
    }

    // ---- screen

    /** 0 portrait, 1 landscape, 2 follows the sensor. */
    public int getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(int orientation) {
        screenOrientation = orientation;
        kv.putInt("screen_orientation", orientation);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean value) {
        fullScreen = value;
        kv.putBoolean("full_screen", value);
    }

    public boolean isStatusBarShown() {
        return !fullScreen;
    }

    public boolean isShowChapterName() {
        return showChapterName;
    }

    public void setShowChapterName(boolean value) {
        showChapterName = value;
        kv.putBoolean("show_chapter_name", value);
    }

    public boolean isShowReadDetail() {
        return showReadDetail;
    }

    public void setShowReadDetail(boolean value) {
        showReadDetail = value;
        kv.putBoolean("show_read_detail", value);
    }

    public boolean isShowRightSide() {
        return showRightSide;
    }

    public void setShowRightSide(boolean value) {
        showRightSide = value;
        kv.putBoolean("show_right_side", value);
    }

    public boolean isRightGestureEnabled() {
        return rightGestureEnabled;
    }

    public void setRightGestureEnabled(boolean value) {
        rightGestureEnabled = value;
        kv.putBoolean("right_gesture", value);
    }

    // ---- brightness

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int value) {
        brightness = value;
        kv.putInt("brightness", value);
    }

    public int getBrightnessMode() {
        return brightnessMode;
    }

    public void setAutoBrightness(boolean auto) {
        // Auto stores SavePower.MODE_AUTO and manual stores 0.
        brightnessMode = auto ? com.tormelin.setting.power.SavePower.MODE_AUTO : 0;
        kv.putInt("brightness_mode", brightnessMode);
    }

    public boolean isFollowSystemBrightness() {
        return followSystemBrightness;
    }

    public void setFollowSystemBrightness(boolean value) {
        followSystemBrightness = value;
        kv.putBoolean("follow_system_brightness", value);
    }

    public boolean isBrightTouchChange() {
        return brightTouchChange;
    }

    public void setBrightTouchChange(boolean value) {
        brightTouchChange = value;
        kv.putBoolean("bright_touch_change", value);
    }

    /** SavePower.POWER_MODE_SAVE when brightness follows the battery state. */
    public int getPowerMode() {
        return powerMode;
    }

    // ---- other

    /** Index into options_cumulate_time: 0 off, n a rest reminder after n half hours. */
    public int getCumulateTime() {
        return cumulateTime;
    }

    public void setCumulateTime(int option) {
        cumulateTime = option;
        kv.putInt("cumulate_time", option);
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public int getSpaceSettingIndex() {
        return spaceSettingIndex;
    }

    public boolean isDownloadAnimation() {
        return downloadAnimation;
    }

    public void setDownloadAnimation(boolean value) {
        downloadAnimation = value;
        kv.putBoolean("download_animation", value);
    }

    public boolean isDownloadSound() {
        return downloadSound;
    }

    public void setDownloadSound(boolean value) {
        downloadSound = value;
        kv.putBoolean("download_sound", value);
    }

    public void setAutoBuy(int autoBuy) {
        this.autoBuy = autoBuy;
        kv.putInt("auto_buy", autoBuy);
    }

    public int getAutoBuyMode() {
        return autoBuy;
    }

    public void setBookSubscribeStatus(int status) {
        bookSubscribeStatus = status;
        kv.putInt("book_subscribe_status", status);
    }

    public boolean isParaCommentOpen() {
        return paraCommentOpen;
    }

    public void enableParaComment() {
        paraCommentOpen = true;
        kv.putBoolean("para_comment_open", true);
    }

    public void toggleParaComment() {
        // The field is flipped first, so the stored value is always the one now in effect.
        paraCommentOpen = !paraCommentOpen;
        kv.putBoolean("para_comment_open", paraCommentOpen);
    }
}
