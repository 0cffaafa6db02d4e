package com.tormelin.payment.NAPay;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ChargeItem_3703;
import com.ralmetix.util.PayConfigReader;
import com.ralmetix.util.PayConfigs;

/**
 * Holds the 3703 response and the picked item. The page's channels are 0 (WeChat Pay, pay type
 * 14) and 1 (Alipay, pay type 3); an item's own shop pay type is taken as it is.
 */
public class NAPayModel implements NAPay.Model {
    private ProtocolData.Response_3703 response;
    private ChargeItem_3703 selectedItem;

    @Override
    public void saveResponse(ProtocolData.Response_3703 response) {
        this.response = response;
    }

    @Override
    public ProtocolData.Response_3703 getResponse() {
        return response;
    }

    @Override
    public ChargeItem_3703 getSelectedItem() {
        return selectedItem;
    }

    @Override
    public void setSelectedItem(ChargeItem_3703 item) {
        this.selectedItem = item;
        // the adapter highlights the item marked isDfault
        for (ChargeItem_3703 one : response.items) {
            one.isDfault = one == item;
        }
    }

    @Override
    public PayConfigs.Category getCategory(int type) {
        int payType = type == 0 ? 14 : type == 1 ? 3 : type;
        return PayConfigReader.getInstance().getCategory(payType);
    }
}
