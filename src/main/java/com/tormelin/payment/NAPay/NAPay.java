/*
 * Defines the three roles of a charge-item payment screen. The viewer draws a 3703 response. The
 * presenter loads that response, records the chosen item and starts payment for a channel number.
 * The model holds the response, the selected item and a category for each channel number.
 */
package com.tormelin.payment.NAPay;

import com.tormelin.mvp.IModel;
import com.tormelin.mvp.IPresent;
import com.tormelin.mvp.IView;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ChargeItem_3703;
import com.ralmetix.util.PayConfigs;

public interface NAPay {

    interface Viewer extends IView {

        void showPayInfo(ProtocolData.Response_3703 response);
    }

    interface Presenter extends IPresent {
        void payByChannel(int channelId);

        void selectItem(ChargeItem_3703 item);

        void loadData();
    }

    interface Model extends IModel {

        void saveResponse(ProtocolData.Response_3703 response);

        ProtocolData.Response_3703 getResponse();

        ChargeItem_3703 getSelectedItem();

        PayConfigs.Category getCategory(int type);

        void setSelectedItem(ChargeItem_3703 item);
    }
}
