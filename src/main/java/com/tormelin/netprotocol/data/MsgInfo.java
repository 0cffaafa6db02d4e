/*
 * Holds one chat or push message with sender, receiver, content, timestamps, badge and tracking
 * fields. It is not NetReader-readable, so it has to be filled some other way, and its toString
 * prints a subset of the fields for logging.
 */
package com.tormelin.netprotocol.data;

public class MsgInfo {
    public long msgid; /*消息id*/
    public long uid; /*发送者id*/
    public String nick; /*发送者昵称*/
    public String head; /*发送者头像*/
    public long touid; /*接收者id*/
    public String msg; /*消息内容*/
    public String ts; /*字符串时间*/
    public int type; /*消息类型*/
    /*
     * 消息行为类型
     */
    public String act;
    public long ts2; /*时间戳*/
    /**
     * 新消息
     */
    public String newMsg;
    /**
     * 来源
     */
    public int source;
    /**
     * 用户是否是vip，0代表不是，1代表是
     */
    public int isvip;
    /**
     * 角标
     */
    public String badge = "";
    /**
     * A separate field from sensorsData, since the names differ by case. Each holds its own value.
     */
    public String sensorsdata;


    /**
     *埋点数据
     */
    public String sensorsData;
    /**
     *追加透传
     */
    public   String trackPosition;
    /**
     *  推送内容
     */
    public String push_text;

    /**
     *推送标题
     */
    public String push_title;

    /**
     * Prints only the core fields through badge. newMsg, both tracking fields, trackPosition, the
     * push fields and headFrameUrl are left out, and null strings print as "null".
     */
    @Override
    public String toString() {
        return "MsgInfo{" +
                "msgid=" + msgid +
                ", uid=" + uid +
                ", nick='" + nick + '\'' +
                ", head='" + head + '\'' +
                ", touid=" + touid +
                ", msg='" + msg + '\'' +
                ", ts='" + ts + '\'' +
                ", type=" + type +
                ", act='" + act + '\'' +
                ", ts2=" + ts2 +
                ", source=" + source +
                ", isvip=" + isvip +
                ", badge=" + badge +
                '}';
    }
    /**
     * Not included in toString.
     */
    public String headFrameUrl;
}
