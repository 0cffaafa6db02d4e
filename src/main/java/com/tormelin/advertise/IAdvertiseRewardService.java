package com.tormelin.advertise;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of AdvertiseService: reward ads requested and preloaded by JSON.
 */
public interface IAdvertiseRewardService extends IInterface {
    void requestAdvertise(int requestId, String advertise, String bundle, IAdvertiseRewardListener listener) throws RemoteException;

    void cancelAdvertise(int requestId) throws RemoteException;

    void prepare(String advertise, String bundle, IAdvertiseListener listener) throws RemoteException;

    /**
     * Local binder: AdvertiseService runs in the app's process, so a bound client gets the stub
     * itself.
     */
    abstract class Stub extends Binder implements IAdvertiseRewardService {
        public static final String DESCRIPTOR = "com.tormelin.advertise.IAdvertiseRewardService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAdvertiseRewardService asInterface(IBinder binder) {
            return binder == null ? null : (IAdvertiseRewardService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
