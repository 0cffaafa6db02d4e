/*
 * Plain holder for a returning-user cover: whether it shows, its type, whether rewards are
 * attached and PopStyle; toString prints all four.
 */
package com.tormelin.netprotocol.data;

public class ReturnPush {

    /**
     * 是否展示封面（客户端自己根据上次展示时间判断）
     */
    public boolean isShow;

    /**
     * 封面展示类型
     */
    public int showType;

    /**
     * 回流是否包含奖励列表
     */
    public boolean hasRewardList;

    public int PopStyle;//0，弹窗，1全屏

    @Override
    public String toString() {
        return "ReturnPush{" +
                "isShow=" + isShow +
                ", showType=" + showType +
                ", hasRewardList=" + hasRewardList +
                ", PopStyle=" + PopStyle +
                '}';
    }
}
