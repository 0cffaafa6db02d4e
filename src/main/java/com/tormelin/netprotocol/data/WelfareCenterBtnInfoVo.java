/*
 * Welfare center button data with texts, a link, an action type and viewing seconds. read takes
 * the values in declaration order.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;
import java.util.Objects;

public class WelfareCenterBtnInfoVo implements NetReader.Readable {

    public String btnTitle;
    public String btnSubTitle;
    public String btnLink;
    public int btnType; //0:ndaction跳转；1：页面回调对应看广告领取福利,2.观看广告领取vip 3.广告调起失败
    public int browsingSeconds;

    @Override
    public int hashCode() {
        // Covers all five fields, so any change to a text, the link, the type or the seconds
        // changes the hash.
        return Objects.hash(btnTitle, btnSubTitle, btnLink, btnType, browsingSeconds);
    }

    public void read(NetReader r) {
        btnTitle = r.readString(); btnSubTitle = r.readString(); btnLink = r.readString();
        btnType = r.readInt(); browsingSeconds = r.readInt();
    }
}
