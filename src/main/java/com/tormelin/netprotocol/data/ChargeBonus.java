/*
 * Reads a charge bonus: two ints, the item id and reward texts, a list of other items, then three
 * sensors strings.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

import java.util.ArrayList;

public class ChargeBonus implements NetReader.Readable {
    public int type, code;
    public String itemId, tip, allGetCoins, atOnceGet, dailyGet, btnTitle, sensorsData, eleSensorsData,
            rechargeSensorsData;
    public ArrayList<ChargeItemOther> allItemIdList;

    public void read(NetReader r) {
        type = r.readInt(); code = r.readInt(); itemId = r.readString(); tip = r.readString();
        allGetCoins = r.readString(); atOnceGet = r.readString(); dailyGet = r.readString();
        // The list entries are read between btnTitle and the three sensors strings, so those
        // strings start only after the whole list.
        btnTitle = r.readString(); allItemIdList = r.readList(ChargeItemOther::new);
        sensorsData = r.readString(); eleSensorsData = r.readString(); rechargeSensorsData = r.readString();
    }
}
