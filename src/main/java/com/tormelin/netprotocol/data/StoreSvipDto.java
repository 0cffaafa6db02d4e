/*
 * One SVIP or VIP purchase offer in the shop. It is filled by read and consumed through the
 * ActiveData interfaces and AbsMoneyPrice. Most getters return a field unchanged. Seal,
 * straight-down data, tip text and tip style are delegated to TopGroupDataHelper, which is handed
 * this object. The copy constructor shares object references with its source, so the two offers
 * drive the same activeData countdown.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;
import com.alibaba.fastjson.annotation.JSONField;
import com.tormelin.changdulib.util.StringUtil;

import java.util.List;

import active.data.TopGroupDataHelper;

public class StoreSvipDto extends AbsMoneyPrice implements NetReader.Readable, ActiveData.IActive, ActiveData.IActive2, ActiveData.TopGroupData {
    public static final String SHOP_TYPE_VIP = "850";//新增vip
    public String cornerMark;		//角标
    public boolean needExpose;      // 是否需要曝光成功
    /**
     * chargeType is compared to these values: 0 is the normal small-amount flow and 2 is
     * first-purchase dial testing; getChargeType returns the raw int.
     */
    public static final int CHARGE_TYPE_NORMAL = 0; //默认走小额流程
    public static final int CHARGE_TYPE_FIRST_TRIAL = 2;//走首购拨测
    public int chargeType;

    public boolean isDefault=false;

    public int code;//不同充值档位唯一识别码
    public int price;
    public long id;//  activeID
    public String title;//  标题
    public ActiveData activeData;
    public int actLeftTime;//倒计时
    public String ruleText;
    /**
     * Maps the JSON key "AllItemIdList" to allItems for fastjson; read from NetReader does not use
     * this name and only relies on stream position.
     */
    @JSONField(name = "AllItemIdList")
    public List<SvipChargeInfoDto> allItems;//Svip跳转详情页或者直接刷起支付，还是放在搭配详情里面
    public String sensorsData;//  购买时的神策数据
    public String eleSensorsData;//埋点字段
    public String btnText;//  按钮 支持富文本 > 单独作为按钮文本显示 ->短文本 ==>取按钮>副标>按钮角标
    public boolean btnTextIsPrice;//tips取价格
    public String subTitle;//副标 同上txt
    public boolean subTitleIsPrice;
    /**
     * Units differ between fields: priceFloat and originalTitleFloat are in yuan, while
     * actualPrice is in cents; check the unit before comparing two prices.
     */
    public float priceFloat;//实际充值金额（单位元）
    public float priceTitleFloat; // 代替原本的价格
    public String originalTitle;// 原金额(单位分)
    public float originalTitleFloat;//原金额(单位元) 划线价格
    public String rechargeSensorsData;
    public String itemId;      //苹果专用 itemid 商品id
    public String shopItem;       //谷歌Itemid 商品id

    public String customData;//自动续费文案 翻译有
    public String sendId;
    public String link;         //跳转类型 翻译有

    public int svipType;//0-没购买 | 1-有效 | 2-失效
    public int actualPrice;//优惠价 单位分

    public String trackPosition;
    public int days;
    public String costKey;//当次上报值
    public ThirdPayInfo toPayInfo;
    /**
     * 0-无 || 1-限时:折扣档发放量限制 || 2-限时:建议现在购买 || 3-限时:长折限时折
     */
    public int limitTimeType;

    /**
     * 限时气泡
     */
    public LimitTimePopVo limitTimePop;

    public int cardValidityType;//代付卡包类型

    /**
     * 复制构造，不复制倒计时、曝光相关字段
     */
    public StoreSvipDto(StoreSvipDto dto) {
        // A null source returns at once, which leaves an empty offer: numbers are zero, references
        // are null and isDefault is false.
        if (dto == null) {
            return;
        }
        // References such as activeData, allItems, toPayInfo and limitTimePop are assigned, not
        // cloned, so an updateLocal on the copy's activeData changes the original's too;
        // actLeftTime, needExpose and costKey are not copied, so the copy reports a zero
        // countdown, no exposure and a null exposure key.
        id = dto.id;
        title = dto.title;
        cornerMark = dto.cornerMark;
        activeData = dto.activeData;
        ruleText = dto.ruleText;
        itemId = dto.itemId;
        shopItem = dto.shopItem;
        code = dto.code;
        price = dto.price;
        btnText = dto.btnText;
        subTitle = dto.subTitle;
        allItems = dto.allItems;
        trackPosition = dto.trackPosition;
        svipType = dto.svipType;
        sensorsData = dto.sensorsData;
        eleSensorsData = dto.eleSensorsData;
        rechargeSensorsData = dto.rechargeSensorsData;
        originalTitle = dto.originalTitle;
        customData = dto.customData;
        sendId = dto.sendId;
        link = dto.link;
        days = dto.days;
        originalTitleFloat = dto.originalTitleFloat;
        chargeType = dto.chargeType;
        btnTextIsPrice = dto.btnTextIsPrice;
        subTitleIsPrice = dto.subTitleIsPrice;
        priceTitleFloat = dto.priceTitleFloat;
        toPayInfo = dto.toPayInfo;
        priceFloat = dto.priceFloat;
        actualPrice = dto.actualPrice;
        limitTimeType = dto.limitTimeType;
        limitTimePop = dto.limitTimePop;
        isDefault = dto.isDefault;
        cardValidityType = dto.cardValidityType;
    }

    /**
     * Needed by read-based creation such as StoreSvipDto::new in the containers.
     */
    public StoreSvipDto() {
    }

    /**
     * The offer itself implements IActive2, so it returns itself.
     */
    @Override
    public ActiveData.IActive2 getActiveData2() {
        return this;
    }

    @Override
    public int getChargeType() {
        return this.chargeType;
    }

    @Override
    public int getActLeftTime() {
        return actLeftTime;
    }

    @Override
    public ActiveData getActiveData() {
        return this.activeData;
    }

    @Override
    public String getCorner() {
        return cornerMark;
    }

    /**
     * Always returns an empty string, so this offer never shows a percent label.
     */
    @Override
    public String getPercent() {
        return "";
    }

    /**
     * True only when the originalTitle text is non-empty; originalTitleFloat is not consulted.
     */
    @Override
    public boolean hasOriginPrice() {
        return !StringUtil.isEmpty(originalTitle);
    }

    /**
     * Hands actualPrice, in cents, to the AbsMoneyPrice overload, which does the unit conversion.
     */
    public float getActualPriceYuan() {
        return super.getActualPriceYuan(actualPrice);
    }

    @Override
    public boolean needExpose() {
        return this.needExpose;
    }

    /**
     * The exposure key is costKey, which is null on copies made by the copy constructor.
     */
    @Override
    public String getExposeKey() {
        return this.costKey;
    }

    @Override
    public LimitTimePopVo getLimitPop() {
        return limitTimePop;
    }

    /**
     * The result depends on this offer's fields as TopGroupDataHelper reads them; nothing is
     * cached here, so every call recomputes.
     */
    @Override
    public ThirdSealVo getSealData() {
        //判断章角标
        return TopGroupDataHelper.getThirdSeal(this);

    }

    @Override
    public StraightDownDto getStraightDown() {
        //是否角标
        return TopGroupDataHelper.getStraightDown(this);
    }

    @Override
    public String getTipStr() {
        return TopGroupDataHelper.getTopGroupText(this);
    }

    @Override
    public int getLimitTimeType() {
        return this.limitTimeType;
    }

    @Override
    public boolean isTipNewStyle() {
        return TopGroupDataHelper.isTopGroupEnabled(this);
    }

    /**
     * Values come in this exact stream order, and several of them share a line; a change to any
     * one read misaligns every field after it.
     */
    public void read(NetReader r) {
        cornerMark = r.readString(); needExpose = r.readBoolean(); chargeType = r.readInt();
        isDefault = r.readBoolean(); code = r.readInt(); price = r.readInt(); id = r.readLong();
        title = r.readString(); activeData = r.readObject(ActiveData::new); actLeftTime = r.readInt();
        ruleText = r.readString(); allItems = r.readList(SvipChargeInfoDto::new); sensorsData = r.readString();
        eleSensorsData = r.readString(); btnText = r.readString(); btnTextIsPrice = r.readBoolean();
        subTitle = r.readString(); subTitleIsPrice = r.readBoolean(); priceFloat = r.readFloat();
        priceTitleFloat = r.readFloat(); originalTitle = r.readString(); originalTitleFloat = r.readFloat();
        rechargeSensorsData = r.readString(); itemId = r.readString(); shopItem = r.readString();
        customData = r.readString(); sendId = r.readString(); link = r.readString(); svipType = r.readInt();
        actualPrice = r.readInt(); trackPosition = r.readString(); days = r.readInt(); costKey = r.readString();
        toPayInfo = r.readObject(ThirdPayInfo::new); limitTimeType = r.readInt();
        limitTimePop = r.readObject(LimitTimePopVo::new); cardValidityType = r.readInt();
    }
}
