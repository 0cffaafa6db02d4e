/*
 * Defines the binder interface between download clients and the download service: adding,
 * stopping, pausing, resuming, deleting and querying tasks, plus registering a callback client and
 * download data. Stub is the service side. Its constructor attaches it under DESCRIPTOR, and
 * onTransact unpacks each incoming call by transaction code and dispatches it to the abstract
 * methods. Proxy is the client side: each method writes the interface token and its arguments into
 * a parcel, transacts synchronously and rethrows any exception sent back. asInterface chooses
 * between the local Stub and a new Proxy, and Default is a do-nothing implementation.
 */
package com.tormelin.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DownloadService extends IInterface {

    public abstract static class Stub extends Binder implements DownloadService {
        /**
         * Attaching under DESCRIPTOR lets queryLocalInterface in asInterface return this object
         * directly for callers in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.tormelin.download.DownloadService interface,
         * generating a proxy if needed.
         */
        public static DownloadService asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy.
            if ((obj == null)) {
                return null;
            }
            // In the service's own process this returns the Stub itself, so calls skip parceling;
            // in another process it is null.
            IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof DownloadService))) {
                return ((DownloadService) iin);
            }
            // Each call from another process builds a fresh Proxy around the same binder.
            return new DownloadService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // A Stub is its own binder, whereas Proxy returns the remote binder it wraps.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            // Only user call codes carry the interface token that Proxy writes first;
            // enforceInterface reads it and throws if it is not DESCRIPTOR, so system codes such
            // as INTERFACE_TRANSACTION are exempt.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                // Answers the binder framework's descriptor query by writing DESCRIPTOR.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_registerClient: {
                    com.tormelin.download.DownloadClient _arg0;
                    // A null client sent by Proxy arrives as a null binder, and asInterface turns
                    // it into null.
                    _arg0 = com.tormelin.download.DownloadClient.Stub.asInterface(data.readStrongBinder());
                    this.registerClient(_arg0);
                    // writeNoException marks a normal return; Proxy.readException reads this
                    // marker before any result.
                    reply.writeNoException();
                    return true;
                }
                // Type and task id are read in the order Proxy writes them; a null taskId written
                // by writeString reads back as null.
                case TRANSACTION_stopTask: {
                    int _arg0;
                    _arg0 = data.readInt();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    this.stopTask(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pauseTask: {
                    int _arg0;
                    _arg0 = data.readInt();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    this.pauseTask(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteTask: {
                    int _arg0;
                    _arg0 = data.readInt();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    this.deleteTask(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addTask: {
                    int _arg0;
                    // Arguments are read in the order Proxy.addTask writes them: type, then the
                    // name string (read here as the id), url and path. Reordering either side
                    // shifts every later value.
                    _arg0 = data.readInt();
                    java.lang.String _arg1_id;
                    _arg1_id = data.readString();
                    java.lang.String _arg2_url;
                    _arg2_url = data.readString();
                    java.lang.String _arg3_path;
                    _arg3_path = data.readString();
                    this.addTask(_arg0, _arg1_id, _arg2_url, _arg3_path);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resumeTask: {
                    int _arg0;
                    _arg0 = data.readInt();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    this.resumeTask(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDownloadData: {
                    com.tormelin.download.IDownloadData _arg0;
                    _arg0 = com.tormelin.download.IDownloadData.Stub.asInterface(data.readStrongBinder());
                    // The data object travels as a binder, and asInterface turns it back into an
                    // IDownloadData on this side.
                    this.setDownloadData(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isTaskExist: {
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.isTaskExist(_arg0);
                    reply.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false, after the
                    // no-exception marker; Proxy.isTaskExist treats any nonzero value as true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
            }
            // Other codes go to Binder, which handles the remaining system transactions or returns
            // false.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side of the interface for a binder in another process; every call blocks until
         * the service replies.
         */
        public static class Proxy implements DownloadService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Not part of DownloadService; it only reports the descriptor this Proxy writes.
             */
            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void registerClient(com.tormelin.download.DownloadClient client) throws android.os.RemoteException {
                // Both parcels come from the shared pool and go back to it in finally, even when
                // transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // The token must come first because Stub.onTransact checks it before reading
                    // arguments.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null client is written as a null binder.
                    _data.writeStrongInterface(client);
                    // Flags 0 makes this a two-way call: transact waits for the service to fill
                    // the reply.
                    remote.transact(Stub.TRANSACTION_registerClient, _data, _reply, 0);
                    // Rethrows an exception the service wrote into the reply in place of the
                    // no-exception marker.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopTask(int typeId, java.lang.String taskId) throws android.os.RemoteException {
                // Same pattern as registerClient, with the type as an int and the task id as a
                // string, in the order Stub.onTransact reads them.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(typeId);
                    _data.writeString(taskId);
                    remote.transact(Stub.TRANSACTION_stopTask, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pauseTask(int typeId, java.lang.String taskId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(typeId);
                    _data.writeString(taskId);
                    remote.transact(Stub.TRANSACTION_pauseTask, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deleteTask(int typeId, java.lang.String taskId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(typeId);
                    _data.writeString(taskId);
                    remote.transact(Stub.TRANSACTION_deleteTask, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addTask(int typeId, java.lang.String name, java.lang.String url, java.lang.String path) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(typeId);
                    // The name is written into the slot Stub reads as the task id.
                    _data.writeString(name);
                    _data.writeString(url);
                    _data.writeString(path);
                    remote.transact(Stub.TRANSACTION_addTask, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void resumeTask(int typeId, java.lang.String taskId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(typeId);
                    _data.writeString(taskId);
                    remote.transact(Stub.TRANSACTION_resumeTask, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setDownloadData(com.tormelin.download.IDownloadData data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongInterface(data);
                    remote.transact(Stub.TRANSACTION_setDownloadData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isTaskExist(java.lang.String taskId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(taskId);
                    remote.transact(Stub.TRANSACTION_isTaskExist, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException succeeds, so a remote failure throws instead
                    // of returning a value.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }


        }

        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION and must match between Stub and
         * Proxy; changing or inserting one makes an older peer dispatch calls to the wrong method.
         */
        public static final int TRANSACTION_registerClient = (IBinder.FIRST_CALL_TRANSACTION);
        public static final int TRANSACTION_stopTask = (IBinder.FIRST_CALL_TRANSACTION + 1);
        public static final int TRANSACTION_pauseTask = (IBinder.FIRST_CALL_TRANSACTION + 2);
        public static final int TRANSACTION_deleteTask = (IBinder.FIRST_CALL_TRANSACTION + 3);
        public static final int TRANSACTION_addTask = (IBinder.FIRST_CALL_TRANSACTION + 4);
        public static final int TRANSACTION_resumeTask = (IBinder.FIRST_CALL_TRANSACTION + 5);
        public static final int TRANSACTION_setDownloadData = (IBinder.FIRST_CALL_TRANSACTION + 6);
        public static final int TRANSACTION_isTaskExist = (IBinder.FIRST_CALL_TRANSACTION + 7);
    }

    /**
     * Every method is a no-op, isTaskExist answers false and asBinder returns null, so there is no
     * binder to transact on.
     */
    public static class Default implements DownloadService {
        @Override
        public void registerClient(com.tormelin.download.DownloadClient client) throws android.os.RemoteException {
        }

        @Override
        public boolean isTaskExist(java.lang.String taskId) throws android.os.RemoteException {
            return false;
        }

        @Override
        public void stopTask(int typeId, java.lang.String taskId) throws android.os.RemoteException {
        }

        @Override
        public void pauseTask(int typeId, java.lang.String taskId) throws android.os.RemoteException {
        }

        @Override
        public void deleteTask(int typeId, java.lang.String taskId) throws android.os.RemoteException {
        }

        @Override
        public void addTask(int typeId, java.lang.String name, java.lang.String url, java.lang.String path) throws android.os.RemoteException {
        }

        @Override
        public void resumeTask(int typeId, java.lang.String taskId) throws android.os.RemoteException {
        }

        @Override
        public void setDownloadData(com.tormelin.download.IDownloadData data) throws android.os.RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    public void registerClient(com.tormelin.download.DownloadClient client) throws android.os.RemoteException;

    public boolean isTaskExist(java.lang.String taskId) throws android.os.RemoteException;

    public void stopTask(int typeId, java.lang.String taskId) throws android.os.RemoteException;

    public void pauseTask(int typeId, java.lang.String taskId) throws android.os.RemoteException;

    public void deleteTask(int typeId, java.lang.String taskId) throws android.os.RemoteException;

    public void addTask(int typeId, java.lang.String name, java.lang.String url, java.lang.String path) throws android.os.RemoteException;

    public void resumeTask(int typeId, java.lang.String taskId) throws android.os.RemoteException;

    public void setDownloadData(com.tormelin.download.IDownloadData data) throws android.os.RemoteException;

    /**
     * Interface token written by every Proxy call and checked by Stub; both sides must use the
     * same string.
     */
    public static final java.lang.String DESCRIPTOR = "com.tormelin.download.DownloadService";


}
