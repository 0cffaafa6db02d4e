/*
 * VIP card display data, read as seven strings in declaration order; expireTime stays text and is
 * never parsed.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class UserVIPCard implements NetReader.Readable {

    public String title;

    public String subTitle;

    public String iconUrl;

    public String ndAction;

    public String btnName;

    public String expireTime;

    public String ruleText;

    public void read(NetReader r) {
        title = r.readString(); subTitle = r.readString(); iconUrl = r.readString(); ndAction = r.readString();
        btnName = r.readString(); expireTime = r.readString(); ruleText = r.readString();
    }
}
