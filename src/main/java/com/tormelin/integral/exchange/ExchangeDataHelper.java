/*
 * Makes the shop's requests (saved address, paged item list and single-item exchange) and turns
 * each response into a listener call. Every request forces a fresh pull and treats resultState
 * 10000 as success. The paging state pageIndex is shared with the caller: loadNextPage raises it
 * before fetching, a failed fetch lowers it again, and callers may set it back to 1 to start over.
 * Listeners may be null, and each response callback checks this before calling them.
 */
package com.tormelin.integral.exchange;

import androidx.annotation.Nullable;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.UrlBuilder2;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.integral.address.AddressInfo;
import com.tormelin.mainutil.AccountUtils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.util.List;

public class ExchangeDataHelper {

    /**
     * 1-based page number sent as pi; decrementPageIndex never takes it below 1.
     */
    public int pageIndex = 1;
    /**
     * Number of items per page, sent as ps.
     */
    public int pageSize = 40;

    /**
     * Copies the response's send fields into AddressInfo's address, name and phone. A non-success
     * result passes the server message to onError; a network failure passes "errorCode:" followed
     * by the code.
     */
    public void fetchAddress(IAddressListener addressListener) {
        int protocolId = 3516;
        String url = UrlBuilder2.buildUrl(protocolId);

        HttpBuilderFactory.<ProtocolData.Response_3516>createBuilder(HttpHelper.Companion)
                .setDataClass(ProtocolData.Response_3516.class)
                .setTag(protocolId)
                .setUrl(url)
                .setForcePull(true)
                .setCallback(new HttpCallback<ProtocolData.Response_3516>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_3516 response) {
                        if (addressListener == null) {
                            return;
                        }
                        if (response.resultState == 10000) {
                            AddressInfo addressInfo = new AddressInfo();
                            addressInfo.address = response.sendAddress;
                            addressInfo.name = response.sendName;
                            addressInfo.phone = response.sendPhone;
                            addressListener.onAddressLoaded(addressInfo);
                        } else {
                            addressListener.onError(response.errMsg);
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable error) {
                        if (addressListener == null) {
                            return;
                        }
                        addressListener.onError("errorCode:" + errorCode);
                    }
                }).get();
    }

    /**
     * Exchanges one shop item by id. Result 10014 (not enough points) is reported to the caller as noCredit.
     */
    public void exchange(ProtocolData.JiFenShopItem item, final IExchangeListener callback) {
        // Sends the item id as ShopItemId. On success, AccountUtils.notifyAccountChanged runs
        // before the callback. A network failure reports neither success nor noCredit and gives an
        // empty message.
        NetWriter netWriter = new NetWriter();
        netWriter.append("ShopItemId", item.id);
        int protocolId = 3508;
        String url = netWriter.url(protocolId);

        HttpBuilderFactory.<ProtocolData.BaseResponse>createBuilder(HttpHelper.Companion)
                .setDataClass(ProtocolData.BaseResponse.class)
                .setTag(protocolId)
                .setUrl(url)
                .setForcePull(true)
                .setCallback(new HttpCallback<ProtocolData.BaseResponse>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.BaseResponse response) {
                        if (callback == null) {
                            return;
                        }
                        boolean success = response.resultState == 10000;
                        if (success) {
                            AccountUtils.notifyAccountChanged();
                        }
                        callback.onExchangeResult(success, response.resultState == 10014, response.errMsg);
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable error) {
                        if (callback != null) {
                            callback.onExchangeResult(false, false, "");
                        }
                    }
                }).get();
    }

    /**
     * Requests the page in pageIndex, and noMore becomes true once allPageCount <= pageIndex; with
     * allPageCount 3, the fetch of page 3 reports noMore. On a non-success result the listener is
     * told first and then the index steps back, while on a network error the order is reversed.
     * Either way a later load-more asks for the same page again.
     */
    public void fetchItems(IExchangeDataListener dataListener) {
        NetWriter netWriter = new NetWriter();
        netWriter.append("pi", pageIndex);
        netWriter.append("ps", pageSize);
        int protocolId = 3504;
        String url = netWriter.url(protocolId);
        HttpBuilderFactory.<ProtocolData.Response_3504>createBuilder(HttpHelper.Companion)
                .setDataClass(ProtocolData.Response_3504.class)
                .setTag(protocolId)
                .setUrl(url)
                .setForcePull(true)
                .setCallback(new HttpCallback<ProtocolData.Response_3504>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_3504 response) {
                        if (response.resultState == 10000) {
                            if (dataListener != null) {
                                dataListener.onItemsLoaded(true, response.items, response.allPageCount <= pageIndex);
                            }
                        } else {
                            if (dataListener != null) {
                                dataListener.onItemsLoaded(false, null, false);
                            }
                            decrementPageIndex();
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable error) {
                        decrementPageIndex();
                        if (dataListener != null) {
                            dataListener.onItemsLoaded(false, null, false);
                        }
                    }
                })
                .get();
    }

    /**
     * Raises the index before fetching so the next page is requested; if that fetch fails,
     * fetchItems undoes the increase.
     */
    public void loadNextPage(IExchangeDataListener listener) {
        pageIndex++;
        fetchItems(listener);
    }

    /**
     * Stops at 1: from 3 it goes to 2, and from 1 it stays at 1.
     */
    public final void decrementPageIndex() {
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    /**
     * items is null whenever success is false.
     */
    public interface IExchangeDataListener {
        void onItemsLoaded(boolean success, List<ProtocolData.JiFenShopItem> items, boolean noMore);
    }

    public interface IAddressListener {
        void onAddressLoaded(AddressInfo address);

        void onError(String errorMessage);
    }

    /**
     * noCredit can be true while success is false; ExchangeActivity checks noCredit first.
     */
    public interface IExchangeListener {
        void onExchangeResult(boolean success, boolean noCredit, String errMsg);
    }

}
