package com.tormelin.pay.bundle;

import com.tormelin.netprotocol.data.CardInfo;

/**
 * A coin bundle card in a list, with whether it is the picked one.
 */
public class CardInfoWrapper {
    public CardInfo cardInfo;
    public boolean selected;

    public CardInfoWrapper() {
    }

    public CardInfoWrapper(CardInfo cardInfo, boolean selected) {
        this.cardInfo = cardInfo;
        this.selected = selected;
    }
}
