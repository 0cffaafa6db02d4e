/*
 * Reads a link string, then a list of user rewards, each parsed by BookUserRewardDto.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

import java.util.ArrayList;

public class BookRewardDto implements NetReader.Readable {
    public String actionUrl;
    public ArrayList<BookUserRewardDto> bookUserRewards;

    public void read(NetReader r) {
        actionUrl = r.readString(); bookUserRewards = r.readList(BookUserRewardDto::new);
    }
}
