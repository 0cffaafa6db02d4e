/*
 * MVP contract for the coin shop screen. The presenter takes the user's choices (item, pay method,
 * analytics element) and starts purchases or data loads. The viewer gets back the loaded response
 * with the default item and the resolved pay method already picked.
 */
package com.tormelin.pay.shop;

import com.tormelin.analytics.SaConst;
import com.tormelin.mvp.IPresent;
import com.tormelin.mvp.IView;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeBonus;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.ThirdPayInfo;

public class CoinShop {

    public interface Viewer extends IView {

        void showPayPage(ProtocolData.Response_3707 response, ChargeItem_3707 selectItem, ThirdPayInfo thirdPayInfo);
    }

    public interface Presenter extends IPresent {
        void selectItem(ChargeItem_3707 chargeItem);

        void pay();

        void payBonus(ChargeBonus chargeBonus, SaConst.Element element);

        /**
         * showWaiting decides whether the viewer shows its loading state before the request goes
         * out.
         */
        void loadPayData(String bookId, String pageSource, boolean showWaiting);

        void selectPayInfo(ThirdPayInfo info);

        void paySvip(StoreSvipDto dto, SaConst.Element element);

        void onCardClicked(CardInfo item, SaConst.Element element);

        /**
         * Stores the analytics element that later purchase calls pass on with the order.
         */
        void setElement(SaConst.Element bottom);
    }
}
