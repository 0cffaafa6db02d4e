package com.tormelin.netprotocol.data;

/**
 * Returned by StoreSvipDto.getSealData through TopGroupDataHelper. Either string may be null when
 * there is no seal.
 */
public class ThirdSealVo {

    /** 第三方支付特惠卡:卡片右上角印章背景资源 */
    public String thirdSealIcon;
    /** 第三方支付特惠卡:卡片右上角印章文字 */
    public String thirdSealText;
}
