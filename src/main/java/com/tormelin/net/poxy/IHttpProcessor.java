/*
 * Every method takes the url, the headers, the sync flag, the callback, a start and end listener,
 * and a timing listener. They differ in how the request is built: a params map for get, post and
 * upload, a BodyCreator posted as json or as bytes, or, for download, a target path with an
 * overwrite flag. Upload takes both params and a body.
 */
package com.tormelin.net.poxy;

import com.tormelin.extend.creator.BodyCreator;

import java.util.HashMap;

import okhttp3.OkHttpClient;

/**
 * Sends the requests that HttpHelper builds. In sync mode the result comes back as SynResponseData;
 * otherwise the request is queued, null is returned and the callback gets the result.
 */
public interface IHttpProcessor {
    /**
     * Returns the okhttp client behind the processor, the only member that is not a request.
     */
    OkHttpClient getClient();

    <T> SynResponseData get(String url, HashMap<String, String> headers, HashMap<String, Object> params, boolean sync,
                            ICallback<T> callback, IRequestBack requestBack, IRequestTimeBack timeBack);

    <T> SynResponseData post(String url, HashMap<String, String> headers, HashMap<String, Object> params, boolean sync,
                             ICallback<T> callback, IRequestBack requestBack, IRequestTimeBack timeBack);

    <T> SynResponseData postJson(String url, HashMap<String, String> headers, BodyCreator body, boolean sync,
                                 ICallback<T> callback, IRequestBack requestBack, IRequestTimeBack timeBack);

    <T> SynResponseData postByteArray(String url, HashMap<String, String> headers, BodyCreator body, boolean sync,
                                      ICallback<T> callback, IRequestBack requestBack, IRequestTimeBack timeBack);

    <T> SynResponseData download(String url, HashMap<String, String> headers, String filePath, boolean overwrite, boolean sync,
                                 ICallback<T> callback, IRequestBack requestBack, IRequestTimeBack timeBack);

    <T> SynResponseData upload(String url, HashMap<String, String> headers, HashMap<String, Object> params, boolean sync,
                               BodyCreator body, ICallback<T> callback, IRequestBack requestBack, IRequestTimeBack timeBack);
}
