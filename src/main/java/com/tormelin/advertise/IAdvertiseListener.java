package com.tormelin.advertise;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callbacks of a preload in AdvertiseService; the arguments travel as JSON.
 */
public interface IAdvertiseListener extends IInterface {
    void notifyLoaded(String data) throws RemoteException;

    void notifyError(String data) throws RemoteException;

    void notifyEvent(String key, String value) throws RemoteException;
}
