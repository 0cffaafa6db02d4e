/*
 * Abstract result handler for an automatic sign-in: a subclass gets either the loaded user info
 * response or a failure call.
 */
package com.tormelin.home.callback;

import com.tormelin.netprotocol.ProtocolData;

/**
 * Result of an automatic sign-in.
 */
public abstract class AutoLoginCallBack {

    /**
     * The int argument is ignored.
     */
    public AutoLoginCallBack(int unused) {
    }

    public abstract void onLoginResult(ProtocolData.GetUserInfoResponse result);

    public abstract void onLoginFailed();
}
