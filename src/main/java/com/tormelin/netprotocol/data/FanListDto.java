/*
 * Reads a fan section's text and link, then a list of fan heads parsed by FanHeadDto.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

import java.util.ArrayList;

public class FanListDto implements NetReader.Readable {
    public String text, actionUrl;
    public ArrayList<FanHeadDto> imgList;

    public void read(NetReader r) {
        text = r.readString(); actionUrl = r.readString(); imgList = r.readList(FanHeadDto::new);
    }
}
