/*
 * Reward popup payload with texts, an ad link, reward items, tracking data, required viewing
 * seconds and ad type. read takes the values in declaration order.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;
import java.util.ArrayList;

public class RewardPopupVo implements NetReader.Readable {
    public String title; //半屏标题 必填
    public String tipText;//赠送文案 必填
    public String btnText;//按钮文案 必填
    public String adHref;//广告链接 点击按钮后的跳转页面或者是视频
    public ArrayList<RewardPopupItemVo> rewards; //奖励列表 必填
    public String sensorsData;  //弹窗神策数据 必填
    public int browsingSeconds; //广告浏览时长 必填
    @AdsType
    public int adsType;  //广告类型 必填
    /**
     * read stores whatever int arrives in adsType; nothing checks it against VIDEO (0) or WEB (1).
     */
    public @interface AdsType {
        int VIDEO = 0;
        int WEB = 1;
    }

    public void read(NetReader r) {
        title = r.readString(); tipText = r.readString(); btnText = r.readString(); adHref = r.readString();
        rewards = r.readList(RewardPopupItemVo::new); sensorsData = r.readString();
        browsingSeconds = r.readInt(); adsType = r.readInt();
    }
}
