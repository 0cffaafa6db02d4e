/*
 * One sub-option under an SVIP offer's allItems list, giving type, first-purchase flag, codes,
 * price in yuan and button texts. read takes the values in declaration order.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

/**
 * 子项
 */
public class SvipChargeInfoDto implements NetReader.Readable {

    public int svipType;//订阅类型0--月卡、1--年卡
    public int chargeType; //0-不是首购；1-是首购
    public int code;
    public String itemId;      //购买码
    public int toCode;
    public ThirdPayInfo toPayInfo;//支持子样式
    public float priceFloat;//实际充值金额（单位元）
    public String subTitle;
    public String btnText;

    public void read(NetReader r) {
        svipType = r.readInt(); chargeType = r.readInt(); code = r.readInt(); itemId = r.readString();
        toCode = r.readInt(); toPayInfo = r.readObject(ThirdPayInfo::new); priceFloat = r.readFloat();
        subTitle = r.readString(); btnText = r.readString();
    }
}
