/*
 * Carries the data for the new shop screen. read fills every field from a NetReader in one fixed
 * order. The caller then picks a layout from pageStyle, priority and subscribeUiStyle.
 * updateLocalCacheTime walks the nested offers and pushes one end time into every countdown
 * (activeData) it can reach, so all visible timers share one reference point.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;
import java.util.ArrayList;

/**
 * 商店-新版
 */
public class Response_20002_NewShopScreen implements NetReader.Readable {

    /**
     * Starts at STYLE_HALF (0) and keeps that value only until read overwrites it with the value
     * from the stream; compare it against the STYLE_* constants declared below.
     */
    public int pageStyle = STYLE_HALF;      //页面样式（半屏/全屏）
    public static final int STYLE_HALF = 0; //0-半屏新版
    public static final int STYLE_HALF_NEW = 1; //1-半屏新版(无阅读全屏闭环的新顶部新文案的分支)
    public static final int STYLE_HALF_D = 2; //2-(新UI的版本）半屏金币购买锁章页
    public static final int STYLE_FORBIT_SKIP_UNLOCK=3;//3-(新UI)半屏金币购买页面, 不支持跳转半屏锁章分享页面

    public boolean thirdNewStyle;           //第三方支付方式是否使用新样式
    public String paySource;   //支付来源
    public String thirdSensorsData;     //第三方神策数据

    public static int PRIORITY_COIN = 1;    //Coin > 分档
    public static int PRIORITY_SUB = 0;     //分档 > Coin

    /**
     * Compare against PRIORITY_COIN (1), which puts the coin area before the tiers, and
     * PRIORITY_SUB (0), which does the reverse; any other value matches neither.
     */
    public int priority;               //页面布局优先级

    public ZoneInfoVo zoneInfo;             //入区任务（新手半屏）
    public ThirdPaymentGuidePopVo thirdGuidePop;    //第三方引导弹窗（新版）

    public String sensorsData;
/**     下面是任务区     **/
    public ArrayList<CardInfo> newChargeBonusList;           //新用户单一金额
    public ArrayList<RechargeMixingAreaVo> mixingArea;      //分档数据,右侧可能放置SVIP
    public ArrayList<ThirdPayInfo> payInfoList;          //第三方支付列表数据（上报）
    public StoreSvipDto svipItem;//              分档和金币区单独放置的SVIP数据（非分档模式SVIP置首）
    /**
     * subscribeUiStyle equal to this value (1) selects the vertical layout, while 0 selects the
     * horizontal one.
     */
    public static int STYLE_VERTICAL = 1; //0-新样式（横版），1-新样式（竖版）
    public int subscribeUiStyle;
    public static int STYLE_PAGE;//半屏/全屏展示样式 1为新
    public ArrayList<?> items;                  //金币支付列表(兼容老数据)
    public ArrayList<ChargeBonus> chargeBonusList;         //新用户奖励已经领取但是未使用的(兼容老数据)
    public HalfScreenNoDataBtn noDataBtn;         //无金币列表样式(兼容老数据）
    public ForbiddenCrossVo forbiddenCross;         //阅读锁章，弹出半屏页面提示文案(兼容老数据）
    public boolean shopEntranceIsShow;
    public ArrayList<SubscribeModule> subscribeModuleList;// 新的套餐/banner/卡数据集合

    /**
     * 扩展数据 二代预扣章推荐
     */
    public String hsCollectInfo;

    /**
     * The same endTime goes to each card in newChargeBonusList, to the newBonus, svip and
     * chargeItem of each mixingArea entry, to svipItem, to the newBonus, svip and vip of each
     * subscribeModuleList entry, and to zoneInfo; null lists and null children are skipped.
     */
    public void updateLocalCacheTime(long endTime) {
        if (newChargeBonusList != null) {
            // Entries in this list are null-checked one by one, so a null card is skipped rather
            // than failing.
            for (CardInfo chargeBonus : newChargeBonusList) {
                if (chargeBonus != null && chargeBonus.activeData != null) {
                    chargeBonus.activeData.updateLocal(endTime);
                }
            }
        }

        if (mixingArea != null) {
            // Entries of mixingArea must be non-null, because only their children are checked; a
            // null entry throws a NullPointerException, and the sections after this one then never
            // get the new time.
            for (RechargeMixingAreaVo chapterInfo : mixingArea) {
                if (chapterInfo.newBonus != null && chapterInfo.newBonus.activeData != null) {
                    chapterInfo.newBonus.activeData.updateLocal(endTime);
                }
                if (chapterInfo.svip != null && chapterInfo.svip.activeData != null) {
                    chapterInfo.svip.activeData.updateLocal(endTime);
                }
                if (chapterInfo.chargeItem != null && chapterInfo.chargeItem.activeData != null) {
                    chapterInfo.chargeItem.activeData.updateLocal(endTime);
                }
            }
        }
        if (svipItem != null && svipItem.activeData != null) {
            svipItem.activeData.updateLocal(endTime);
        }

        if (subscribeModuleList != null) {
            // Like mixingArea, every entry here must be non-null, since only newBonus, svip and
            // vip are checked.
            for (SubscribeModule subscribeModule : subscribeModuleList) {
                if (subscribeModule.newBonus != null && subscribeModule.newBonus.activeData != null) {
                    subscribeModule.newBonus.activeData.updateLocal(endTime);
                }
                if (subscribeModule.svip != null && subscribeModule.svip.activeData != null) {
                    subscribeModule.svip.activeData.updateLocal(endTime);
                }
                if (subscribeModule.vip != null && subscribeModule.vip.activeData != null) {
                    subscribeModule.vip.activeData.updateLocal(endTime);
                }
            }
        }

        if (zoneInfo != null && zoneInfo.activeData != null) {
            zoneInfo.activeData.updateLocal(endTime);
        }
    }

    /**
     * Each value is consumed in stream order, so this sequence must match the sender exactly;
     * inserting, removing or swapping one read shifts every later field and breaks its meaning.
     */
    public void read(NetReader r) {
        pageStyle = r.readInt(); thirdNewStyle = r.readBoolean(); paySource = r.readString();
        thirdSensorsData = r.readString(); priority = r.readInt(); zoneInfo = r.readObject(ZoneInfoVo::new);
        thirdGuidePop = r.readObject(ThirdPaymentGuidePopVo::new); sensorsData = r.readString();
        newChargeBonusList = r.readList(CardInfo::new); mixingArea = r.readList(RechargeMixingAreaVo::new);
        payInfoList = r.readList(ThirdPayInfo::new); svipItem = r.readObject(StoreSvipDto::new);
        chargeBonusList = r.readList(ChargeBonus::new); noDataBtn = r.readObject(HalfScreenNoDataBtn::new);
        forbiddenCross = r.readObject(ForbiddenCrossVo::new); shopEntranceIsShow = r.readBoolean();
        subscribeModuleList = r.readList(SubscribeModule::new); hsCollectInfo = r.readString();
        // subscribeUiStyle is the last value in the stream, after hsCollectInfo, even though it is
        // declared among the list fields; when adding reads, follow the stream order, not the
        // declaration order.
        subscribeUiStyle = r.readInt();
    }
}
