/*
 * Holds one sub-item referenced from the allItemIdList of the charge types. It is Serializable so
 * it can travel inside a serialized CardInfo, and it is filled only by read.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;
import java.io.Serializable;

public class ChargeItemOther implements NetReader.Readable, Serializable {
    //标题
    public String title;
    // 计费点
    public int code;
    //充值项id
    public String itemId;

    public String totalStr;

    public String tipStr;
    public String atOnceGetMoneyStr;

    public String originalTitle;
    public float originalTitleFloat;
    public String extStr;
    //红包标识
    public int shopPayType;
    public float priceTitleFloat;
    public String percentage;
    public int id;
    public int chargeType;
    //转入的计费点
    public int toCode;
    public ThirdSealVo thirdSeal;
    public String cornerMark;
    public ThirdPayInfo toPayInfo;

    public boolean tipNewStyle;

    /**
     * Decodes in wire order, with thirdSeal and toPayInfo as nested objects. Any change must match
     * the server's order exactly.
     */
    public void read(NetReader r) {
        title = r.readString(); code = r.readInt(); itemId = r.readString(); totalStr = r.readString();
        tipStr = r.readString(); atOnceGetMoneyStr = r.readString(); originalTitle = r.readString();
        originalTitleFloat = r.readFloat(); extStr = r.readString(); shopPayType = r.readInt();
        priceTitleFloat = r.readFloat(); percentage = r.readString(); id = r.readInt();
        chargeType = r.readInt(); toCode = r.readInt(); thirdSeal = r.readObject(ThirdSealVo::new);
        cornerMark = r.readString(); toPayInfo = r.readObject(ThirdPayInfo::new); tipNewStyle = r.readBoolean();
    }
}
