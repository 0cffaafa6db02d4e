package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

import java.util.ArrayList;

public class FanListDto implements NetReader.Readable {
    public String text;
    public ArrayList<String> imgList;

    public void read(NetReader r) {
        text = r.readString(); imgList = r.readStringList();
    }
}
