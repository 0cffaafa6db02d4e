package com.tormelin.mvp.gift.adapter;

import com.tormelin.netprotocol.ProtocolData;

import java.util.List;

/**
 * One page of the gift pager: its gifts and the gift selected on the whole pager.
 */
public class PagerData {
    public List<ProtocolData.ResponseGift400101> gifts;
    public ProtocolData.ResponseGift400101 selectedGift;
}
