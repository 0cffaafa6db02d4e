/*
 * Turns a JSONObject into nested HashMaps and ArrayLists by walking every key and recursing into
 * nested objects and arrays. For example, {"a":[1,{"b":null}]} becomes {a=[1, {b=null}]}.
 */
package com.tormelin.component.webviewcache.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/** JSON from the page as plain maps and lists. */
public final class JsonMapUtils {

    public static HashMap<String, Object> toMap(JSONObject json) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(json.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        // Arrays keep their order, and each element is converted the same way.
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes a real null; numbers, strings and booleans pass through
        // unchanged.
        return value == JSONObject.NULL ? null : value;
    }
}
