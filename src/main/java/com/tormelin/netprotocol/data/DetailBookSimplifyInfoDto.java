/*
 * Reads a book introduction string, then its list of tags, each parsed by DetailTagInfoDto.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

import java.util.ArrayList;

public class DetailBookSimplifyInfoDto implements NetReader.Readable {
    public String introduce;
    public ArrayList<DetailTagInfoDto> tags;

    public void read(NetReader r) {
        introduce = r.readString(); tags = r.readList(DetailTagInfoDto::new);
    }
}
