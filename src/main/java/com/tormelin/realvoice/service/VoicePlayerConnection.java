package com.tormelin.realvoice.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Connection to VoiceManagerService; a subclass keeps the binder in onServiceConnected.
 */
public abstract class VoicePlayerConnection implements ServiceConnection {
    public IBinder binder;

    /** The int is not used. */
    public VoicePlayerConnection(int unused) {
    }

    public IVoiceControl getControl() {
        return (IVoiceControl) binder;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        binder = null;
    }
}
