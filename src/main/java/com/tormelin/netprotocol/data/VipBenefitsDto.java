/*
 * Reads a benefit's text and image strings, then an optional corner mark preceded by a flag int; a
 * 0 flag leaves cornerMark null.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;

public class VipBenefitsDto implements NetReader.Readable {
    public String text, img;
    public ProtocolData.CornerMarkDto cornerMark;

    public void read(NetReader r) {
        text = r.readString(); img = r.readString(); cornerMark = r.readObject(ProtocolData.CornerMarkDto::new);
    }
}
