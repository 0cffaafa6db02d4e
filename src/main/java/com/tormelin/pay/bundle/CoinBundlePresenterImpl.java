/*
 * Presenter that loads the coin-bundle data for CoinBundleActivity. submitPayment builds a forced
 * GET request for protocol 3708, adding pageSource and bookid only when they are non-empty. It
 * reports the request's success time under id 40000012. The result goes to the view: resultState
 * 10000 shows the bundle info, any other state shows errMsg, and a network error shows its code.
 * No model is used; createModel returns null.
 */
package com.tormelin.pay.bundle;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mvp.BasePresenter;
import com.tormelin.mvp.IModel;
import com.tormelin.mvp.IView;
import com.tormelin.net.poxy.IRequestTimeBack;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

class CoinBundlePresenterImpl extends BasePresenter<CoinBundle.Viewer, IModel>
        implements CoinBundle.Presenter {
    public CoinBundlePresenterImpl(CoinBundle.Viewer mView) {
        super(mView);
    }

    @Override
    public IModel createModel() {
        return null;
    }

    @Override
    public void submitPayment(String bookId, String pageSource, boolean showLoading) {
        CoinBundle.Viewer view = getView();
        // With no attached view, no request is made.
        if (view == null) return;

        if (showLoading) {
            view.showLoading();
        }

        NetWriter netWriter = new NetWriter();
        // Empty or null values are left out of the query.
        if (!TextUtils.isEmpty(pageSource)) {
            netWriter.append("pageSource", pageSource);
        }

        if (!TextUtils.isEmpty(bookId)) {
            netWriter.append("bookid", bookId);
        }

        String url = netWriter.url(3708);
        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.Response_3708.class);
        builder.setTag(3708);
        builder.setUrl(url);
        builder.setForcePull(true);
        builder.setTimeBack(new IRequestTimeBack() {

            @Override
            public void onRequestSuccessTime(long requestName) {
                AnalyticsSa.reportRequestTime(40000012L, requestName);
            }

            @Override
            public void onRequestTime(long l) {

            }
        });
        builder.setCallback(new HttpCallback<ProtocolData.Response_3708>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_3708 data) {
                CoinBundle.Viewer view = getView();
                if (view == null) return;
                // Waiting is hidden before any checks, so even a null response ends the loading
                // state; null data then shows nothing.
                view.hideWaiting();
                if (data == null) return;
                // 10000 is the success state; for any other state, the server's errMsg is shown.
                if (data.resultState == 10000) {
                    view.showBundleInfo(data);
                } else {
                    view.showMessage(data.errMsg);
                }
            }

            @Override
            public void onError(int code, @Nullable Throwable e) {
                CoinBundle.Viewer view = getView();
                if (view == null) return;
                view.hideWaiting();
                view.showErrorMessage(code);
            }
        });
        builder.get();
    }

    /**
     * The activity uses this constructor, passing itself cast to IView.
     */
    public CoinBundlePresenterImpl(IView view) {
        super(view);
    }
}
