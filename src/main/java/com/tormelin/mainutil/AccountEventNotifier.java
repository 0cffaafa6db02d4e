package com.tormelin.mainutil;

import com.tormelin.netprotocol.ProtocolData;

/**
 * 账户事件通知，当前均为空实现
 */
public final class AccountEventNotifier {

    /**
     * All methods are empty bodies; the given listener is never called.
     */
    public static void notifyLogin(AccountEvent accountEvent) {
    }

    public static void notifyLogout(AccountEvent accountEvent) {
    }

    public static void notifyUserInfoLoaded(AccountEvent accountEvent, final ProtocolData.GetUserInfoResponse response) {
    }

    public static void notifyAccountUpdated(AccountEvent accountEvent) {
    }


}
