/*
 * Holds one reading colour scheme as plain data: callers fill it through setters, and the reader
 * reads the background, text and chapter colours back through getters. Two values are worked out
 * on request rather than stored: the scheme's id, taken from its scheme name or its plain name,
 * and its day-or-night type, taken from the brightness of the background colour.
 */
package com.tormelin.setting;

import android.graphics.Color;
import android.graphics.PointF;

/** One reading colour scheme: background (a colour, type 2, or a picture, type 1) and text colours. */
public class SettingScheme {
    public String path;
    public String name;
    /**
     * Takes priority over name as the id once set; while it stays null, getSchemeId falls back to
     * name.
     */
    private String schemeName;
    private int backgroundType;
    /**
     * An ARGB colour int; getThemeType reads only its red, green and blue channels, so alpha plays
     * no part in day or night.
     */
    private int backgroundColor;
    private String backgroundImagePath;
    private String backgroundThumbPath;
    private String backgroundTileMode;
    private int textColor;
    private int textSize;
    private int styleIndex;
    private int styleMode;
    private int hSpacing;
    private int vSpacing;
    private String boldFlag;
    private String italicFlag;
    private String underLineFlag;
    private long createTime;
    private String fontStyleName;
    /**
     * Kept as the very array the caller passes in, like tansPercents below, so later changes the
     * caller makes to that array show here too.
     */
    private PointF[] points;
    private float[] tansPercents;
    private int chapterLineColor;
    private int titleLineColor;
    private int chapterBgColor;
    private int chapterTextColor;
    private int netId;

    /**
     * Only null falls back to name; any other schemeName is returned as it is, even an empty one.
     */
    public String getSchemeId() {
        return schemeName != null ? schemeName : name;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    /** 0 for a night scheme (dark background), 1 for a day scheme. */
    public int getThemeType() {
        // The channel weights add up to 1000, so the sum is a weighted brightness times 1000, and
        // 128000 marks half of the 0..255 range.
        int c = backgroundColor;
        // Worked: white (255,255,255) gives 255000, which is day (1); grey 128 gives exactly
        // 128000, which is not below the limit, so it is also day; grey 127 gives 127000, which is
        // night (0).
        return Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114 < 128000 ? 0 : 1;
    }

    /**
     * Returns the same field as getBackgroundType, so the two always agree.
     */
    public int getType() {
        return backgroundType;
    }

    public int getBackgroundType() {
        return backgroundType;
    }

    public void setBackgroundType(int backgroundType) {
        this.backgroundType = backgroundType;
    }

    /**
     * Returns the background colour even when the background type is a picture; callers have to
     * check the type themselves.
     */
    public int getColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getImagePath() {
        return backgroundImagePath;
    }

    public void setBackgroundImagePath(String backgroundImagePath) {
        this.backgroundImagePath = backgroundImagePath;
    }

    public void setBackgroundThumbPath(String backgroundThumbPath) {
        this.backgroundThumbPath = backgroundThumbPath;
    }

    public void setBackgroundTileMode(String backgroundTileMode) {
        this.backgroundTileMode = backgroundTileMode;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setStyleIndex(int styleIndex) {
        this.styleIndex = styleIndex;
    }

    public void setStyleMode(int styleMode) {
        this.styleMode = styleMode;
    }

    public void setHSpacing(int hSpacing) {
        this.hSpacing = hSpacing;
    }

    public void setVSpacing(int vSpacing) {
        this.vSpacing = vSpacing;
    }

    public void setBoldFlag(String boldFlag) {
        this.boldFlag = boldFlag;
    }

    public void setItalicFlag(String italicFlag) {
        this.italicFlag = italicFlag;
    }

    public void setUnderLineFlag(String underLineFlag) {
        this.underLineFlag = underLineFlag;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFontStyleName(String fontStyleName) {
        this.fontStyleName = fontStyleName;
    }

    /**
     * The points and percents are stored exactly as given; nothing here checks that the two arrays
     * match in length.
     */
    public void setPoints(PointF[] points) {
        this.points = points;
    }

    public void setTansPercents(float[] tansPercents) {
        this.tansPercents = tansPercents;
    }

    public int getChapterLineColor() {
        return chapterLineColor;
    }

    public void setChapterLineColor(int chapterLineColor) {
        this.chapterLineColor = chapterLineColor;
    }

    public int getTitleLineColor() {
        return titleLineColor;
    }

    public void setTitleLineColor(int titleLineColor) {
        this.titleLineColor = titleLineColor;
    }

    public int getChapterBgColor() {
        return chapterBgColor;
    }

    public void setChapterBgColor(int chapterBgColor) {
        this.chapterBgColor = chapterBgColor;
    }

    public int getChapterTextColor() {
        return chapterTextColor;
    }

    public void setChapterTextColor(int chapterTextColor) {
        this.chapterTextColor = chapterTextColor;
    }

    public void setNetId(int netId) {
        this.netId = netId;
    }
}
