/*
 * loadData fetches 1030 and, on a good answer, stores it, picks a default card and redraws the
 * page. onSignItemClick changes the choice and redraws, selectPayType only stores the pay way, and
 * pay builds a pay action from the chosen card and hands it to the view. The stored response and
 * chosen item are shared by these calls, so clicks and pay do nothing until a load has succeeded.
 */
package com.tormelin.pay.sign;

import androidx.annotation.Nullable;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mvp.BasePresenter;
import com.tormelin.mvp.IModel;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ndaction.RequestPayNdAction;

import java.util.ArrayList;

/**
 * Loads the cards held and the cards to subscribe (1030), keeps the card and way chosen and
 * subscribes through the rechargecoin action, which hands the order to the agent of the way. A card
 * already held cannot be taken again: the pay buttons follow that.
 */
public class SignPresenter extends BasePresenter<SignContract.SignView, IModel> implements SignContract.Presenter {

    /**
     * Null until a load answers 10000; a later failed load keeps the earlier response.
     */
    private ProtocolData.Response_1030 response;
    private ProtocolData.Response_1030_ChargeItem selectedItem;
    /**
     * 0 until selectPayType is called.
     */
    private int payType;

    public SignPresenter(SignContract.SignView view) {
        super(view);
    }

    @Override
    public IModel createModel() {
        // No model: the presenter sends its requests itself.
        return null;
    }

    @Override
    public void loadData(String bookId, String payId) {
        NetWriter netWriter = new NetWriter();
        netWriter.append("bookid", bookId);
        netWriter.append("payid", payId);
        HttpBuilderFactory.<ProtocolData.Response_1030>createBuilder(HttpHelper.Companion)
                .setDataClass(ProtocolData.Response_1030.class)
                .setTag(1030)
                .setUrl(netWriter.url(1030))
                .setForcePull(true)
                .setCallback(new HttpCallback<ProtocolData.Response_1030>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_1030 data) {
                        if (getView() == null || data == null) {
                            return;
                        }
                        // Any state other than 10000 is a failure: its message is shown and the
                        // stored data stays as it was.
                        if (data.resultState != 10000) {
                            getView().showMessage(data.errMsg);
                            return;
                        }
                        response = data;
                        // Empty lists take the place of missing ones, so showCards can call
                        // contains without null checks.
                        if (data.Items == null) {
                            data.Items = new ArrayList<>();
                        }
                        if (data.PlusItems == null) {
                            data.PlusItems = new ArrayList<>();
                        }
                        // The first month item wins; with none, the first plus item; with both
                        // lists empty nothing is chosen, and both pay buttons turn off.
                        selectedItem = !data.Items.isEmpty() ? data.Items.get(0) : data.PlusItems.isEmpty() ? null : data.PlusItems.get(0);
                        getView().showSignData(data);
                        showCards();
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable error) {
                        if (getView() != null) {
                            getView().showErrorMessage(errorCode);
                        }
                    }
                }).get();
    }

    private void showCards() {
        getView().showChargeItems(response.Items, response.PlusItems, selectedItem);
        boolean hasMonthCard = response.SignCard != null && response.SignCard.HasMonthCard;
        // A plus card counts as held when it has a non-empty expiry date.
        boolean hasPlusCard = response.SignCard != null && response.SignCard.plusExpireDate != null && !response.SignCard.plusExpireDate.isEmpty();
        // A button turns on only when its card is not held and the chosen item is in that card's
        // list. Example: month card held and a month item chosen gives month false because it is
        // held, and plus false because the item is not in PlusItems.
        getView().updatePayPanel(!hasMonthCard && response.Items.contains(selectedItem), !hasPlusCard && response.PlusItems.contains(selectedItem));
    }

    @Override
    public void onSignItemClick(ProtocolData.Response_1030_ChargeItem item) {
        if (getView() == null || response == null) {
            return;
        }
        selectedItem = item;
        showCards();
    }

    @Override
    public void selectPayType(int payType) {
        this.payType = payType;
    }

    @Override
    public void pay() {
        // Nothing to pay before a load has succeeded or while no card is chosen.
        if (getView() == null || response == null || selectedItem == null) {
            return;
        }
        RequestPayNdAction.Builder builder = new RequestPayNdAction.Builder()
                .setCode(payType)
                .setId(selectedItem.Id)
                .setItemId(selectedItem.ItemId)
                .setTitle(selectedItem.Title)
                .setCustomData(selectedItem.CustomData)
                .setPaySource(response.paySource)
                .setRechargeSensorsData(selectedItem.rechargeSensorsData);
        // The view runs the action URL; no result comes back to the presenter.
        getView().executeAction(builder.buildUrl());
    }
}
