package com.tormelin.netprotocol;

import java.io.Serializable;

/**
 * Rows of the ticket and reward lists as the pages show them; also names their cache.
 */
public class NdMonthTicketData implements Serializable {

    public class Entry implements Serializable {
        public String resName, resImg, addTime, actionUrl, author;
        public int ticketCount, giftNum, giftType;
        public String rewardNum, rewardNumStr, giftIcon, giftName, giftNumStr;
    }
}
