/*
 * Binder interface through which the split service reports to its client: a progress percentage
 * and the id of a finished request. Stub runs in the receiving process and turns incoming
 * transactions into calls; Proxy runs on the calling side and writes each call into a Parcel.
 * Proxy writes the descriptor string as an interface token, and Stub checks it before reading
 * arguments. Default is a do-nothing implementation.
 */
package com.tormelin.bookread.text;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SmartSplitChapterClient extends IInterface{
      String DESCRIPTOR = "com.tormelin.bookread.text.SmartSplitChapterClient";

      public static abstract class Stub extends Binder implements SmartSplitChapterClient {
    	  
            /**
             * Codes are counted from FIRST_CALL_TRANSACTION, so Stub and Proxy must use the same
             * numbering.
             */
            public static final int TRANSACTION_onProgress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
            public static final int TRANSACTION_onRequestDone = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

            public Stub() {
                  attachInterface(this, "com.tormelin.bookread.text.SmartSplitChapterClient");
            }

            /**
             * Returns the local object when the binder lives in the same process, so calls skip
             * parceling; otherwise wraps it in a Proxy.
             */
            public static SmartSplitChapterClient asInterface(IBinder obj) {
                  if (obj == null)
                        return null;
                  IInterface iin = obj.queryLocalInterface("com.tormelin.bookread.text.SmartSplitChapterClient");
                  if (iin != null && (iin instanceof SmartSplitChapterClient))
                        return (SmartSplitChapterClient) iin;
                  return new Stub.Proxy(obj);
            }

            public IBinder asBinder() {
                  return this;
            }

            public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                  // Codes from 1 to 16777215 are the user call range; system codes such as
                  // INTERFACE_TRANSACTION are answered without the token check.
                  if (code >= 1 && code <= 16777215 )
                        data.enforceInterface("com.tormelin.bookread.text.SmartSplitChapterClient");
                  switch (code) {
                  case INTERFACE_TRANSACTION: {
                        reply.writeString("com.tormelin.bookread.text.SmartSplitChapterClient");
                        return true;
                  }
                  // Reads the single int in the order Proxy wrote it, then writes an empty success
                  // header.
                  case TRANSACTION_onProgress: {
                        onProgress(data.readInt());
                        reply.writeNoException();
                        return true;
                  }
                  case TRANSACTION_onRequestDone: {
                        onRequestDone(data.readInt());
                        reply.writeNoException();
                        return true;
                  }
                  }
                  // Unknown codes go to Binder's default handling.
                  return super.onTransact(code, data, reply, flags);
            }

           public static class Proxy implements SmartSplitChapterClient {
        	   
                  public IBinder mRemote;

                  public Proxy(IBinder remote) {
                        mRemote = remote;
                  }

                  public IBinder asBinder() {
                        return mRemote;
                  }

                  public String getInterfaceDescriptor() {
                        return "com.tormelin.bookread.text.SmartSplitChapterClient";
                  }

                  /**
                   * Flags 0 make the call synchronous, so the caller waits for the client;
                   * readException rethrows an exception the remote side wrote, and the parcels are
                   * recycled in every case.
                   */
                  public void onProgress(int percent) throws RemoteException {
                        Parcel _data = Parcel.obtain();
                        Parcel _reply = Parcel.obtain();
                        try {
                              _data.writeInterfaceToken("com.tormelin.bookread.text.SmartSplitChapterClient");
                              _data.writeInt(percent);
                              mRemote.transact(Stub.TRANSACTION_onProgress, _data, _reply, 0);
                              _reply.readException();
                        } finally {
                              _reply.recycle();
                              _data.recycle();
                        }
                  }

                  public void onRequestDone(int request) throws RemoteException {
                        Parcel _data = Parcel.obtain();
                        Parcel _reply = Parcel.obtain();
                        try {
                              _data.writeInterfaceToken("com.tormelin.bookread.text.SmartSplitChapterClient");
                              _data.writeInt(request);
                              mRemote.transact(Stub.TRANSACTION_onRequestDone, _data, _reply, 0);
                              _reply.readException();
                        } finally {
                              _reply.recycle();
                              _data.recycle();
                        }
                  }
            }
      }

      public void onProgress(int percent) throws RemoteException;

      public void onRequestDone(int request) throws RemoteException;
      
      /**
       * Every method returns without effect and asBinder gives null.
       */
      public static class Default implements SmartSplitChapterClient {
  		
  		public IBinder asBinder() {
  			return null;
  		}
  		
  		@Override
  		public void onProgress(int percent) throws RemoteException {
  			
  		}
  		
  		@Override
  		public void onRequestDone(int request) throws RemoteException {
  			
  		}
  	}
}
