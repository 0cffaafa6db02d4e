/*
 * Holds a half-screen unlock popup's watch progress, link, tracking and browse settings, all
 * decoded by read.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

/**
 * description ：半屏解锁弹窗
 */
public class HalfScreenUnlockPopVo implements NetReader.Readable {
    /**
     * 当前进度
     */
    public int currentWatchNum;
    /**
     * 总进度
     */
    public int maxWatchNum;
    /**
     * 跳转链接
     */
    public String ndactionLink;
    /**
     * 埋点数据
     */
    public String sensorsData;
    /**
     * 透传参数
     */
    public String extraParam;

    /**
     * 浏览时长
     */
    public int browsingSeconds;
    /**
     * Text shown with the browse duration, decoded last.
     */
    public String browsingText;

    /**
     * Decodes in server order; currentWatchNum and maxWatchNum come first as ints.
     */
    public void read(NetReader r) {
        currentWatchNum = r.readInt(); maxWatchNum = r.readInt(); ndactionLink = r.readString();
        sensorsData = r.readString(); extraParam = r.readString(); browsingSeconds = r.readInt();
        browsingText = r.readString();
    }
}
