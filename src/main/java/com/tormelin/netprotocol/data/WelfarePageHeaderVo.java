/*
 * Reads the welfare page header: the background image, then the subjectColor, coin, gift and point
 * ints, eight strings, an 8-byte countDownEndTime and sensorsData. On the wire the ints come
 * between the strings, unlike the field declarations, so read must keep this exact sequence.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class WelfarePageHeaderVo implements NetReader.Readable {
    public String backgroundImage, coinNdAction, giftNdAction, pointNdAction, content, exchangePopupContent,
            popupButtonText, lastExchangeText, nextExchangeText, sensorsData;
    public int subjectColor, coin, gift, point;
    public long countDownEndTime;

    public void read(NetReader r) {
        backgroundImage = r.readString(); subjectColor = r.readInt(); coin = r.readInt(); gift = r.readInt();
        point = r.readInt(); coinNdAction = r.readString(); giftNdAction = r.readString();
        pointNdAction = r.readString(); content = r.readString(); exchangePopupContent = r.readString();
        popupButtonText = r.readString(); lastExchangeText = r.readString(); nextExchangeText = r.readString();
        countDownEndTime = r.readLong(); sensorsData = r.readString();
    }
}
