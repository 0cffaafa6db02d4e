package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;

/**
 * star, score, wordCount and readNum arrive as strings and are not parsed as numbers here.
 */
public class DetailBookInfoDto {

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
}
