/*
 * Holds one 3708 recharge item: titles, images, price as an int and as a float, daily login coin
 * texts, open days, countdown seconds and tracking strings. It also holds a list of
 * ChargeItemOther sub-items. It has no behavior beyond read, which decodes every field from a
 * NetReader in the server's order.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;
import java.util.ArrayList;

/**
 * 3708 充值项 item
 */
public class ChargeBonus_3708 implements NetReader.Readable {
    /**
     * 充值描述文字
     */
    public String title;
    /**
     * 角标
     */
    public String cornerMark;
    /**
     * 充值点
     */
    public int code;
    /**
     * 实际价格
     */
    public int actualPrice;
    /**
     * 充值类型
     */
    public int type;
    /**
     * 下面一段描述文案
     */
    public String subTitle;
    /**
     * imgUrl
     */
    public String imgUrl;
    /**
     * itemId
     */
    public String itemId;
    /**
     * 购买人数
     */
    public int getNum;
    /**
     * 充值送币获得币数
     */
    public String atOnceGetCoins;
    /**
     * 充值获得红包介绍
     */
    public String atOnceGetAwartCoin;
    /**
     * 充值获得红包图标
     */
    public String atOnceGetAwartCoinImgUrl;
    /**
     * 过期时间
     */
    public String expireTime;
    /**
     * 充值项左上角的提示
     */
    public String leftTip;
    /**
     * 商品项
     */
    public String shopItem;
    /**
     * Decoded as an int between shopItem and dailyLoginFreeCoins.
     */
    public int id;
    /**
     * 每日领取总书币
     */
    public String dailyLoginFreeCoins;
    /**
     * 限时倒计时
     */
    public int limitTime;

    /**
     * 价格
     */
    public float price;
    /**
     * 每日登录天数
     */
    public String dailyLoginDays;
    /**
     * 领取所有书币
     */
    public String allGetCoins;
    /**
     * 领取所有书币提示
     */
    public String allGetCoinsRemark;
    /**
     * 每日领取书币
     */
    public String dailyGetCoins;
    /**
     * 开放天数
     */
    public int openDays;
    /**
     * Decoded as a string right after openDays.
     */
    public String hWItemId;
    /**
     * 按钮文案
     */
    public String btnName;
    /**
     * 充值送币图片地址
     */
    public String atOnceGetCoinsImgUrl;
    /**
     * 每日领取图片地址
     */
    public String dailyGetCoinsImgUrl;
    /**
     * Decoded as a string between dailyGetCoinsImgUrl and sensorsData.
     */
    public String btnTitleC3;
    /**
     * 埋点数据
     */
    public String sensorsData;
    /**
     * 计费
     */
    public String eleSensorsData;
    /**
     * 自定义埋点数据
     */
    public String customData;
    /**
     * 充值时生成
     */
    public String rechargeSensorsData;
    /**
     * 指定项集合
     */
    public ArrayList<ChargeItemOther> allItemIdList;
    /**
     * 追加透传
     */
    public String trackPosition;

    /**
     * Decodes in this exact order. actualPrice is an int and price a float, each read at its own
     * slot, and allItemIdList is read with readList just before the final trackPosition. A
     * mismatch with the server order corrupts every field after it.
     */
    public void read(NetReader r) {
        title = r.readString(); cornerMark = r.readString(); code = r.readInt(); actualPrice = r.readInt();
        type = r.readInt(); subTitle = r.readString(); imgUrl = r.readString(); itemId = r.readString();
        getNum = r.readInt(); atOnceGetCoins = r.readString(); atOnceGetAwartCoin = r.readString();
        atOnceGetAwartCoinImgUrl = r.readString(); expireTime = r.readString(); leftTip = r.readString();
        shopItem = r.readString(); id = r.readInt(); dailyLoginFreeCoins = r.readString();
        limitTime = r.readInt(); price = r.readFloat(); dailyLoginDays = r.readString();
        allGetCoins = r.readString(); allGetCoinsRemark = r.readString(); dailyGetCoins = r.readString();
        openDays = r.readInt(); hWItemId = r.readString(); btnName = r.readString();
        atOnceGetCoinsImgUrl = r.readString(); dailyGetCoinsImgUrl = r.readString();
        btnTitleC3 = r.readString(); sensorsData = r.readString(); eleSensorsData = r.readString();
        customData = r.readString(); rechargeSensorsData = r.readString();
        allItemIdList = r.readList(ChargeItemOther::new); trackPosition = r.readString();
    }
}
