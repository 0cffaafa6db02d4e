/*
 * Reads one string, the chapter id, and nothing else from the stream.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class HalfSendChapterInfoVo implements NetReader.Readable {
    public String sendChapterId;

    public void read(NetReader r) {
        sendChapterId = r.readString();
    }
}
