package com.tormelin.mainutil;

/** How a date is shown: the landscape pattern has the year, the portrait one is shorter. */
public enum DateType {
    DATE_TIME("yyyy-MM-dd HH:mm", "MM-dd HH:mm"),
    DATE("yyyy-MM-dd", "MM-dd");

    private final String landscapePattern;
    private final String portraitPattern;

    DateType(String landscapePattern, String portraitPattern) {
        this.landscapePattern = landscapePattern;
        this.portraitPattern = portraitPattern;
    }

    /** The type with this ordinal; DATE_TIME for an unknown one. */
    public static DateType getDateType(int type) {
        DateType[] types = values();
        return type >= 0 && type < types.length ? types[type] : DATE_TIME;
    }

    public String getDatePatternByLandId(boolean landscape) {
        return landscape ? landscapePattern : portraitPattern;
    }
}
