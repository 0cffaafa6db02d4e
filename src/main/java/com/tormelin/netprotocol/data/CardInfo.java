/*
 * Holds one recharge card or bonus item: coin and gift amounts as numbers and as display strings,
 * price, countdown, tracking data and a nested activity. It extends AbsMoneyPrice to give
 * actualPrice in yuan. As IActive it exposes actLeftTime, needExpose and costKey. As IActive2 and
 * TopGroupData it returns itself, and some of these getters come straight from fields while others
 * go to ActiveDataHelper or TopGroupDataHelper. read fills every field in one fixed wire order,
 * and the copy constructor duplicates an instance shallowly.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;
import android.text.TextUtils;

import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.netprotocol.ProtocolData;

import java.io.Serializable;
import java.util.ArrayList;

import active.data.ActiveDataHelper;
import active.data.TopGroupDataHelper;

/**
 * description ：充值卡/红包项
 */
public class CardInfo extends AbsMoneyPrice implements NetReader.Readable, Serializable, ActiveData.IActive, ActiveData.IActive2, ActiveData.TopGroupData {
    public static final int CHARGE_TYPE_CUSTOM = 2;
    /**
     * 产品ID
     */
    public String itemId;
    /**
     * 累计可获得的书币,例如“1000书币”
     */
    public String totalStr;
    /**
     * 累计可获得的赠送书币,例如“300赠币”
     */
    public String totalOrginStr;
    /**
     * 立即领取可获书币,例如“430”
     */
    public String atOnceGetMoneyStr;
    /**
     * 立即领取可获赠币,例如“30”
     */
    public String atOnceGetGiftStr;
    /**
     * 充值赠送的赠币
     */
    public String atOnceGetGiftOrginStr;
    /**
     * 末次月赠币,例如“1月领100赠币”,气泡提示文字内容
     */
    public String finalMonthGetGiftStr;
    /**
     * 末次月原始赠送币,例如“300赠币”
     */
    public String finalMonthGetGiftOrginStr;
    /**
     * 客户端取后端传过来的价格，转成元之后使用
     */
    public int actualPrice;
    /**
     * 立即领取可获书币数
     */
    public int atOnceGetMoney;
    /**
     * 当前充值获得的赠币数
     */
    public int atOnceGetGift;
    /**
     * 充值赠送的原始赠币数
     */
    public int atOnceGetGiftOrgin;
    /**
     * 累计可获得赠币数
     */
    public int total;
    /**
     * 累计赠币总额数,例如“300赠币”
     */
    public int totalOrgin;
    /**
     * 商品项的id
     */
    public int shopItemId;
    /**
     * 加赠百分比文案
     */
    public String extPercent;
    /**
     * 末次月赠币
     */
    public int finalMonthGetGift;
    /**
     * 末次月原始赠送币
     */
    public int finalMonthGetGiftOrgin;
    /**
     * 是否购买过
     */
    public boolean hasBuy;
    /**
     * Still decoded and copied, so it has to stay in read at its position even if unused, or every
     * field after it would be misread.
     */
    @Deprecated
    public int colorStyle;
    /**
     * 描述文案，{0}替换为atOnceGetMoneyStr，{1}替换为atOnceGetGiftStr
     */
    public String remark;
    /**
     * 阅读券个数
     */
    public String totalFreeCardStr;
    /**
     * 立即领取可获阅读券
     */
    public int atOnceGetFreeCard;
    /**
     * 累计可领
     */
    public int finalMonthGetFreeCard;

    /**
     * 剩余秒数
     */
    public int actLeftTime;
    /**
     * 是否需要上传曝光
     */
    public boolean needExpose;
    /**
     * 计费上报点
     */
    public String costKey;
    /**
     * 活动标题
     */
    public String title;
    /**
     * 可签到天数
     */
    public int canSignDays;
    /**
     * 券列表
     */
    public ArrayList<ProtocolData.ExtCardReward> extCardRewards;
    /**
     * 标签
     */
    public String cornerMark;

    /**
     * 是否是tla
     */
    public boolean isTla;

    /**
     * 打包到支付的项
     */
    public ThirdPayInfo toPayInfo;

    /**
     * 是否是选中项
     */
    public boolean isDefault = false;

    /**
     * 追加透传
     */
    public String trackPosition;


    /**
     * 埋点数据
     */
    public String sensorsData;

    /**
     * 电子计费
     */
    public String eleSensorsData;

    /**
     * 自定义埋点数据
     */
    public String customData;
    public String sendId;
    /**
     * 充值时生成
     */
    public String rechargeSensorsData;
    /**
     * 活动数据
     */
    public ActiveData activeData;

    /**
     * Decoded as a float from the wire, separately from the integer price fields.
     */
    public float priceTitleFloat;
    public float originalTitleFloat;
    /**
     * 原价文案
     */
    public String originalTitle;

    /**
     * 商品包含的item
     */
    public ArrayList<ChargeItemOther> allItemIdList;

    /**
     * id
     */
    public long cardId;
    /**
     * 有效期类型
     */
    public int cardValidityType;
    /**
     * 计费点
     */
    public int code;
    /**
     * 价格 单位是分
     */
    public int price;

    /**
     * Returned unchanged by isTipNewStyle.
     */
    public boolean tipNewStyle;
    /**
     * Returned unchanged by getChargeType; CHARGE_TYPE_CUSTOM is declared beside it.
     */
    public int chargeType;
    /**
     * Returned unchanged by getLimitTimeType.
     */
    public int limitTimeType;
    /**
     * Exposed as getSealData for TopGroupData.
     */
    public ThirdSealVo clientThirdSeal;
    public LimitTimePopVo limitTimePop;

    /**
     * Needed by readObject(CardInfo::new) to build an empty instance before read fills it.
     */
    public CardInfo() {

    }

    /**
     * A null source leaves the defaults. Otherwise the fields are copied by reference, so lists
     * and nested objects such as extCardRewards, allItemIdList, activeData, toPayInfo,
     * clientThirdSeal and limitTimePop are shared with the source. The yuan cache in the
     * superclass is private and not copied, so the copy recomputes it from actualPrice on first
     * use.
     */
    public CardInfo(CardInfo cardInfo) {
        if (cardInfo == null)
            return;

        cardId = cardInfo.cardId;
        title = cardInfo.title;
        shopItemId = cardInfo.shopItemId;
        itemId = cardInfo.itemId;

        total = cardInfo.total;
        totalOrgin = cardInfo.totalOrgin;

        atOnceGetMoney = cardInfo.atOnceGetMoney;
        atOnceGetGift = cardInfo.atOnceGetGift;
        atOnceGetGiftOrgin = cardInfo.atOnceGetGiftOrgin;

        extPercent = cardInfo.extPercent;
        finalMonthGetGift = cardInfo.finalMonthGetGift;
        finalMonthGetGiftOrgin = cardInfo.finalMonthGetGiftOrgin;

        hasBuy = cardInfo.hasBuy;
        colorStyle = cardInfo.colorStyle;
        canSignDays = cardInfo.canSignDays;
        extCardRewards = cardInfo.extCardRewards;
        isTla = cardInfo.isTla;
        allItemIdList = cardInfo.allItemIdList;
        code = cardInfo.code;
        trackPosition = cardInfo.trackPosition;

        price = cardInfo.price;
        remark = cardInfo.remark;
        totalStr = cardInfo.totalStr;
        totalOrginStr = cardInfo.totalOrginStr;
        atOnceGetMoneyStr = cardInfo.atOnceGetMoneyStr;
        atOnceGetGiftStr = cardInfo.atOnceGetGiftStr;
        atOnceGetGiftOrginStr = cardInfo.atOnceGetGiftOrginStr;
        finalMonthGetGiftStr = cardInfo.finalMonthGetGiftStr;
        finalMonthGetGiftOrginStr = cardInfo.finalMonthGetGiftOrginStr;
        activeData = cardInfo.activeData;
        sensorsData = cardInfo.sensorsData;
        eleSensorsData = cardInfo.eleSensorsData;
        rechargeSensorsData = cardInfo.rechargeSensorsData;
        customData = cardInfo.customData;
        sendId = cardInfo.sendId;
        cornerMark = cardInfo.cornerMark;
        atOnceGetFreeCard = cardInfo.atOnceGetFreeCard;
        finalMonthGetFreeCard = cardInfo.finalMonthGetFreeCard;
        totalFreeCardStr = cardInfo.totalFreeCardStr;
        actLeftTime = cardInfo.actLeftTime;
        needExpose = cardInfo.needExpose;
        costKey = cardInfo.costKey;
        originalTitle = cardInfo.originalTitle;

        originalTitleFloat = cardInfo.originalTitleFloat;
        cardValidityType = cardInfo.cardValidityType;
        tipNewStyle = cardInfo.tipNewStyle;
        priceTitleFloat = cardInfo.priceTitleFloat;
        clientThirdSeal = cardInfo.clientThirdSeal;
        toPayInfo = cardInfo.toPayInfo;
        actualPrice = cardInfo.actualPrice;
        limitTimeType = cardInfo.limitTimeType;
        limitTimePop = cardInfo.limitTimePop;
        chargeType = cardInfo.chargeType;
        isDefault = cardInfo.isDefault;
    }

    @Override
    public boolean needExpose() {
        return needExpose;
    }

    @Override
    public int getActLeftTime() {
        return actLeftTime;
    }

    @Override
    public String getExposeKey() {
        return costKey;
    }

    /**
     * Returns this, so TopGroupData callers get the same object through its IActive2 view.
     */
    @Override
    public ActiveData.IActive2 getActiveData2() {
        return this;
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
         // The popup is resolved by ActiveDataHelper from this item rather than from the
         // limitTimePop field directly.
         return ActiveDataHelper.getLimitPop(this);
    }

    @Override
    public int getLimitTimeType() {
        return limitTimeType;
    }

    @Override
    public boolean hasOriginPrice() {
       // True when originalTitle holds text; null or empty counts as no original price.
       return !StringUtil.isEmpty(originalTitle);
    }

    @Override
    public String getTipStr() {
        // The tip text comes from TopGroupDataHelper, not from a field of this class.
        return TopGroupDataHelper.getTipStr(this);
    }

    @Override
    public String getCorner() {
        return cornerMark;
    }

    @Override
    public ThirdSealVo getSealData() {
        return clientThirdSeal;
    }

    @Override
    public String getPercent() {
        return extPercent;
    }

    @Override
    public StraightDownDto getStraightDown() {
        // This class has no straight-down field, so TopGroupDataHelper derives the value from this
        // item.
        return TopGroupDataHelper.getStraightDown(this);
    }

    @Override
    public boolean isTipNewStyle() {
        return tipNewStyle;
    }

    /**
     * Delegates with actualPrice and inherits the cache, so changing actualPrice after the first
     * call does not change the result. For example, an actualPrice of 600 gives 6.0.
     */
    public float getActualPriceYuan() {
        return super.getActualPriceYuan(actualPrice);
    }

    /**
     * Fills every {0} with atOnceGetMoneyStr and every {1} with atOnceGetGiftStr, using "0" when
     * either is null or empty. For example, "得{0}送{1}" with "430" and "" gives "得4300" ("得430"
     * then "送0" filled in as "得430送0"). A null remark returns "".
     */
    public String getRealRemark() {
        if (remark == null)
            return "";
        String str;
        if (TextUtils.isEmpty(atOnceGetMoneyStr)) {
            str = remark.replace("{0}", "0");
        } else {
            str = remark.replace("{0}", atOnceGetMoneyStr);
        }

        if (TextUtils.isEmpty(atOnceGetGiftStr)) {
            str = str.replace("{1}", "0");
        } else {
            str = str.replace("{1}", atOnceGetGiftStr);
        }
        return str;
    }

    /**
     * Decodes in fixed wire order, using readList for collections and readObject for nested types.
     * Inserting, removing or reordering a call shifts every later field, including price and
     * limitTimePop at the end.
     */
    public void read(NetReader r) {
        itemId = r.readString(); totalStr = r.readString(); totalOrginStr = r.readString();
        atOnceGetMoneyStr = r.readString(); atOnceGetGiftStr = r.readString();
        atOnceGetGiftOrginStr = r.readString(); finalMonthGetGiftStr = r.readString();
        finalMonthGetGiftOrginStr = r.readString(); actualPrice = r.readInt(); atOnceGetMoney = r.readInt();
        atOnceGetGift = r.readInt(); atOnceGetGiftOrgin = r.readInt(); total = r.readInt();
        totalOrgin = r.readInt(); shopItemId = r.readInt(); extPercent = r.readString();
        finalMonthGetGift = r.readInt(); finalMonthGetGiftOrgin = r.readInt(); hasBuy = r.readBoolean();
        colorStyle = r.readInt(); remark = r.readString(); totalFreeCardStr = r.readString();
        atOnceGetFreeCard = r.readInt(); finalMonthGetFreeCard = r.readInt(); actLeftTime = r.readInt();
        needExpose = r.readBoolean(); costKey = r.readString(); title = r.readString();
        canSignDays = r.readInt(); extCardRewards = r.readList(ProtocolData.ExtCardReward::new);
        cornerMark = r.readString(); isTla = r.readBoolean(); toPayInfo = r.readObject(ThirdPayInfo::new);
        isDefault = r.readBoolean(); trackPosition = r.readString(); sensorsData = r.readString();
        eleSensorsData = r.readString(); customData = r.readString(); sendId = r.readString();
        rechargeSensorsData = r.readString(); activeData = r.readObject(ActiveData::new);
        priceTitleFloat = r.readFloat(); originalTitleFloat = r.readFloat(); originalTitle = r.readString();
        allItemIdList = r.readList(ChargeItemOther::new); cardId = r.readLong(); cardValidityType = r.readInt();
        code = r.readInt(); price = r.readInt(); tipNewStyle = r.readBoolean(); chargeType = r.readInt();
        limitTimeType = r.readInt(); clientThirdSeal = r.readObject(ThirdSealVo::new);
        limitTimePop = r.readObject(LimitTimePopVo::new);
    }
}
