package com.tormelin.setting.settingservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * What a client asks of ModeSetService through the binder it gets from binding: the client to
 * poll for its mode, and an end to the polling.
 */
public interface ModeSetBinder extends IInterface {
    String DESCRIPTOR = "com.tormelin.setting.settingservice.ModeSetBinder";

    void setClient(ModeSetClient client) throws RemoteException;

    void stopPolling() throws RemoteException;

    /** The service's side: a binder that a client in the same process finds through queryLocalInterface(DESCRIPTOR). */
    abstract class ModeSetCallbackStub extends Binder implements ModeSetBinder {
        public ModeSetCallbackStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
