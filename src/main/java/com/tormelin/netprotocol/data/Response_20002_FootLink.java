/*
 * Reads a link as its title and then its URL, both length-prefixed UTF-8 strings.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class Response_20002_FootLink implements NetReader.Readable {
    public String title, linkUrl;

    public void read(NetReader r) {
        title = r.readString(); linkUrl = r.readString();
    }
}
