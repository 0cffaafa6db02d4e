/*
 * Defines a cross-process callback channel for download events, built on Android Binder in the
 * usual Stub and Proxy pattern. A receiver extends Stub and implements the ten callbacks; a sender
 * turns an IBinder into a DownloadClient with Stub.asInterface and calls its methods. Across
 * processes a call goes through Proxy, which writes the interface token and arguments into a
 * Parcel under a fixed transaction code. Stub.onTransact checks the token, reads the arguments
 * back in the same order and calls the matching method. Default supplies empty callbacks.
 */
package com.tormelin.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 进度基础接口封装
 *
 */
public interface DownloadClient extends IInterface {

    /**
     * The interface token: Proxy writes it first in every call, Stub checks it and registers
     * itself under it, so both sides must hold the same string.
     */
    public String DESCRIPTOR = "com.tormelin.download.DownloadClient";

    /**
     * 下载出错
     *
     * @param taskId
     * @param msg
     */
    public void onFailed(int taskId, String msg) throws RemoteException;

    /**
     * 下载暂停
     *
     * @param taskId
     * @param msg
     */
    public void onPaused(int taskId, String msg) throws RemoteException;

    /**
     * 下载取消
     */
    public void onCancelled() throws RemoteException;

    /**
     * 任务开始
     *
     * @param taskId
     * @param msg
     */
    public void onStarted(int taskId, String msg) throws RemoteException;

    /**
     * 下载完成
     *
     * @param taskId
     * @param msg
     */
    public void onFinished(int taskId, String msg) throws RemoteException;

    /**
     * 进度更新
     *
     * @param taskId
     * @param msg
     * @param percent
     */
    public void onProgressUpdate(int taskId, String msg, int percent) throws RemoteException;

    /**
     * 任务删除
     *
     * @param taskId
     * @param msg
     */
    public void onRemoved(int taskId, String msg) throws RemoteException;

    /**
     * 进度大小
     *
     * @param taskId
     * @param msg
     * @param size
     */
    public void onSizeKnown(int taskId, String msg, long size) throws RemoteException;

    /**
     * 任务排队中
     *
     * @param taskId
     * @param msg
     */
    public void onWaiting(int taskId, String msg) throws RemoteException;

    /**
     * 需要更新进度的条目
     *
     * @param taskId
     * @param msg
     * @param start
     * @param end
     */
    public void onRangeProgress(int taskId, String msg, long start, long end) throws RemoteException;

    /**
     * Receiving side: an implementation extends this class, and Binder delivers each incoming call
     * to onTransact.
     */
    abstract class Stub extends Binder implements DownloadClient {

        /**
         * Codes run from FIRST_CALL_TRANSACTION to FIRST_CALL_TRANSACTION + 9 in their own order,
         * not the interface's declaration order. Proxy and Stub share these constants, so
         * renumbering one without the other routes calls to the wrong method.
         */
        public static final int TRANSACTION_onProgressUpdate = (IBinder.FIRST_CALL_TRANSACTION);

        public static final int TRANSACTION_onCancelled = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public static final int TRANSACTION_onFailed = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public static final int TRANSACTION_onPaused = (IBinder.FIRST_CALL_TRANSACTION + 3);

        public static final int TRANSACTION_onWaiting = (IBinder.FIRST_CALL_TRANSACTION + 4);

        public static final int TRANSACTION_onStarted = (IBinder.FIRST_CALL_TRANSACTION + 5);

        public static final int TRANSACTION_onSizeKnown = (IBinder.FIRST_CALL_TRANSACTION + 6);

        public static final int TRANSACTION_onRangeProgress = (IBinder.FIRST_CALL_TRANSACTION + 7);

        public static final int TRANSACTION_onFinished = (IBinder.FIRST_CALL_TRANSACTION + 8);

        public static final int TRANSACTION_onRemoved = (IBinder.FIRST_CALL_TRANSACTION + 9);

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // attachInterface records this object under DESCRIPTOR, so queryLocalInterface on this
            // binder in the same process returns the object itself.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null; a binder living in this process gives the local object, so
         * calls go straight through with no Parcel; any other binder is wrapped in a new Proxy on
         * each call.
         */
        public static DownloadClient asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // For a binder from another process queryLocalInterface returns null; the instanceof
            // test also rejects a local object of another type attached under the same descriptor.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof DownloadClient))) {
                return ((DownloadClient) iin);
            }
            return new DownloadClient.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user call codes carry a token; enforceInterface throws SecurityException when
            // the token read from data is not DESCRIPTOR, before any argument is read.
            // INTERFACE_TRANSACTION lies outside this range and is answered without the check.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                // Answers a descriptor query by writing DESCRIPTOR into the reply.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                // Arguments are read in exactly the order Proxy.onProgressUpdate writes them: int
                // taskId, string msg, int percent; any other order would mix values.
                // writeNoException lets the caller's readException return normally.
                case TRANSACTION_onProgressUpdate: {
                    int taskId = data.readInt();
                    String msg = data.readString();
                    int percent = data.readInt();
                    this.onProgressUpdate(taskId, msg, percent);
                    reply.writeNoException();
                    return true;
                }
                // No arguments follow the token here.
                case TRANSACTION_onCancelled: {
                    this.onCancelled();
                    reply.writeNoException();
                    return true;
                }
                // The two-argument events all read int taskId, then string msg, as written by the
                // matching Proxy method.
                case TRANSACTION_onFailed: {
                    int taskId = data.readInt();
                    String msg = data.readString();
                    this.onFailed(taskId, msg);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPaused: {
                    int taskId = data.readInt();
                    String msg = data.readString();
                    this.onPaused(taskId, msg);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onWaiting: {
                    int taskId = data.readInt();
                    String msg = data.readString();
                    this.onWaiting(taskId, msg);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onStarted: {
                    int taskId = data.readInt();
                    String msg = data.readString();
                    this.onStarted(taskId, msg);
                    reply.writeNoException();
                    return true;
                }
                // size is read as a long after msg, matching writeLong in Proxy.onSizeKnown.
                case TRANSACTION_onSizeKnown: {
                    int taskId = data.readInt();
                    String msg = data.readString();
                    long size = data.readLong();
                    this.onSizeKnown(taskId, msg, size);
                    reply.writeNoException();
                    return true;
                }
                // Two longs, start then end, in the order Proxy.onRangeProgress writes them.
                case TRANSACTION_onRangeProgress: {
                    int taskId = data.readInt();
                    String msg = data.readString();
                    long start = data.readLong();
                    long end = data.readLong();
                    this.onRangeProgress(taskId, msg, start, end);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFinished: {
                    int taskId = data.readInt();
                    String msg = data.readString();
                    this.onFinished(taskId, msg);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRemoved: {
                    int taskId = data.readInt();
                    String msg = data.readString();
                    this.onRemoved(taskId, msg);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Sending side, used when the binder belongs to another process: each method packs its
         * arguments and calls through remote.
         */
        public static class Proxy implements DownloadClient {
            /**
             * The binder every call is sent to, also returned by asBinder.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Returns DESCRIPTOR, the token each call below writes first.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onProgressUpdate(
                    int taskId,
                    String msg,
                    int percent
            ) throws RemoteException {
                // Both parcels come from Parcel's pool and are recycled in finally, so they go
                // back even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Token first, then the arguments in the order Stub.onTransact reads them.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    data.writeString(msg);
                    data.writeInt(percent);
                    // Flag 0 makes a blocking call: transact returns only after the receiver's
                    // onTransact has finished.
                    remote.transact(TRANSACTION_onProgressUpdate, data, reply, 0);
                    // Rethrows here, in the caller, an exception the receiver wrote into reply; a
                    // reply with writeNoException passes.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCancelled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent; the receiver reads no arguments.
                    remote.transact(TRANSACTION_onCancelled, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFailed(int taskId, String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    data.writeString(msg);
                    remote.transact(TRANSACTION_onFailed, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPaused(int taskId, String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    data.writeString(msg);
                    remote.transact(TRANSACTION_onPaused, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onWaiting(int taskId, String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    data.writeString(msg);
                    remote.transact(TRANSACTION_onWaiting, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onStarted(int taskId, String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    data.writeString(msg);
                    remote.transact(TRANSACTION_onStarted, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onSizeKnown(int taskId, String msg, long size) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    data.writeString(msg);
                    // The long size follows msg; Stub reads it back with readLong.
                    data.writeLong(size);
                    remote.transact(TRANSACTION_onSizeKnown, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onRangeProgress(int taskId, String msg, long start, long end) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    data.writeString(msg);
                    // start goes before end; swapping them here or in Stub would reverse the
                    // range.
                    data.writeLong(start);
                    data.writeLong(end);
                    remote.transact(TRANSACTION_onRangeProgress, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFinished(int taskId, String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    data.writeString(msg);
                    remote.transact(TRANSACTION_onFinished, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onRemoved(int taskId, String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    data.writeString(msg);
                    remote.transact(TRANSACTION_onRemoved, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }

    }

    /**
     * Empty implementation: every callback does nothing and asBinder returns null, so an instance
     * has no binder to pass to another process.
     */
    class Default implements DownloadClient {
        public void onProgressUpdate(
                int taskId,
                String msg,
                int percent
        ) throws RemoteException {
        }

        public void onCancelled() throws RemoteException {
        }

        public void onFailed(int taskId, String msg) throws RemoteException {
        }

        public void onPaused(int taskId, String msg) throws RemoteException {
        }

        public void onWaiting(int taskId, String msg) throws RemoteException {
        }


        public void onStarted(int taskId, String msg) throws RemoteException {
        }

        public void onSizeKnown(int taskId, String msg, long size) throws RemoteException {
        }


        public void onRangeProgress(int taskId, String msg, long start, long end) throws RemoteException {

        }

        public void onFinished(int taskId, String msg) throws RemoteException {
        }


        public void onRemoved(int taskId, String msg) throws RemoteException {
        }

        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
