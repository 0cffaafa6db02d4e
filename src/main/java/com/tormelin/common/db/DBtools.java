package com.tormelin.common.db;

/** Values as the database columns keep them. */
public final class DBtools {

    /** Text columns keep "" for no text. */
    public static String toDbString(String value) {
        return value == null ? "" : value;
    }
}
