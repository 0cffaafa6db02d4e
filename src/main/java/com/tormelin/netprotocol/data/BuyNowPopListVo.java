/*
 * Reads one buy-now popup entry: titles, the current and original chapter, a button, a link, a
 * default flag and sensors data.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class BuyNowPopListVo implements NetReader.Readable {
    public String extraTitle, nowChapter, originalChapter, btnName, href, eleSensorsData;
    public boolean isDefault;

    public void read(NetReader r) {
        extraTitle = r.readString(); nowChapter = r.readString(); originalChapter = r.readString();
        // isDefault is read between href and eleSensorsData, not in the order the fields are
        // declared.
        btnName = r.readString(); href = r.readString(); isDefault = r.readBoolean();
        eleSensorsData = r.readString();
    }
}
