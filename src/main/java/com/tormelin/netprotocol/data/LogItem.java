package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class LogItem implements NetReader.Readable {
    public String btnUrl;

    public void read(NetReader r) {
        btnUrl = r.readString();
    }
}
