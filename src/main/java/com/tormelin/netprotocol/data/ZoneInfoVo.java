/*
 * Reads a charge zone: its name, the int surplusSeconds, an optional ActiveData object, then the
 * list of ChargeItem_3707 entries, each of which reads its own fields.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

import java.util.ArrayList;

public class ZoneInfoVo implements NetReader.Readable {
    public String zoneName;
    public int surplusSeconds;
    public ActiveData activeData;
    public ArrayList<ChargeItem_3707> zoneItems;

    public void read(NetReader r) {
        zoneName = r.readString(); surplusSeconds = r.readInt(); activeData = r.readObject(ActiveData::new);
        zoneItems = r.readList(ChargeItem_3707::new);
    }
}
