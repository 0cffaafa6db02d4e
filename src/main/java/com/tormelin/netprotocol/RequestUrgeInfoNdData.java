package com.tormelin.netprotocol;

import com.tormelin.netprotocol.netreader.NetReader;

/**
 * The urge-update page of a book: the user, the tickets and the urge choices. urgeType holds the
 * choices as "label,value,tickets" entries joined by '|'.
 */
public class RequestUrgeInfoNdData extends SuperByteNdData {
    public String userName, userImgSrc, ticketDesc, urgeType;
    public int ticketCount;

    public RequestUrgeInfoNdData(byte[] data) {
        super(data);
    }

    @Override
    public void parseData(byte[] data) {
        NetReader r = new NetReader(data);
        r.readHeader(this);
        userName = r.readString();
        userImgSrc = r.readString();
        ticketCount = r.readInt();
        ticketDesc = r.readString();
        urgeType = r.readString();
    }
}
