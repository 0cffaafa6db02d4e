/*
 * Corner seal icon and text for a third-party card, read as two strings in order.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class ThirdSealVo implements NetReader.Readable {

    /** 第三方支付特惠卡:卡片右上角印章背景资源 */
    public String thirdSealIcon;
    /** 第三方支付特惠卡:卡片右上角印章文字 */
    public String thirdSealText;

    public void read(NetReader r) {
        thirdSealIcon = r.readString(); thirdSealText = r.readString();
    }
}
