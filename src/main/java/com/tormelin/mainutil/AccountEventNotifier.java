/*
 * Static helpers that forward each account event to the matching method of the given listener, on
 * the calling thread. A null listener throws NullPointerException.
 */
package com.tormelin.mainutil;

import com.tormelin.netprotocol.ProtocolData;

/**
 * 账户事件通知
 */
public final class AccountEventNotifier {

    public static void notifyLogin(AccountEvent accountEvent) {
        accountEvent.onLogin();
    }

    public static void notifyLogout(AccountEvent accountEvent) {
        accountEvent.onLogout();
    }

    public static void notifyUserInfoLoaded(AccountEvent accountEvent, final ProtocolData.GetUserInfoResponse response) {
        accountEvent.onUserInfoLoaded(response);
    }

    public static void notifyAccountUpdated(AccountEvent accountEvent) {
        accountEvent.onAccountUpdated();
    }


}
