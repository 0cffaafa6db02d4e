/*
 * Holds one book tag name and the action it triggers, both decoded as strings.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class DetailTagInfoDto implements NetReader.Readable {

    public String tagName;
    // 点击行为动作
    public String actionUrl;

    public void read(NetReader r) {
        tagName = r.readString(); actionUrl = r.readString();
    }
}
