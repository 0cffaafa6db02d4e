/*
 * Presenter for the order confirmation screen. loadItem fetches the item with protocol 3523 and
 * keeps it in response; the quantity methods adjust quantity and redraw through showExchangeInfo;
 * submitExchange sends item id and quantity with protocol 3508. A resultState of 10000 means
 * success for both requests, any other value shows the server's errMsg, and transport errors show
 * a coded error message.
 */
package com.tormelin.integral.order;

import androidx.annotation.Nullable;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mainutil.AccountUtils;
import com.tormelin.mvp.BasePresenter;
import com.tormelin.mvp.IModel;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

public class ExchangeOrderPresenterImpl extends BasePresenter<ExchangeOrderViewer, IModel> implements ExchangeOrderPresenter {
    /**
     * Loaded item; null until loadItem succeeds, and while null submitExchange does nothing.
     */
    public ProtocolData.Response_3523 response;
    /**
     * Units to exchange; starts at 1 and the decrease path never lets it drop below 1.
     */
    public int quantity = 1;

    public ExchangeOrderPresenterImpl(ExchangeOrderViewer exchangeOrderViewer) {
        super(exchangeOrderViewer);
    }

    @Override
    public IModel createModel() {
        return null;
    }

    @Override
    public void loadItem(int itemId) {
        getView().showLoading();
        NetWriter netWriter = new NetWriter();
        netWriter.append("ShopItemId", itemId);

        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.Response_3523.class);
        builder.setUrl(netWriter.url(3523));
        builder.setTag(3523);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.Response_3523>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_3523 response) {
                getView().hideWaiting();
                // 10000 is the success state; only then is the item stored and the view drawn.
                if (10000 == response.resultState) {
                    ExchangeOrderPresenterImpl.this.response = response;
                    refreshView();
                } else {
                    getView().showMessage(response.errMsg);
                }
            }

            @Override
            public void onError(int code, @Nullable Throwable error) {
                getView().hideWaiting();
                getView().showErrorMessage(code);
            }
        });
        builder.get();
    }

    private void refreshView() {
        getView().showExchangeInfo(response, quantity);
    }

    @Override
    public void increaseQuantity() {
        // Pre-increments then floors at 1, e.g. 1 becomes 2; there is no upper bound here.
        quantity = Math.max(++quantity, 1);
        refreshView();
    }

    @Override
    public void decreaseQuantity() {
        // Pre-decrements then floors at 1, so 2 becomes 1 and 1 stays 1.
        quantity = Math.max(--quantity, 1);
        refreshView();
    }

    @Override
    public void submitExchange() {
        // Nothing to submit until the item has loaded.
        if (response == null) return;
        getView().showLoading();
        NetWriter netWriter = new NetWriter();
        netWriter.append("ShopItemId", response.id);
        netWriter.append("Num", quantity);

        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.BaseResponse.class);
        builder.setUrl(netWriter.url(3508));
        builder.setTag(3508);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.BaseResponse>() {
            @Override
            public void onPulled(@Nullable ProtocolData.BaseResponse o) {
                getView().hideWaiting();
                if (o.resultState == 10000) {
                    // Account info is refreshed on success, before the success dialog is shown.
                    AccountUtils.refreshUserInfo();
                    getView().showExchangeSuccess();
                } else {
                    getView().showMessage(o.errMsg);
                }
            }

            @Override
            public void onError(int code, @Nullable Throwable error) {
                getView().hideWaiting();
                getView().showErrorMessage(code);
            }
        });
        builder.get();
    }
}
