package com.tormelin.setting.settingservice;

import android.os.RemoteException;

/**
 * A client of ModeSetService: the service asks it to update its mode state while it polls.
 */
public interface ModeSetClient {
    void updateState() throws RemoteException;
}
