/*
 * Builds a new mutable HashMap holding one given key and value.
 */
package com.cd.hacker.util;

import java.util.HashMap;

public final class SingleEntryMap {
    public static HashMap of(String key, String value) {
        HashMap ext = new HashMap<>();
        ext.put(key, value);
        return ext;
    }
}
