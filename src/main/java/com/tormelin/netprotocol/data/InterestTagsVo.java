/*
 * Reads an interest tag: name, image, a checked flag, then its ids as a list of strings.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

import java.util.ArrayList;

public class InterestTagsVo implements NetReader.Readable {
    public String cName, img;
    public boolean isChecked;
    public ArrayList<String> cIDs;

    public void read(NetReader r) {
        cName = r.readString(); img = r.readString(); isChecked = r.readBoolean(); cIDs = r.readStringList();
    }
}
