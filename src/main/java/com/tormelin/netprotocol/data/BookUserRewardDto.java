/*
 * Reads one reward entry: nickname and head image, the amount as an int, then a welcome speech.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class BookUserRewardDto implements NetReader.Readable {
    public String nick, headImg, welcomeSpeech;
    public int money;

    public void read(NetReader r) {
        nick = r.readString(); headImg = r.readString(); money = r.readInt(); welcomeSpeech = r.readString();
    }
}
