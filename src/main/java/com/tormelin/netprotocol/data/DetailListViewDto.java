package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class DetailListViewDto implements NetReader.Readable {
    public DetailListHeaderInfoDto header;

    public void read(NetReader r) {
        header = r.readObject(DetailListHeaderInfoDto::new);
    }
}
