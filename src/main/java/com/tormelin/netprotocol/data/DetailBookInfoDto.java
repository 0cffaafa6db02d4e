package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;

/**
 * star, score, wordCount and readNum arrive as strings and are not parsed as numbers here.
 */
public class DetailBookInfoDto implements NetReader.Readable {

    public long bookId;
    public String title;
    public String img;
    public String wordCount;
    public String ageTag;
    public String star;
    public String score;
    public String category;
    public String categoryUrl;
    public String introduce;
    public String bookRemark;
    public DetailCatalogDto catalog;
    public String readNum;
    public String author;
    public String authorUrl;
    public DetailBookMarketInfoDto marketInfo;
    public CopyrightDto copyrightInfo;
    public ArrayList<DetailTagInfoDto> tags;
    public BookRewardDto bookReward;
    public ProtocolData.CornerMarkDto cornerMark;

    public void read(NetReader r) {
        bookId = r.readLong(); title = r.readString(); img = r.readString(); wordCount = r.readString();
        ageTag = r.readString(); star = r.readString(); score = r.readString(); category = r.readString();
        categoryUrl = r.readString(); introduce = r.readString(); bookRemark = r.readString();
        catalog = r.readObject(DetailCatalogDto::new); readNum = r.readString(); author = r.readString();
        authorUrl = r.readString(); marketInfo = r.readObject(DetailBookMarketInfoDto::new);
        copyrightInfo = r.readObject(CopyrightDto::new); tags = r.readList(DetailTagInfoDto::new);
        bookReward = r.readObject(BookRewardDto::new);
        cornerMark = r.readObject(ProtocolData.CornerMarkDto::new);
    }
}
