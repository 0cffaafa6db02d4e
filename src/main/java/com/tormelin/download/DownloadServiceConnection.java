package com.tormelin.download;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Connection to DownloadManagerService; service is set before onConnected runs.
 */
public abstract class DownloadServiceConnection implements ServiceConnection {
    public DownloadService service;

    public DownloadServiceConnection() {
    }

    /** The int is not used; both constructors make the same connection. */
    public DownloadServiceConnection(int unused) {
    }

    public void onConnected() {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = DownloadService.Stub.asInterface(binder);
        onConnected();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }
}
