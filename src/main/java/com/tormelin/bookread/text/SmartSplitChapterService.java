/*
 * Binder interface through which a client controls the chapter split service: register a callback,
 * start a split, cancel it and release the helper, or stop the service. Stub decodes transactions
 * on the service side and calls the matching method; Proxy encodes calls on the client side. Each
 * call carries the descriptor as an interface token, which Stub enforces before reading arguments.
 * Only registerClient carries an argument, a client binder that Stub turns back into a
 * SmartSplitChapterClient. Default does nothing for every method.
 */
package com.tormelin.bookread.text;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SmartSplitChapterService extends IInterface{
      String DESCRIPTOR = "com.tormelin.bookread.text.SmartSplitChapterService";

      public static abstract class Stub extends Binder implements SmartSplitChapterService {
    	  
            /**
             * Four codes numbered from FIRST_CALL_TRANSACTION; Stub and Proxy must agree on them.
             */
            public static final int TRANSACTION_registerClient = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
            public static final int TRANSACTION_beginSplit = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
            public static final int TRANSACTION_cancelAndRelease = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
            public static final int TRANSACTION_stopSplit = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

            public Stub() {
                  attachInterface(this, "com.tormelin.bookread.text.SmartSplitChapterService");
            }

            /**
             * A binder from the same process yields the service object itself; a remote one is
             * wrapped in a Proxy, and a null binder gives null.
             */
            public static SmartSplitChapterService asInterface(IBinder obj) {
                  if (obj == null)
                        return null;
                  IInterface iin = obj.queryLocalInterface("com.tormelin.bookread.text.SmartSplitChapterService");
                  if (iin != null && (iin instanceof SmartSplitChapterService))
                        return (SmartSplitChapterService) iin;
                  return new Stub.Proxy(obj);
            }

            public IBinder asBinder() {
                  return this;
            }

            public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                  // Only codes in the user call range have their interface token checked.
                  if (code >= 1 && code <= 16777215)
                        data.enforceInterface("com.tormelin.bookread.text.SmartSplitChapterService");
                  switch (code) {
                  case INTERFACE_TRANSACTION: {
                        reply.writeString("com.tormelin.bookread.text.SmartSplitChapterService");
                        return true;
                  }
                  case TRANSACTION_registerClient: {
                        // The client arrives as a raw binder and is rebuilt with
                        // SmartSplitChapterClient.Stub.asInterface; a null binder becomes a null
                        // client.
                        registerClient(SmartSplitChapterClient.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                  }
                  case TRANSACTION_beginSplit: {
                        beginSplit();
                        reply.writeNoException();
                        return true;
                  }
                  case TRANSACTION_cancelAndRelease: {
                        cancelAndRelease();
                        reply.writeNoException();
                        return true;
                  }
                  case TRANSACTION_stopSplit: {
                        stopSplit();
                        reply.writeNoException();
                        return true;
                  }
                  }
                  // Codes not listed fall through to Binder's default handling.
                  return super.onTransact(code, data, reply, flags);
            }

           public static class Proxy implements SmartSplitChapterService {
        	   
                  public IBinder mRemote;

                  public Proxy(IBinder remote) {
                        mRemote = remote;
                  }

                  public IBinder asBinder() {
                        return mRemote;
                  }

                  public String getInterfaceDescriptor() {
                        return "com.tormelin.bookread.text.SmartSplitChapterService";
                  }

                  public void registerClient(SmartSplitChapterClient client) throws RemoteException {
                        Parcel _data = Parcel.obtain();
                        Parcel _reply = Parcel.obtain();
                        try {
                              _data.writeInterfaceToken("com.tormelin.bookread.text.SmartSplitChapterService");
                              // Writes the client's binder so the service can call back into it; a
                              // null client is written as a null binder.
                              _data.writeStrongInterface(client);
                              mRemote.transact(Stub.TRANSACTION_registerClient, _data, _reply, 0);
                              _reply.readException();
                        } finally {
                              _reply.recycle();
                              _data.recycle();
                        }
                  }

                  /**
                   * Carries no arguments; the reply only says whether the remote side threw.
                   */
                  public void beginSplit() throws RemoteException {
                        Parcel _data = Parcel.obtain();
                        Parcel _reply = Parcel.obtain();
                        try {
                              _data.writeInterfaceToken("com.tormelin.bookread.text.SmartSplitChapterService");
                              mRemote.transact(Stub.TRANSACTION_beginSplit, _data, _reply, 0);
                              _reply.readException();
                        } finally {
                              _reply.recycle();
                              _data.recycle();
                        }
                  }

                  public void cancelAndRelease() throws RemoteException {
                        Parcel _data = Parcel.obtain();
                        Parcel _reply = Parcel.obtain();
                        try {
                              _data.writeInterfaceToken("com.tormelin.bookread.text.SmartSplitChapterService");
                              mRemote.transact(Stub.TRANSACTION_cancelAndRelease, _data, _reply, 0);
                              _reply.readException();
                        } finally {
                              _reply.recycle();
                              _data.recycle();
                        }
                  }

                  /**
                   * Synchronous like the other calls: the caller waits until the service has
                   * handled the stop.
                   */
                  public void stopSplit() throws RemoteException {
                        Parcel _data = Parcel.obtain();
                        Parcel _reply = Parcel.obtain();
                        try {
                              _data.writeInterfaceToken("com.tormelin.bookread.text.SmartSplitChapterService");
                              mRemote.transact(Stub.TRANSACTION_stopSplit, _data, _reply, 0);
                              _reply.readException();
                        } finally {
                              _reply.recycle();
                              _data.recycle();
                        }
                  }
            }
      }

      public void registerClient(SmartSplitChapterClient client) throws RemoteException;
      
      public void beginSplit() throws RemoteException;

      public void cancelAndRelease() throws RemoteException;
      
      public void stopSplit() throws RemoteException;
      
      /**
       * Every method returns without effect and asBinder gives null.
       */
      public static class Default implements SmartSplitChapterService {

    		@Override
    		public IBinder asBinder() {
    			return null;
    		}

    		@Override
    		public void registerClient(SmartSplitChapterClient client)
    				throws RemoteException {
    			
    		}

    		@Override
    		public void cancelAndRelease() throws RemoteException {
    			
    		}

    		@Override
    		public void beginSplit() throws RemoteException {
    			
    		}

    		@Override
    		public void stopSplit() throws RemoteException {
    			
    		}
  			
  	}
}
