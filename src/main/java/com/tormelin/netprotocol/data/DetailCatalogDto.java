/*
 * Reads five strings in order: catalog title, chapter name, update remark, action link and catalog
 * link.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class DetailCatalogDto implements NetReader.Readable {
    public String catalogTitle, chapterName, updateRemark, actionUrl, catalogUrl;

    public void read(NetReader r) {
        catalogTitle = r.readString(); chapterName = r.readString(); updateRemark = r.readString();
        actionUrl = r.readString(); catalogUrl = r.readString();
    }
}
