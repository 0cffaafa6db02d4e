/*
 * PushMng calls this on the UI thread; isForeground is false only when delivered while paused.
 */
package com.tormelin.sdkpush;

import com.tormelin.netprotocol.data.MsgInfo;

public interface RefreshMessageListener {
    void onNewMessageReceive(MsgInfo msg, boolean isForeground);
}
