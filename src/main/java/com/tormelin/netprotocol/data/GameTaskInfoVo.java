/*
 * Reads a game task: a long game id, five strings for name, image, players text and button, then a
 * status int and a flag.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class GameTaskInfoVo implements NetReader.Readable {
    public long appGameId;
    public String gameName, gameImg, playUserStr, btnText, btnNdaction;
    public int taskStatus;
    public boolean hasRed;

    public void read(NetReader r) {
        appGameId = r.readLong(); gameName = r.readString(); gameImg = r.readString();
        playUserStr = r.readString(); btnText = r.readString(); btnNdaction = r.readString();
        taskStatus = r.readInt(); hasRed = r.readBoolean();
    }
}
