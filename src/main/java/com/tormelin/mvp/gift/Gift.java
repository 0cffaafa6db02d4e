/*
 * The presenter loads data, reprices the send button whenever the chosen gift or quantity changes,
 * and sends; the viewer receives the loaded response, the sent result, a request to reload, and
 * the button and quantity texts with an insufficient-balance flag.
 */
package com.tormelin.mvp.gift;

import com.tormelin.mvp.IPresent;
import com.tormelin.mvp.IView;
import com.tormelin.mvp.gift.adapter.GiftNumData;
import com.tormelin.netprotocol.ProtocolData;

/**
 * Contracts of the gift page: the author's gifts (400101), the chosen gift and quantity, sending.
 */
public interface Gift {

    interface Viewer extends IView {
        void onDataLoaded(ProtocolData.Response400101 response);

        void onGiftSent(GiftResultData data);

        void reloadData();

        void setSendButton(CharSequence text, boolean insufficient);

        void setSendNumText(CharSequence text);
    }

    interface Presenter extends IPresent {
        void loadData();

        void updateSelection(ProtocolData.ResponseGift400101 gift, GiftNumData numData);

        void sendGift(ProtocolData.ResponseGift400101 gift, GiftNumData numData);
    }
}
