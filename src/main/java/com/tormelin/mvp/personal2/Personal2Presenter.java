/*
 * Fetches the 1204 personal data over HTTP and feeds it to the model and view. requestPersonalData
 * builds one GET request whose callback reaches the presenter through a weak reference and hands
 * the result to handleResponse. On a good result state, handleResponse saves the banners in the
 * model and then passes the whole response to the view. loadBanners shows whatever banner set the
 * model currently returns.
 */
package com.tormelin.mvp.personal2;

import androidx.annotation.Nullable;

import com.tormelin.UrlBuilder2;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.ErrorWarner;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mvp.BasePresenter;
import com.tormelin.net.poxy.IRequestTimeBack;
import com.tormelin.netprotocol.ProtocolData;

import java.lang.ref.WeakReference;

public class Personal2Presenter extends BasePresenter<Personal2.Viewer, Personal2.Model> implements Personal2.Presenter {

    public HttpHelper httpHelper = null;

    public Personal2Presenter(Personal2.Viewer view) {
        super(view);
        // One helper is created per presenter and reused for every request it sends.
        this.httpHelper = HttpHelperFactory.create(HttpHelper.Companion);
    }

    @Override
    public Personal2.Model createModel() {
        return new Personal2Model();
    }

    @Override
    public void loadBanners() {
        ProtocolData.Response_1204_Banners banners = getModel().getBanners();
        getView().showBanners(banners);
    }

    @Override
    public void requestPersonalData() {
        final String url = UrlBuilder2.buildUrl(1204);
        // The callback holds the presenter only weakly, so a pending request does not keep it
        // alive. If it has been collected when the reply arrives, the response is dropped.
        WeakReference<Personal2Presenter> weakPresenter = new WeakReference<Personal2Presenter>(this);
        HttpHelper.Builder builder = httpHelper.newBuilder();
        builder.setDataClass(ProtocolData.Response_1204.class);
        builder.setUrl(url);
        builder.setTag(1204);
        builder.setCallback(new HttpCallback<ProtocolData.Response_1204>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_1204 response) {
                // The toast runs for any non-null response, before the presenter check. So it
                // appears even when the presenter is gone or the result state is not a success.
                if (response != null) {
                    ToastHelper.showToast(response.errMsg);
                }
                Personal2Presenter presenter = weakPresenter.get();
                if (presenter == null) return;
                presenter.handleResponse(response);
            }

            @Override
            public void onError(int error_code, @Nullable Throwable throwable) {
                // Errors only show a message for the code. handleResponse is not called, so the
                // model and view keep their previous state.
                ErrorWarner.showMessage(error_code);
            }
        });
        builder.setTimeBack(new IRequestTimeBack() {
            @Override
            public void onRequestTime(long time) {
            }

            @Override
            public void onRequestSuccessTime(long totalTime) {
                // Only the total time of a successful request is reported, under a fixed id. The
                // per-request time callback above does nothing.
                AnalyticsSa.reportRequestTime(40000010L, totalTime);
            }
        });
        builder.setForcePull(true);
        builder.get();
    }

    public final void handleResponse(ProtocolData.Response_1204 response) {
        if (response == null) return;
        // Only result state 10000 updates the model and view. A null response or any other state
        // leaves both unchanged, with no further notice beyond the toast.
        if (response.resultState == 10000) {
            getModel().saveBanners(response.banners);
            getView().showPersonalData(response);
        }
    }
}
