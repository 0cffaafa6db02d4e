/*
 * Holds the text, button, pass-through parameters and browse duration for a half-screen popup on
 * the book-unlock page, where popType chooses between watching an ad and a browse task.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

/**
 * description ：书籍解锁页面半屏弹窗
 */
public class HalfScreenExtraAdPopVo implements NetReader.Readable {
    /**
     * 0 is a rewarded ad and 1 is a browse task, as listed in PopType.
     */
    @PopType
    public int popType;
    /**
     * Lists the allowed popType values as constants. The annotation has no further
     * meta-annotations, and nothing in this code checks popType against these values.
     */
    public @interface PopType {
        /**
         * 浏览任务
         */
        int BROWSE_TASK = 1;
        /**
         * 看广告
         */
        int REWARD_AD = 0;
    }
    /**
     * 标题
     */
    public String title;
    /**
     * 内容
     */
    public String content;
    /**
     * 提示
     */
    public String tip;
    /**
     * 按钮文案
     */
    public String btnText;
    /**
     * 副标题
     */
    public String subTitle;
    /**
     * 按钮跳转链接
     */
    public String btnNdaction;
    /**
     * 透传参数
     */
    public String extraParam;
    /**
     * 用户行为数据
     */
    public String sensorsData;
    /**
     * 浏览时长
     */
    public int browsingSeconds;

    /**
     * popType is read first and browsingSeconds last, matching the server order.
     */
    public void read(NetReader r) {
        popType = r.readInt(); title = r.readString(); content = r.readString(); tip = r.readString();
        btnText = r.readString(); subTitle = r.readString(); btnNdaction = r.readString();
        extraParam = r.readString(); sensorsData = r.readString(); browsingSeconds = r.readInt();
    }
}
