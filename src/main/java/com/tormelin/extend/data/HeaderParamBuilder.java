package com.tormelin.extend.data;

import android.util.ArrayMap;

/** A URL builder that also gives extra request headers. */
public interface HeaderParamBuilder {
    ArrayMap<String, Object> getHeaderParams();
}
