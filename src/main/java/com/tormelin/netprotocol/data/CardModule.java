/*
 * Reads two nested objects in order: the new-card info, then the user's VIP card.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class CardModule implements NetReader.Readable {
    public NewCardInfo newCardInfo;
    public UserVIPCard userVIPInfo;

    public void read(NetReader r) {
        newCardInfo = r.readObject(NewCardInfo::new); userVIPInfo = r.readObject(UserVIPCard::new);
    }
}
