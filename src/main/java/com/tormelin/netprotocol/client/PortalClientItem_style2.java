/*
 * A style 2 portal item from the protocol data, with a search key attached.
 */
package com.tormelin.netprotocol.client;

import com.tormelin.netprotocol.ProtocolData;

public class PortalClientItem_style2 extends ProtocolData.PortalItem_Style2 {
    public String searchKey;

    public void setsearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
