/*
 * Converts between Android Bundles, JSON text and maps. jsonToBundle keeps only top-level values
 * of six scalar types. mapToBundle turns every value into a string. bundleToJson copies each
 * Bundle entry into a JSONObject. Parse and copy errors are printed, and the partly filled result
 * is returned.
 */
package com.tormelin.frameutil;

import android.os.Bundle;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class BundleUtils {

    /**
     * Returns null for null input or the literal text "null". Nested objects, arrays and JSON null
     * values are dropped because they match none of the type checks below.
     */
    public static final Bundle jsonToBundle(String json) {
        if (json == null) {
            return null;
        }
        if ("null".equals(json)) {
            return null;
        }
        Bundle b = new Bundle();
        try {
            // Malformed JSON throws here and is caught below, so the method returns an empty
            // Bundle.
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            for (; keys.hasNext(); ) {
                String key = keys.next();
                Object value = obj.get(key);
                if (value instanceof Integer) {
                    b.putInt(key, (Integer) value);
                } else if (value instanceof Float) {
                    b.putFloat(key, (Float) value);
                } else if (value instanceof Double) {
                    b.putDouble(key, (Double) value);
                } else if (value instanceof Long) {
                    b.putLong(key, (Long) value);
                } else if (value instanceof String) {
                    b.putString(key, (String) value);
                 }
                else if (value instanceof Boolean) {
                    b.putBoolean(key, (Boolean) value);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * A null map gives an empty Bundle. Each value goes through String.valueOf, so a null value is
     * stored as the string "null" and the number 5 as "5".
     */
    public static final Bundle mapToBundle(Map<String,?> map) {
        Bundle b = new Bundle();
        if (map == null)
            return b;
        Set<String> keys = map.keySet();
        for (String key : keys) {
            Object value = map.get(key);
            b.putString(key, String.valueOf(value));
        }
        return b;
    }

    public static final String bundleToJsonString(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        JSONObject json = bundleToJson(bundle);
        if (json == null) {
            return "";
        } else {
            return json.toString();
        }
    }

    /**
     * Returns null only for a null Bundle. If put throws part way, the entries copied before it
     * stay in the returned object.
     */
    public static final JSONObject bundleToJson(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        JSONObject obj = new JSONObject();
        try {
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                obj.put(key, bundle.get(key));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return obj;
    }

}
