package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class CopyrightDto implements NetReader.Readable {
    public String copyright, link;

    public void read(NetReader r) {
        copyright = r.readString(); link = r.readString();
    }
}
