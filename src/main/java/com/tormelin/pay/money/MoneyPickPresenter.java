/*
 * Drives the recharge page: loadData fetches the amounts (3703), picks a default one, then fetches
 * the held coupons (50037), so the first coupon is matched against an amount already chosen.
 * selectItem, selectCoupon and the coupon callback each recompute the coupon and push it to the
 * view through showCoupon. pay turns the chosen amount, coupon and payType into a rechargecoin
 * action URL that the view executes, and it does nothing until a load has succeeded.
 */
package com.tormelin.pay.money;

import androidx.annotation.Nullable;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mvp.BasePresenter;
import com.tormelin.mvp.IModel;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ChargeItem_3703;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ndaction.RequestPayNdAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the amounts (3703) and the coupons held (50037), keeps the amount, coupon and way to pay
 * chosen, and pays through the rechargecoin action, which hands the order to the agent of the way.
 */
public class MoneyPickPresenter extends BasePresenter<MoneyPickContract.MoneyView, IModel> implements MoneyPickContract.Presenter {

    /**
     * The last accepted 3703 response; pay needs its paySource and does nothing while this is
     * null.
     */
    private ProtocolData.Response_3703 response;
    private ChargeItem_3703 selectedItem;
    private final List<ProtocolData.Response_50037_TicketItem> coupons = new ArrayList<>();
    /**
     * The coupon applied to the chosen amount, null for none.
     */
    private ProtocolData.Response_50037_TicketItem coupon;
    /**
     * Set when the user picks no coupon on the voucher page; while true, neither an amount change
     * nor a coupon reload picks one automatically.
     */
    private boolean noUseCoupon;
    /**
     * Pay way code from setPayType; it stays 0 until the view sets it.
     */
    private int payType;
    /**
     * bookId and payParam are kept so onLimitTimeEnd can repeat the same request.
     */
    private String bookId;
    private String payParam;

    public MoneyPickPresenter(MoneyPickContract.MoneyView view) {
        super(view);
    }

    @Override
    public IModel createModel() {
        // The presenter calls the network itself, so it has no model.
        return null;
    }

    @Override
    public void loadData(String bookId, String payParam) {
        this.bookId = bookId;
        this.payParam = payParam;
        NetWriter netWriter = new NetWriter();
        netWriter.append("bookid", bookId);
        netWriter.append("payparam", payParam);
        HttpBuilderFactory.<ProtocolData.Response_3703>createBuilder(HttpHelper.Companion)
                .setDataClass(ProtocolData.Response_3703.class)
                .setTag(3703)
                .setUrl(netWriter.url(3703))
                .setForcePull(true)
                .setCallback(new HttpCallback<ProtocolData.Response_3703>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_3703 data) {
                        if (getView() == null || data == null) {
                            return;
                        }
                        // Only result state 10000 with a non-null item list is accepted; any other
                        // reply shows the server's errMsg and keeps the previous response and
                        // selection.
                        if (data.resultState != 10000 || data.items == null) {
                            getView().showMessage(data.errMsg);
                            return;
                        }
                        response = data;
                        // The first item is taken, then replaced by each item flagged isDfault, so
                        // the last flagged one wins; items A, B (flagged), C select B, and with no
                        // flag A stays.
                        selectedItem = null;
                        for (ChargeItem_3703 item : data.items) {
                            if (selectedItem == null || item.isDfault) {
                                selectedItem = item;
                            }
                        }
                        getView().showData(data, selectedItem);
                        // Coupons load only after an amount is chosen, since picking the best one
                        // needs that amount's price.
                        loadCoupons();
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable error) {
                        if (getView() != null) {
                            getView().showErrorMessage(errorCode);
                        }
                    }
                }).get();
    }

    private void loadCoupons() {
        HttpBuilderFactory.<ProtocolData.Response_50037>createBuilder(HttpHelper.Companion)
                .setDataClass(ProtocolData.Response_50037.class)
                .setTag(50037)
                .setUrl(new NetWriter().url(50037))
                .setForcePull(true)
                .setCallback(new HttpCallback<ProtocolData.Response_50037>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_50037 data) {
                        // A failed or non-10000 reply leaves the list empty, so no coupon is
                        // picked and hasRightCoupon becomes false.
                        coupons.clear();
                        if (data != null && data.resultState == 10000 && data.items != null) {
                            coupons.addAll(data.items);
                        }
                        coupon = noUseCoupon ? null : bestCoupon(selectedItem);
                        showCoupon();
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable error) {
                        // On error the list and the current coupon are kept as they were and only
                        // shown again.
                        showCoupon();
                    }
                }).get();
    }

    /** The coupon of the most money that the item reaches (needCharge), null when none fits. */
    private ProtocolData.Response_50037_TicketItem bestCoupon(ChargeItem_3703 item) {
        ProtocolData.Response_50037_TicketItem best = null;
        // An amount that doesn't accept coupons never gets one, whatever is held.
        if (item == null || !item.canUseCoupon) {
            return null;
        }
        for (ProtocolData.Response_50037_TicketItem c : coupons) {
            // A coupon fits when the price reaches its needCharge, and among fits the largest
            // money wins, ties keeping the earlier one; price "30" with coupons (need 20, money
            // "5") and (need 50, money "10") picks the first.
            if (price(item) >= c.needCharge && (best == null || price(c.money) > price(best.money))) {
                best = c;
            }
        }
        return best;
    }

    private static int price(ChargeItem_3703 item) {
        return price(item.price);
    }

    /**
     * Prices and coupon values arrive as strings; anything parseInt rejects, such as "9.9" or
     * null, counts as 0.
     */
    private static int price(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showCoupon() {
        // Nothing is shown before an amount is chosen; hasRightCoupon only says whether any coupon
        // is held, not whether one fits.
        if (getView() != null && selectedItem != null) {
            getView().showCoupon(selectedItem, coupon, !coupons.isEmpty(), noUseCoupon);
        }
    }

    @Override
    public void selectItem(ChargeItem_3703 item) {
        selectedItem = item;
        // A new amount re-picks the best coupon unless the user opted out, since the old one may
        // not fit the new price.
        coupon = noUseCoupon ? null : bestCoupon(item);
        showCoupon();
    }

    @Override
    public void setPayType(int payType) {
        this.payType = payType;
    }

    /** The chosen amount, with the coupon that goes with it, is paid the chosen way. */
    @Override
    public void pay() {
        if (getView() == null || response == null || selectedItem == null) {
            return;
        }
        // The coupon goes as its iD in text, or an empty string when none, and the money is the
        // parsed price, 0 when not numeric.
        RequestPayNdAction.Builder builder = new RequestPayNdAction.Builder()
                .setCode(payType)
                .setId(selectedItem.id)
                .setItemId(selectedItem.itemId)
                .setShopItemId(selectedItem.shopItemId)
                .setTitle(selectedItem.title)
                .setMoney(price(selectedItem))
                .setCouponId(coupon == null ? "" : String.valueOf(coupon.iD))
                .setCustomData(selectedItem.customData)
                .setPaySource(response.paySource)
                .setRechargeSensorsData(selectedItem.rechargeSensorsData);
        getView().executeAction(builder.buildUrl());
    }

    @Override
    public void chooseCoupon() {
        if (getView() != null && selectedItem != null) {
            getView().openCouponPicker(selectedItem, coupon);
        }
    }

    @Override
    public void selectCoupon(long id) {
        // The last coupon with that id wins; an id that matches none, such as 0, clears the coupon
        // and sets the opt-out, so later amount changes keep it cleared.
        coupon = null;
        for (ProtocolData.Response_50037_TicketItem c : coupons) {
            if (c.iD == id) {
                coupon = c;
            }
        }
        noUseCoupon = coupon == null;
        showCoupon();
    }

    /** The first-charge offer is over: its prices go, so the amounts are loaded again. */
    @Override
    public void onLimitTimeEnd() {
        // Reuses the stored bookId and payParam, so it relies on an earlier loadData.
        loadData(bookId, payParam);
    }
}
