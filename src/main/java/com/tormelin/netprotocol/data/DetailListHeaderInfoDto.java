/*
 * Reads a list header: an int id, style and title strings, a row count, then button text, icon and
 * sensors data.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class DetailListHeaderInfoDto implements NetReader.Readable {
    public int id, rows;
    public String style, title, buttonText, buttonIcon, sensorsData;

    public void read(NetReader r) {
        id = r.readInt(); style = r.readString(); title = r.readString(); rows = r.readInt();
        buttonText = r.readString(); buttonIcon = r.readString(); sensorsData = r.readString();
    }
}
