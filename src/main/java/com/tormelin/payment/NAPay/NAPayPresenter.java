/*
 * Fetches the 3703 charge data, keeps it in an NAPayModel, and turns a channel number plus the
 * selected item into an action run by the hosting activity. loadData saves and displays a response
 * only when its resultState is 10000. payByChannel reads that saved response, so a pay request
 * before a successful load returns silently. launchPay builds a RequestPayNdAction URL and hands
 * it to BaseActivity.executeNdAction.
 */
package com.tormelin.payment.NAPay;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tormelin.BaseActivity;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.PackCompatConfig;
import com.tormelin.R;
import com.tormelin.common.ToastHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mvp.BasePresenter;
import com.tormelin.mvp.IView;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ChargeItem_3703;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ndaction.RequestPayNdAction;
import com.ralmetix.protocol.base.PayConst;
import com.ralmetix.util.PayConfigs;

public class NAPayPresenter extends BasePresenter<NAPay.Viewer, NAPay.Model> implements NAPay.Presenter {

    public NAPayPresenter(NAPay.Viewer view) {
        super(view);
    }

    @Override
    public NAPay.Model createModel() {
        return new NAPayModel();
    }

    @Override
    public void payByChannel(int channel) {
        //支付
        ProtocolData.Response_3703 response = getModel().getResponse();
        // No saved response yet, because the first load is pending or failed, so nothing happens.
        if(response == null) {
            return;
        }

        // For example, a saved remainingTime of 0 shows R.string.activity_ends and stops here,
        // even with an item selected.
        if(response.remainingTime <= 0) {
            getView().showStringMessage(R.string.activity_ends);
            return;
        }

        ChargeItem_3703 moneyItem = getModel().getSelectedItem();
        if (moneyItem == null) {
            // The debug toasts appear only when PackCompatConfig.defaultFlag is set; in every case
            // the request ends here.
            if (PackCompatConfig.defaultFlag) {
                ToastHelper.showToast("moneyItem == null");
            }
            return;
        }

        // The number comes from the buttons (0 or 1) or from an item's shopPayType (2).
        PayConfigs.Category category = getModel().getCategory(channel);
        if (category == null) {
            if (PackCompatConfig.defaultFlag) {
                ToastHelper.showToast("category == null");
            }
            return;
        }

        NAPay.Viewer mainView = getView();
        // Any viewer that is not an Activity makes this a no-op.
        if (mainView instanceof Activity) {
            launchPay((Activity) mainView, category, moneyItem);
        }
    }

    @Override
    public void selectItem(ChargeItem_3703 item) {
        // A null item keeps the previous selection.
        if(item == null) {
            return;
        }
        getModel().setSelectedItem(item);
    }

    @Override
    public void loadData() {
        // Each callback below calls hideWaiting, whether or not the response is accepted.
        getView().showLoading();

        NetWriter netWriter = new NetWriter();
        netWriter.append("productId", PayConst.appIdDefault);
        netWriter.append("paymt", "4");
        String url = netWriter.url(3703);

        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.Response_3703.class);
        builder.setUrl(url);
        builder.setTag(3703);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.Response_3703>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_3703 response) {
                // A null response or a resultState other than 10000 is dropped: the model keeps
                // the previous response and the view is not redrawn.
                if (response != null && response.resultState == 10000) {
                    getModel().saveResponse(response);


                    if (getView() != null) {
                        getView().showPayInfo(response);
                    }

                }
                if (getView() != null) {
                    getView().hideWaiting();
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable throwable) {
                if (getView() != null) {
                    getView().hideWaiting();
                }
            }
        });
        builder.get();
    }

    /**
     * 发起支付(NDAction)
     *
     * @param payType     支付类型，支付宝、微信等
     * @param moneyItem   兑换商品
     */
    public final void launchPay(Activity activity, PayConfigs.Category payType, ChargeItem_3703 moneyItem) {
        if(moneyItem != null && payType != null) {
            String ndActionContent = "";
            // Only a category whose channels list has a non-null first entry builds content.
            // Otherwise ndActionContent stays empty and nothing is launched.
            boolean isUseOnlineUniPay = payType.channels != null && payType.channels.size() > 0 && payType.channels.get(0) != null;
            if (isUseOnlineUniPay) {
                try {

                    String paySource = "";
                    if(getModel().getResponse() != null) {
                        // paySource stays "" when no response is saved.
                        paySource = getModel().getResponse().paySource;
                    }

                    RequestPayNdAction.Builder builder = new RequestPayNdAction.Builder();
                    builder.code = payType.id;
                    builder.shopItemId = moneyItem.shopItemId + "";
                    builder.itemId = moneyItem.itemId;
                    // price must parse as an int: "1200" gives 1200, while "12.00" throws. The
                    // catch then prints the exception and the content stays empty, so no action
                    // runs.
                    builder.money = Integer.parseInt(moneyItem.price);
                    builder.customData = moneyItem.customData;
                    builder.id = moneyItem.id;
                    builder.paySource = paySource;
                    builder.rechargeSensorsData = moneyItem.rechargeSensorsData;
                    ndActionContent = builder.buildUrl();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The action runs only on a BaseActivity host and only with non-empty content.
            if (activity instanceof BaseActivity) {
                if (!TextUtils.isEmpty(ndActionContent)) {
                    BaseActivity baseActivity = (BaseActivity) activity;
                    baseActivity.executeNdAction(ndActionContent);
                }
            }
        }
    }

    /**
     * The constructor NAPayActivity.createPresenter reaches through its IView cast.
     */
    public NAPayPresenter(IView view) {
        super(view);
    }
}
