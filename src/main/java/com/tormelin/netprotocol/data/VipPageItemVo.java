/*
 * One VIP page product. price and actualPrice are in cents, and the display texts each come with a
 * float counterpart. read fills the fields in declaration order. getActualPriceYuan converts
 * through AbsMoneyPrice, and toString shows only the identifying fields.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class VipPageItemVo extends AbsMoneyPrice implements NetReader.Readable {
    //产品编码类型：0：月卡，1：年卡
    public String itemType;
    //产品金额：单位分（原价）
    public int price;
    //产品天数
    public int days;
    /**
     * h5网页跳转时的url
     * */
    public String ndaction;
    //右上角描述
    public String cornerMark;
    /**元*/
    public String priceText;
    public float priceTextFloat;
    /**
     * 元（原价）
     * */
    public String originalPriceText;
    public float originalPriceTextFloat;
    /**分*/
    public int actualPrice;
    //点击后立即支付的文本
    public String buyText;
    public float buyTextFloat;

    /**
     * Passes actualPrice, in cents, to the AbsMoneyPrice overload, which does the conversion.
     */
    public float getActualPriceYuan() {
        return super.getActualPriceYuan(actualPrice);
    }

    /**
     * Prints only itemType, price, days and ndaction; the prices, texts and corner mark do not
     * appear.
     */
    @Override
    public String toString() {
        return "VipPageItemVo{" +
                "itemType='" + itemType + '\'' +
                ", price=" + price +
                ", days=" + days +
                ", ndaction='" + ndaction + '\'' +
                '}';
    }

    public void read(NetReader r) {
        itemType = r.readString(); price = r.readInt(); days = r.readInt(); ndaction = r.readString();
        cornerMark = r.readString(); priceText = r.readString(); priceTextFloat = r.readFloat();
        originalPriceText = r.readString(); originalPriceTextFloat = r.readFloat(); actualPrice = r.readInt();
        buyText = r.readString(); buyTextFloat = r.readFloat();
    }
}
