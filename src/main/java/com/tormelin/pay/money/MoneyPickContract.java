package com.tormelin.pay.money;

import com.tormelin.mvp.IPresent;
import com.tormelin.mvp.IView;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ChargeItem_3703;

/**
 * Contract between the recharge page (choose an amount, a coupon and a way to pay) and its
 * presenter.
 */
public interface MoneyPickContract {

    interface MoneyView extends IView {
        void showData(ProtocolData.Response_3703 response, ChargeItem_3703 item);

        void showCoupon(ChargeItem_3703 item, ProtocolData.Response_50037_TicketItem coupon, boolean hasRightCoupon, boolean isNoUseCoupon);

        void openCouponPicker(ChargeItem_3703 item, ProtocolData.Response_50037_TicketItem coupon);

        void openWebPay(String url);
    }

    interface Presenter extends IPresent {
        void loadData(String bookId, String payParam);

        void selectItem(ChargeItem_3703 item);

        void setPayType(int payType);

        void pay();

        void chooseCoupon();

        /** A coupon picked on the voucher page; 0 is none. */
        void selectCoupon(long id);

        void onLimitTimeEnd();
    }
}
