/*
 * Holds a 3726 recharge entry that shows one random item, a style code and three optional
 * payloads: a charge item, a card and an SVIP entry. The tracking getters pick the first non-null
 * payload in the fixed order card, SVIP, charge item, independent of style.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

/**
 * description ：3726 返回item 随机且仅展示一个
 */
public class RechargeMixingAreaVo implements NetReader.Readable {
    /**
     * Style codes: 0 none, 1 charge item, 2 card, 3 VIP. They are meant to be compared with style.
     */
    public static final int NONE = 0;
    public static final int STYLE_ITEM = 1;
    public static final int STYLE_CARD = 2;
    public static final int STYLE_VIP = 3;
    /**
     * @see RechargeMixingAreaVo#STYLE_ITEM
     * @see RechargeMixingAreaVo#STYLE_CARD
     * @see RechargeMixingAreaVo#STYLE_VIP
     */
    public int style;

    public ChargeItem_3707 chargeItem;
    public CardInfo newBonus;
    public StoreSvipDto svip;

    /**
     * Checks newBonus, then svip, then chargeItem, and returns that payload's field, which may
     * itself be null. For example, style 1 with both newBonus and chargeItem set still returns
     * newBonus.sensorsData. It returns "" only when all three payloads are null.
     */
    public String getSensorsData() {
        if(newBonus != null) {
            return newBonus.sensorsData;
        }
        if(svip != null) {
            return svip.sensorsData;
        }
        if(chargeItem != null) {
            return chargeItem.sensorsData;
        }
        return "";
    }
    /**
     * Uses the same priority as getSensorsData: card, SVIP, then charge item, with "" when none is
     * present.
     */
    public String getEleSensorsData(){
        if(newBonus != null) {
            return newBonus.eleSensorsData;
        }
        if(svip != null) {
            return svip.eleSensorsData;
        }
        if(chargeItem != null) {
            return chargeItem.eleSensorsData;
        }
        return "";
    }
    /**
     * Uses the same priority and the same empty-string fallback as the other two getters.
     */
    public String getRechargeSensorsData(){
        if(newBonus != null) {
            return newBonus.rechargeSensorsData;
        }
        if(svip != null) {
            return svip.rechargeSensorsData;
        }
        if(chargeItem != null) {
            return chargeItem.rechargeSensorsData;
        }
        return "";
    }

    /**
     * Reads style first, then the three payloads in wire order. Each payload is decoded through
     * its own readObject call.
     */
    public void read(NetReader r) {
        style = r.readInt(); chargeItem = r.readObject(ChargeItem_3707::new);
        newBonus = r.readObject(CardInfo::new); svip = r.readObject(StoreSvipDto::new);
    }
}
