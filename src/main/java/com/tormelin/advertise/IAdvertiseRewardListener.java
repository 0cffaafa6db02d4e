package com.tormelin.advertise;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Binder callbacks of a reward ad requested from AdvertiseService; the arguments travel as JSON.
 */
public interface IAdvertiseRewardListener extends IAdvertiseListener {
    void notifyExposure(String data) throws RemoteException;

    void notifyClick(String data) throws RemoteException;

    void notifyReward(String data) throws RemoteException;

    void notifyClose(String data) throws RemoteException;

    void notifyPay(String data) throws RemoteException;

    /**
     * Local binder: AdvertiseService runs in the app's process.
     */
    abstract class Stub extends Binder implements IAdvertiseRewardListener {
        public static final String DESCRIPTOR = "com.tormelin.advertise.IAdvertiseRewardListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
