/*
 * Reads a limit-free card offer with video counts and prices; three int ids and a title lead, and
 * each price string is followed by its float.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class LimitFreeCardAdReductionVo implements NetReader.Readable {
    public int actId, actPosition, strategyId, videoCount, watchedVideoCount;
    public String timesTitle, bottomTitle, cardLink, videoLink, videoBtnText, currentPriceStr, originalPriceStr,
            lowestPriceStr, lowestPriceText, sensorsData;
    public boolean freeReceive, videoBtnTextIsPrice;
    public float videoBtnTextFloat, currentPriceStrFloat, originalPriceStrFloat, lowestPriceStrFloat;

    public void read(NetReader r) {
        actId = r.readInt(); actPosition = r.readInt(); strategyId = r.readInt(); timesTitle = r.readString();
        bottomTitle = r.readString(); cardLink = r.readString(); videoLink = r.readString();
        // The two video counts come after both links and before the freeReceive flag.
        videoCount = r.readInt(); watchedVideoCount = r.readInt(); freeReceive = r.readBoolean();
        // The button text is followed by its float and then the price flag, before any of the
        // price strings.
        videoBtnText = r.readString(); videoBtnTextFloat = r.readFloat(); videoBtnTextIsPrice = r.readBoolean();
        currentPriceStr = r.readString(); currentPriceStrFloat = r.readFloat();
        originalPriceStr = r.readString(); originalPriceStrFloat = r.readFloat();
        // lowestPriceText comes only after the lowest price float, and sensorsData closes the
        // record.
        lowestPriceStr = r.readString(); lowestPriceStrFloat = r.readFloat(); lowestPriceText = r.readString();
        sensorsData = r.readString();
    }
}
