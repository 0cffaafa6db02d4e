/*
 * Reads a navigator entry: the title and image strings, an int successorType, then the
 * successorContent string, in that fixed order.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class NavigatorVo implements NetReader.Readable {
    public String title, image, successorContent;
    public int successorType;

    public void read(NetReader r) {
        title = r.readString(); image = r.readString(); successorType = r.readInt();
        successorContent = r.readString();
    }
}
