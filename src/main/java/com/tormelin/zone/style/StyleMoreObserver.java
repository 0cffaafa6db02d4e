/*
 * Fetches the next page of one form of a style list and reports it to a Listener. Every
 * requestMore overload ends in the four-argument one. That one calls onLoading and asks for page
 * pageIndex + 1 at href. On a good response it advances the shared StylePagination, then calls
 * onLoaded and onLoadSucceeded. Anything else ends in onLoadFailed. release stops only requests
 * made through the observer's own helper.
 */
package com.tormelin.zone.style;

import android.content.Context;

import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;

/**
 * Loads the next page of a form of a style list (its page url with "pi"/"ps"), and tells the
 * listener how it went.
 */
public class StyleMoreObserver {

    /**
     * Every callback has an empty default, so a listener overrides only the ones it needs.
     */
    public interface Listener {
        default void onLoading(StylePagination pagination) {
        }

        default void onLoaded(StylePagination pagination, ProtocolData.PortalForm form) {
        }

        default void onLoadSucceeded(StylePagination pagination, ProtocolData.PortalForm form) {
        }

        default void onLoadFailed(StylePagination pagination) {
        }
    }

    public final Context context;
    public final HttpHelper httpHelper = new HttpHelper();

    public StyleMoreObserver(Context context) {
        this.context = context;
    }

    public void requestMore(String href, final StylePagination pagination, final Listener listener) {
        requestMore(httpHelper, href, pagination, listener);
    }

    /**
     * The next page of pagination.href, pulled through pullover.
     */
    public void requestMore(HttpHelper pullover, StylePagination pagination, Listener listener) {
        // A null pullover falls back to the observer's own helper, and the url comes from
        // pagination.href.
        requestMore(pullover == null ? httpHelper : pullover, pagination.href, pagination, listener);
    }

    public void requestMore(HttpHelper pullover, String href, final StylePagination pagination, final Listener listener) {
        listener.onLoading(pagination);
        HttpHelper.Builder<ProtocolData.Response_8001> builder = pullover.newBuilder();
        builder.setDataClass(ProtocolData.Response_8001.class);
        // For pageIndex 1 and pageSize 10 this asks for page 2 of 10 items.
        builder.setUrl(StyleHelper.buildUrl(href, StyleHelper.buildPageParams(pagination.pageIndex + 1, pagination.pageSize)));
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.Response_8001>() {
            @Override
            public void onPulled(ProtocolData.Response_8001 response) {
                // A missing response, a resultState other than 10000 and an empty form list all
                // count as a failure.
                if (response == null || response.resultState != 10000 || response.formList == null || response.formList.isEmpty()) {
                    listener.onLoadFailed(pagination);
                    return;
                }
                ProtocolData.PortalForm form = response.formList.get(0);
                // pageIndex moves only here, so after a failure the next call asks for the same
                // page again.
                pagination.pageIndex++;
                pagination.recordNum = (int) form.recordCount;
                listener.onLoaded(pagination, form);
                listener.onLoadSucceeded(pagination, form);
            }

            @Override
            public void onError(int code, Throwable error) {
                listener.onLoadFailed(pagination);
            }
        });
        builder.get();
    }

    public void release() {
        httpHelper.cancelAll();
    }
}
