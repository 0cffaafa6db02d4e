/*
 * A request's callback: its setters configure it before the request runs, with url, tag, resolver,
 * type, file path, data class and a data-ready listener. Its on methods receive progress, the raw
 * success, the parsed data or a failure.
 */
package com.tormelin.net.poxy;

import com.tormelin.extend.RequestType;

import okhttp3.ResponseBody;

public interface ICallback<T> extends IRequestBack {
    void setUrl(String url);

    void setTag(Integer tag);

    void setResolver(String resolverName);

    void setRequestType(RequestType requestType);

    void setDataReadyBack(IDataReadyBack<T> dataReadyBack);

    void setFilePath(String filePath);

    <D> void setDataClass(Class<D> cls);

    void onLoading(long contentLength, long receiveBytes);

    /** A download finished; the argument is the saved file's path. */
    void onDownSuccess(String filePath);

    void onSuccess(HttpResponse<ResponseBody> response);

    void onFailure(Throwable t);

    void onPulled(T data);

    void onError(int code, Throwable t);
}
