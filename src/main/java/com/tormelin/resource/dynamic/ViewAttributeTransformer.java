package com.tormelin.resource.dynamic;

import android.view.View;

import java.util.Map;
import java.util.Set;

/** Adjusts views of one class as they are inflated, from the values of the named attributes. */
public interface ViewAttributeTransformer<V extends View> {
    Class<V> getViewClass();

    Set<String> getAttributeNames();

    void transform(V view, Map<String, Integer> values);
}
