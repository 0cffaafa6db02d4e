/*
 * Holds a new-card activity: title, link, bonus ratio, totals, price in fen and nested activity
 * data. As IActive it reports limitTimeSeconds as the countdown, and as IActive2 it returns fields
 * directly except for the limit popup and the original-price check, which go through
 * ActiveDataHelper. Unlike CardInfo, it does not extend AbsMoneyPrice and is not TopGroupData.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;
import active.data.ActiveDataHelper;

public class NewCardInfo implements NetReader.Readable, ActiveData.IActive, ActiveData.IActive2 {
    /**
     * 活动标题
     */
    public String title;
    /**
     * 跳转链接
     */
    public String ndAction;
    /**
     * 剩余秒数
     */
    public int limitTimeSeconds;
    /**
     * 加赠比例
     */
    public String bonusProportion;
    /**
     * 是否需要上传曝光
     */
    public boolean needExpose;
    /**
     * 计费上报点
     */
    public String costKey;
    /**
     * 总额
     */
    public int total;
    /**
     * 累计总价值
     */
    public int totalOrigin;
    /**
     * 充值项价格:价格单位为分
     */
    public int price;
    /**
     * 按钮文案
     */
    public String btnName;
    /**
     * Decoded after btnName; nothing in this class reads it.
     */
    public boolean hasRecommendCards;
    /**
     * 活动数据
     */
    public ActiveData activeData;
    /**
     * 充值类型
     */
    public int chargeType;

    /**
     * Returned unchanged by getLimitTimeType.
     */
    public int limitTimeType;
    @Override
    public boolean needExpose() {
        return needExpose;
    }

    /**
     * Maps limitTimeSeconds onto the IActive countdown, so ActiveData(IActive) builds its end time
     * from that field.
     */
    @Override
    public int getActLeftTime() {
        return limitTimeSeconds;
    }

    @Override
    public String getExposeKey() {
        return costKey;
    }

    @Override
    public ActiveData getActiveData() {
        return activeData;
    }

    @Override
    public int getChargeType() {
        return chargeType;
    }

    @Override
    public LimitTimePopVo getLimitPop() {
        // The popup is resolved by ActiveDataHelper, since this class stores no popup field.
        return ActiveDataHelper.getLimitPop(this);
    }

    @Override
    public int getLimitTimeType() {
        return limitTimeType;
    }

    @Override
    public boolean hasOriginPrice() {
        // Delegated because this class stores no original-price text.
        return ActiveDataHelper.hasOriginPrice(this);
    }

    /**
     * Wire order is fixed. activeData is nested and read before chargeType and limitTimeType,
     * which come last.
     */
    public void read(NetReader r) {
        title = r.readString(); ndAction = r.readString(); limitTimeSeconds = r.readInt();
        bonusProportion = r.readString(); needExpose = r.readBoolean(); costKey = r.readString();
        total = r.readInt(); totalOrigin = r.readInt(); price = r.readInt(); btnName = r.readString();
        hasRecommendCards = r.readBoolean(); activeData = r.readObject(ActiveData::new);
        chargeType = r.readInt(); limitTimeType = r.readInt();
    }
}
