package com.tormelin.recharge;

import com.tormelin.netprotocol.data.ActiveData;
import com.tormelin.netprotocol.data.LimitTimePopVo;

/**
 * What the discount dialog shows: the prices, the discount, the offer (its cost key and count
 * down) and the limited-time pop whose anchor the dialog flies to on close.
 */
public class RechargeDiscount {
    public ActiveData costInfo;
    public LimitTimePopVo popVo;
    public String subTitle;
    public String price;
    public String originPrice;
    public String discount;
    public String trackData;

    public ActiveData getActiveData() {
        return costInfo;
    }

    public LimitTimePopVo getPopVo() {
        return popVo;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public String getTrackData() {
        return trackData;
    }
}
