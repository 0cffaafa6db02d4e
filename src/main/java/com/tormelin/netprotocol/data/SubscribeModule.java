/*
 * One block of the shop's subscribe list. style holds one of the STYLE_* codes, and the other
 * fields are nullable payloads for the different block kinds. read fills them in a fixed order.
 * The shop response later refreshes the countdowns of newBonus, svip and vip.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class SubscribeModule implements NetReader.Readable {
    public static final int STYLE_CARD=0;//半屏默认样式
    public static final int STYLE_SVIP=1;//订阅svip
    public static final int STYLE_BANNER=2;//广告页
    public static final int STYLE_FREE=3;//老用户
    @Deprecated
    public static final int STYLE_WATCH_AD=4;//看广告
    public static final int STYLE_FREE_2=5;//周卡福利（隔天给一次限制2天）
    public static final int STYLE_VIP=6;

    public int style;
    public CardInfo newBonus;//  入区弹窗，多业务合并 避免扩展区域较多的代码移动 CardFree
    public SubscribeModuleBanner banner;//  广告位
    public SubscribeModuleAdmobAdBanner admobAdBanner;
    public StoreSvipDto svip;
    public StoreSvipDto vip;
    public CardFreeBearLimit cardFree;
    public LimitFreeCardAdReductionVo videoFreeCard;

    /**
     * Every payload slot is read whatever style is, so the stream must carry each one, present or
     * empty, in exactly this order.
     */
    public void read(NetReader r) {
        style = r.readInt(); newBonus = r.readObject(CardInfo::new);
        banner = r.readObject(SubscribeModuleBanner::new);
        admobAdBanner = r.readObject(SubscribeModuleAdmobAdBanner::new); svip = r.readObject(StoreSvipDto::new);
        vip = r.readObject(StoreSvipDto::new); cardFree = r.readObject(CardFreeBearLimit::new);
        videoFreeCard = r.readObject(LimitFreeCardAdReductionVo::new);
    }
}
