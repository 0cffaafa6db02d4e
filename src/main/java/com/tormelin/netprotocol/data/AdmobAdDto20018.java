/*
 * Holds one rewarded-ad entry: display text, watch progress, reporting data and browse settings.
 * It is filled by read or copied field by field from another instance.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

/**
 * 20018 广告
 */
public class AdmobAdDto20018 implements NetReader.Readable {

    /**
     * Value of showType for the browse-three-screens ad; 2 is the points-wall share ad.
     */
    public static final int SHOW_TYPE_BROWSE_THIRD_PAGE = 3;
    public static final int SHOW_TYPE_POINT = 2;
    public String unitID;
    public String titleFirstLine;

    public String titleSecondLine;
    //广告来源
    public int adType;
    //奖励类型
    public int awardType;
    //已观看次数
    public int currentWatchNum;
    //广告id
    public int id;
    //最大观看次数
    public int maxWatchNum;
    //点击广告上报跳转链接
    public String ndactionLink;
    //用户行为数据
    public String sensorsData;
    //广告形式: 2-积分墙广告(知识点分享);3-浏览三屏广告
    public int showType;
    //广告位
    public String trackPosition;

    /**
     * Defaults to true, so an instance built from null stays watchable until read overwrites the
     * flag from the wire.
     */
    public boolean watchable = true;
    public int adShowType;
    public String extraParam;
    public int browsingSeconds;
    public String browsingText;

    public AdmobAdDto20018() {
        this(null);
    }

    /**
     * A null source returns early and leaves the defaults, so watchable stays true. Otherwise
     * every field is assigned from the source, and strings are shared by reference.
     */
    public AdmobAdDto20018(AdmobAdDto20018 dto) {
        if (dto == null)
            return;
        adShowType = dto.adShowType;
        adType = dto.adType;
        awardType = dto.awardType;
        currentWatchNum = dto.currentWatchNum;
        id = dto.id;
        maxWatchNum = dto.maxWatchNum;
        ndactionLink = dto.ndactionLink;
        sensorsData = dto.sensorsData;
        showType = dto.showType;
        titleFirstLine = dto.titleFirstLine;
        titleSecondLine = dto.titleSecondLine;
        trackPosition = dto.trackPosition;
        unitID = dto.unitID;
        watchable = dto.watchable;
        extraParam = dto.extraParam;
        browsingSeconds = dto.browsingSeconds;
        browsingText = dto.browsingText;
    }

    /**
     * Decodes in wire order, which differs from the field declaration order. Any new field must be
     * added at the position the server writes it, or every later value shifts.
     */
    public void read(NetReader r) {
        unitID = r.readString(); titleFirstLine = r.readString(); titleSecondLine = r.readString();
        adType = r.readInt(); awardType = r.readInt(); currentWatchNum = r.readInt(); id = r.readInt();
        maxWatchNum = r.readInt(); ndactionLink = r.readString(); sensorsData = r.readString();
        showType = r.readInt(); trackPosition = r.readString(); watchable = r.readBoolean();
        adShowType = r.readInt(); extraParam = r.readString(); browsingSeconds = r.readInt();
        browsingText = r.readString();
    }
}
