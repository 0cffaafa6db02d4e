/*
 * Charge area for a single tag. It bundles svip and vip offers, a charge item, free-card gear,
 * third-party pay data and a card, all filled in stream order by read. updateActivityLocalTime
 * writes one time into the activeData of chargeItem, cardInfo, svipItem and vipItem. The other
 * members are not touched by that update.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;
import java.util.ArrayList;

public class TagChargeInfoDto implements NetReader.Readable {

    public String title;
    public String trackPosition;
    public StoreSvipDto svipItem;//仅放置单一SVIP
    public StoreSvipDto vipItem;
    public ChargeItem_3707 chargeItem;
    public CardFreeBearLimit freeCardGear;
    /**
     * 该区域无条件免费领用福利，根据广告看完状态去动态加载自己的文案和展示
     */
    public LimitFreeCardAdReductionVo videoFreeCard;
    public ArrayList<ThirdPayInfo> payInfoList;//第三方列表，上报数据
    public boolean thirdNewStyle;           //第三方支付方式是否使用新样式
    public ThirdChargeShopEnter thirdChargeInfo;
    public String paySource;    //第三方支付渠道
    public String thirdSensorsData;     //第三方神策数据
    public HalfSendChapterInfoVo sendChapterInfo;
    public long utcDateTimeStamp;

    public CardInfo cardInfo;
    /**
     * 更新所有组件的激活状态
     */
    public void updateActivityLocalTime() {
        // Uses the current wall-clock time in epoch milliseconds, so every refreshed countdown
        // shares one reference instant.
        updateActivityLocalTime(System.currentTimeMillis());
    }

    /**
     * 修改更新开始倒计时的计时时间
     */
    public void updateActivityLocalTime(long timeYMillis) {
        // Each component and its activeData are checked separately, so an absent item or one
        // without a countdown is skipped and the rest still update.
        if (chargeItem != null) {
            if (chargeItem.activeData != null) {
                chargeItem.activeData.updateLocal(timeYMillis);
            }
        }

        if (cardInfo != null) {
            if (cardInfo.activeData != null) {
                cardInfo.activeData.updateLocal(timeYMillis);
            }
        }

        if (svipItem != null) {
            if (svipItem.activeData != null) {
                svipItem.activeData.updateLocal(timeYMillis);
            }
        }

        if (vipItem != null) {
            if (vipItem.activeData != null) {
                vipItem.activeData.updateLocal(timeYMillis);
            }
        }
    }

    /**
     * The stream order must match these reads exactly; utcDateTimeStamp is read as a long and
     * cardInfo is the final value.
     */
    public void read(NetReader r) {
        title = r.readString(); trackPosition = r.readString(); svipItem = r.readObject(StoreSvipDto::new);
        vipItem = r.readObject(StoreSvipDto::new); chargeItem = r.readObject(ChargeItem_3707::new);
        freeCardGear = r.readObject(CardFreeBearLimit::new);
        videoFreeCard = r.readObject(LimitFreeCardAdReductionVo::new);
        payInfoList = r.readList(ThirdPayInfo::new); thirdNewStyle = r.readBoolean();
        thirdChargeInfo = r.readObject(ThirdChargeShopEnter::new); paySource = r.readString();
        thirdSensorsData = r.readString(); sendChapterInfo = r.readObject(HalfSendChapterInfoVo::new);
        utcDateTimeStamp = r.readLong(); cardInfo = r.readObject(CardInfo::new);
    }
}
