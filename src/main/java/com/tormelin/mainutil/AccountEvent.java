/*
 * A callback contract for account login, logout, account updates and loaded user info.
 */
package com.tormelin.mainutil;

import com.tormelin.netprotocol.ProtocolData;

public interface AccountEvent {
    void onLogin();

    void onLogout();

    void onAccountUpdated();

    void onUserInfoLoaded(ProtocolData.GetUserInfoResponse response);


}
