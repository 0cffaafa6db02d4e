/*
 * Splits the check-in card page into a view that draws the two card lists, the page data and the
 * pay buttons, and a presenter that loads the data, tracks the chosen card and pay way, and starts
 * payment.
 */
package com.tormelin.pay.sign;

import com.tormelin.mvp.IPresent;
import com.tormelin.mvp.IView;
import com.tormelin.netprotocol.ProtocolData;

import java.util.List;

/**
 * Contract between the check-in card subscription page and its presenter.
 */
public interface SignContract {

    interface SignView extends IView {
        void showChargeItems(List<ProtocolData.Response_1030_ChargeItem> items, List<ProtocolData.Response_1030_ChargeItem> plusItems,
                             ProtocolData.Response_1030_ChargeItem selectedItem);

        void showSignData(ProtocolData.Response_1030 response);

        /**
         * One flag for the month card's pay button and one for the plus card's.
         */
        void updatePayPanel(boolean monthEnabled, boolean plusEnabled);
    }

    interface Presenter extends IPresent {
        void loadData(String bookId, String payId);

        void onSignItemClick(ProtocolData.Response_1030_ChargeItem item);

        void selectPayType(int payType);

        void pay();
    }
}
