/*
 * One third-party payment method, with ids, a minimum amount, icons for light and dark mode,
 * channel, URLs, tip text, UI style and flags. read fills every field in declaration order.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class ThirdPayInfo implements NetReader.Readable {
    public String payId;                //支付接口ID
    public String pmId;                 //支付方式ID
    public float minMoney;          //第三方充值方式最小金额
    public String imgUrl;		        //第三方图标地址
    public String imgUrlBlack;          //第三方图标地址(黑暗模式)
    public String payParam;         //站点注册名称
    public String payment_Channel;      //支付渠道
    /**
     * Even though it is deprecated, this field is still read from the stream; dropping that read
     * would shift payUrl and every value after it.
     */
    @Deprecated
    public String thirdPaymentUrl;
    public String payUrl;           //第三方的跳转地址
    /**
     * 第三方支付渠道的文案
     */
    public String tip;
    /**
     * standard --常规 glass --玻璃
     */
    @ThirdStyle
    public int uiStyle;
    /**
     * The value is taken with readBoolean, so the stream decides true or false directly.
     */
    public boolean isH5;            //是否走H5支付(1-h5,0-非h5)
    public String country;
    public boolean isNewTip;
    public int code;
    public @interface ThirdStyle {
        int NORMAL = 1;//默认一种
        int SPECIAL = 2;//下一个样式
    }

    public void read(NetReader r) {
        payId = r.readString(); pmId = r.readString(); minMoney = r.readFloat(); imgUrl = r.readString();
        imgUrlBlack = r.readString(); payParam = r.readString(); payment_Channel = r.readString();
        thirdPaymentUrl = r.readString(); payUrl = r.readString(); tip = r.readString(); uiStyle = r.readInt();
        isH5 = r.readBoolean(); country = r.readString(); isNewTip = r.readBoolean(); code = r.readInt();
    }
}
