package com.tormelin.extend.data;

/** A URL builder that also gives the JSON body of a post. */
public interface PostJsonParamBuilder {
    String buildJson();
}
