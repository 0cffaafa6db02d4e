/*
 * Holds one folded cell of the coin area, with coupon, first-charge, skin, style and countdown
 * data. It extends AbsMoneyPrice for yuan pricing. It serves IActive, IActive2 and TopGroupData
 * for itself: countdown, corner and straight-down come from fields, while charge type, limit
 * popup, original price, limit type and seal are resolved by ActiveDataHelper or
 * TopGroupDataHelper. styleType picks between the gift style and the straight-down style and
 * decides whether getPercent shows a percentage.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;
import java.util.ArrayList;

import active.data.ActiveDataHelper;
import active.data.TopGroupDataHelper;

/*
 *   金币区的折叠格子
 */
public class ChargeItem_3707 extends AbsMoneyPrice implements NetReader.Readable, ActiveData.IActive, ActiveData.IActive2, ActiveData.TopGroupData {

    /**
     * 标题
     */
    public String title;
    /**
     * 摘要描述
     */
    public String detail;
    /**
     * 充值条件描述
     */
    public String remark;
    /**
     * 充值点文字颜色
     */
    public String tipColor;
    /**
     * 是否默认选中
     */
    public boolean isDefault;
    /**
     * 红包标识
     */
    public int shopPayType;
    /**
     * 首充翻倍
     */
    public String firstChargeMultiple;
    /**
     * 额外标签文案
     */
    public String extStr;
    /**
     * id
     */
    public int id;
    /**
     * 商品项的id
     */
    public int shopItemId;
    /**
     * 产品ID
     */
    public String itemId;
    /**
     * 商品项类型
     */
    public int shopItemType;
    /**
     * 能否使用优惠券
     */
    public boolean canUseCoupon;
    /**
     * 价格
     */
    public float price;
    /**
     * 客户端取后端传过来的价格，转成元之后使用
     */
    public int actualPrice;
    /**
     * 是否是首充
     */
    public boolean isFirstCharge;
    /**
     * 优惠券id
     */
    public long couponId;
    /**
     * 充值项带过来的赠币
     */
    public int sumCoin;
    /**
     * 使用优惠券后充值项价钱
     */
    public int priceMoney;
    /**
     * 包含的充值项
     */
    public ArrayList<ChargeItemOther> allItemIdList;
    /**
     * 加赠百分比
     */
    public String percentage;
    /**
     * 充值点
     */
    public int code;
    /**
     * 优惠券描述文字
     */
    public String couponRemark;
    /**
     * 优惠券角标
     */
    public String couponExtIcon;
    /**
     * 角标
     */
    public String extIcon;
    /**
     * 原始赠币文案
     */
    public String orignGiftMoneyStr;
    /**
     * 黑暗模式角标
     */
    public String extBlackIcon;
    /**
     * 黑暗模式优惠券角标
     */
    public String couponExtBlackIcon;
    /**
     * 充值项左上角标签
     */
    public String chargeItemTag;
    /**
     * 是否是黑号 0否，1是
     */
    public int isBanned;
    /**
     * 是否使用第三方充值加赠倍数
     */
    public boolean isUseThirdChargeBonus;
    /**
     * 第三方加赠倍数
     */
    public float thirdPercentage;

    /**
     * Copied by the copy constructor and decoded after thirdPercentage.
     */
    public String customData;

    /**
     * Decoded right after customData.
     */
    public String sendId;
    /**
     * 皮肤类型 1或者0，1则使用新皮肤
     */
    public int skinType;
    /**
     * 阅读券文案
     */
    public String freeCardStr;
    /**
     * 提示文案
     */
    public String tipStr;
    /**
     * 样式类型 0 额外加赠 1 直降
     */
    public int styleType;
    /**
     * 后端直降相关信息
     */
    public StraightDownDto straightDown;
    /**
     * 标签
     */
    public String cornerMark;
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
     * Returned by isTipNewStyle.
     */
    public boolean tipNewStyle;
    /**
     * 是否整本购买，1是
     */
    public int isWholeBookBuy;
    /**
     * 活动数据
     */
    public ActiveData activeData;
    /**
     * Picked by RechargeMixingAreaVo.getSensorsData when this item is the only one present.
     */
    public String sensorsData;
    /**
     * 电子计费
     */
    public String eleSensorsData;
    /**
     * 充值时生成
     */
    public String rechargeSensorsData;
    /**
     * 追加透传
     */
    public String trackPosition;


    /**
     * Needed by readObject(ChargeItem_3707::new) to create the instance that read then fills.
     */
    public ChargeItem_3707(){

    }
    /**
     * A null source leaves the defaults. Otherwise each field declared here is copied by
     * reference, so allItemIdList, straightDown and activeData are shared. The superclass's cached
     * yuan value is not copied and is recomputed from actualPrice.
     */
    public ChargeItem_3707(ChargeItem_3707 item_3707) {
        if (item_3707 == null)
            return;
        id = item_3707.id;
        title = item_3707.title;
        detail = item_3707.detail;
        remark = item_3707.remark;
        tipStr = item_3707.tipStr;
        extStr = item_3707.extStr;
        shopItemId = item_3707.shopItemId;
        itemId = item_3707.itemId;
        shopItemType = item_3707.shopItemType;
        tipColor = item_3707.tipColor;
        price = item_3707.price;
        isDefault = item_3707.isDefault;
        shopPayType = item_3707.shopPayType;
        canUseCoupon = item_3707.canUseCoupon;
        isFirstCharge = item_3707.isFirstCharge;
        firstChargeMultiple = item_3707.firstChargeMultiple;
        sumCoin = item_3707.sumCoin;
        priceMoney = item_3707.priceMoney;
        allItemIdList = item_3707.allItemIdList;
        percentage = item_3707.percentage;
        code = item_3707.code;
        couponRemark = item_3707.couponRemark;
        couponId = item_3707.couponId;
        couponExtIcon = item_3707.couponExtIcon;
        extIcon = item_3707.extIcon;
        trackPosition = item_3707.trackPosition;
        couponExtBlackIcon = item_3707.couponExtBlackIcon;
        extBlackIcon = item_3707.extBlackIcon;
        chargeItemTag = item_3707.chargeItemTag;
        isBanned = item_3707.isBanned;
        activeData = item_3707.activeData;
        sensorsData = item_3707.sensorsData;
        eleSensorsData = item_3707.eleSensorsData;
        rechargeSensorsData = item_3707.rechargeSensorsData;
        orignGiftMoneyStr = item_3707.orignGiftMoneyStr;
        isUseThirdChargeBonus = item_3707.isUseThirdChargeBonus;
        thirdPercentage = item_3707.thirdPercentage;
        customData = item_3707.customData;
        sendId = item_3707.sendId;
        skinType = item_3707.skinType;
        freeCardStr = item_3707.freeCardStr;
        styleType = item_3707.styleType;
        straightDown = item_3707.straightDown;
        cornerMark = item_3707.cornerMark;
        actLeftTime = item_3707.actLeftTime;
        needExpose = item_3707.needExpose;
        costKey = item_3707.costKey;
        tipNewStyle = item_3707.tipNewStyle;
        isWholeBookBuy = item_3707.isWholeBookBuy;
        actualPrice = item_3707.actualPrice;
    }

    @Override
    public boolean needExpose() {
        return needExpose;
    }

    @Override
    public boolean isTipNewStyle() {
        return tipNewStyle;
    }

    @Override
    public String getTipStr() {
       // Returns the decoded tipStr directly, unlike CardInfo, which goes through a helper.
       return tipStr;
    }

    @Override
    public int getActLeftTime() {
        return actLeftTime;
    }
    /**
     * Only the value 1 counts as true; 0 and any other value give false.
     */
    public boolean isWholeBookBuy(){
        return isWholeBookBuy == 1;
    }

    /**
     * Style 0 is the extra-gift style; any value other than 0 or 1 makes both style checks false.
     */
    public boolean isStyleTypeGift(){
        return styleType == 0;
    }

    public boolean isStyleTypeStraightDown() {
        return styleType == 1;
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
        // There is no chargeType field here, so the value is resolved by ActiveDataHelper.
        return ActiveDataHelper.getChargeType(this);
    }

    @Override
    public LimitTimePopVo getLimitPop() {
        return ActiveDataHelper.getLimitPop(this);
    }

    @Override
    public boolean hasOriginPrice() {
        // Resolved by ActiveDataHelper; there is no originalTitle field in this class.
        return ActiveDataHelper.hasOriginPrice(this);
    }

    @Override
    public int getLimitTimeType() {
      return ActiveDataHelper.getLimitTimeType(this);
    }

    @Override
    public String getCorner() {
        return cornerMark;
    }

    @Override
    public ThirdSealVo getSealData() {
        // The seal comes from TopGroupDataHelper; this class has no seal field.
        return TopGroupDataHelper.getSealData(this);
    }

    @Override
    public String getPercent() {
        // The percentage is shown only in the gift style. For example, styleType 1 with percentage
        // "20%" returns "", and styleType 0 returns "20%".
        return styleType == 0 ?percentage :"";
    }

    @Override
    public StraightDownDto getStraightDown() {
        return straightDown;
    }
    @Override
    public ActiveData.IActive2 getActiveData2() {
        return this;
    }

    /**
     * Inherits the first-call cache. For example, an actualPrice of 3000 gives 30.0, and later
     * changes to actualPrice are ignored.
     */
    public float getActualPriceYuan() {
        return super.getActualPriceYuan(actualPrice);
    }

    /**
     * Decodes in wire order: straightDown and activeData are nested objects, allItemIdList is a
     * list, and couponId is a long. Any change must keep exactly the server's order.
     */
    public void read(NetReader r) {
        title = r.readString(); detail = r.readString(); remark = r.readString(); tipColor = r.readString();
        isDefault = r.readBoolean(); shopPayType = r.readInt(); firstChargeMultiple = r.readString();
        extStr = r.readString(); id = r.readInt(); shopItemId = r.readInt(); itemId = r.readString();
        shopItemType = r.readInt(); canUseCoupon = r.readBoolean(); price = r.readFloat();
        actualPrice = r.readInt(); isFirstCharge = r.readBoolean(); couponId = r.readLong();
        sumCoin = r.readInt(); priceMoney = r.readInt(); allItemIdList = r.readList(ChargeItemOther::new);
        percentage = r.readString(); code = r.readInt(); couponRemark = r.readString();
        couponExtIcon = r.readString(); extIcon = r.readString(); orignGiftMoneyStr = r.readString();
        extBlackIcon = r.readString(); couponExtBlackIcon = r.readString(); chargeItemTag = r.readString();
        isBanned = r.readInt(); isUseThirdChargeBonus = r.readBoolean(); thirdPercentage = r.readFloat();
        customData = r.readString(); sendId = r.readString(); skinType = r.readInt();
        freeCardStr = r.readString(); tipStr = r.readString(); styleType = r.readInt();
        straightDown = r.readObject(StraightDownDto::new); cornerMark = r.readString();
        actLeftTime = r.readInt(); needExpose = r.readBoolean(); costKey = r.readString();
        tipNewStyle = r.readBoolean(); isWholeBookBuy = r.readInt(); activeData = r.readObject(ActiveData::new);
        sensorsData = r.readString(); eleSensorsData = r.readString(); rechargeSensorsData = r.readString();
        trackPosition = r.readString();
    }
}
