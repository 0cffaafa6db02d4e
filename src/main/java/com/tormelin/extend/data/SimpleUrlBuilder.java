/*
 * Collects key-value pairs in insertion order and appends them as query parameters to a base URL,
 * optionally adding an actionid. build() hands the whole builder to UrlBuilderHelper instead of
 * formatting it here.
 */
package com.tormelin.extend.data;

import android.util.Pair;

import androidx.annotation.NonNull;

import java.net.URLEncoder;
import java.util.LinkedList;

public class SimpleUrlBuilder implements UrlBuilder {

    private final String url;

    /**
     * Kept in append order; duplicate keys are all emitted.
     */
    LinkedList<Pair<String, Object>> para = new LinkedList();

    public SimpleUrlBuilder(String url) {
        this.url = url;
    }


    @Override
    public void append(@NonNull String key, @NonNull Object value) {
        para.add(new Pair<>(key, value));
    }

    @Override
    public String build() {
        return UrlBuilderHelper.build(this);
    }

    @Override
    @NonNull
    public String build(int actionId) {
        StringBuilder temp = new StringBuilder(url);
        if (!url.contains("?")) {
            temp.append("?");
        }
        for (Pair<String, Object> pair : para) {
            String value = null;
            Object vo = pair.second;
            if (vo instanceof String) {
                value = (String) vo;
                // If encoding throws, the unencoded string is kept.
                try {
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (Throwable e) {}
            } else {
                // Non-String values use String.valueOf, so a null value becomes "null".
                value = String.valueOf(vo);
            }
            temp.append("&");
            temp.append(pair.first).append("=").append(value);
        }

        // An actionId of 0 adds no actionid parameter.
        if (actionId != 0) {
            temp.append("&");
            temp.append("actionid");
            temp.append("=");
            temp.append(actionId);
        }

        return temp.toString();
    }
}
