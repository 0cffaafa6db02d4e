/*
 * Fills one log entry with six strings, read in the order the fields are declared; if the body
 * ends early, the remaining fields stay null.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class LogItem implements NetReader.Readable {
    public String btnUrl, title, time, value, imgUrl, btnText;

    public void read(NetReader r) {
        btnUrl = r.readString(); title = r.readString(); time = r.readString(); value = r.readString();
        imgUrl = r.readString(); btnText = r.readString();
    }
}
