package com.tormelin.netprotocol.client;

import com.tormelin.netprotocol.ProtocolData;

import java.util.List;

/**
 * One ranking tab of an S14 book list: its filter, the books pulled for it and those books in
 * pages of three.
 */
public class S14Data {
    public ProtocolData.HeaderInfoDto headerInfoDto;
    public ProtocolData.RankingFilterDto rankingFilterDto;
    public List<ProtocolData.BookInfoViewDto> originBooks;
    public List<List<ProtocolData.BookInfoViewDto>> bookInfoViewDtos;
    public boolean loading;
}
