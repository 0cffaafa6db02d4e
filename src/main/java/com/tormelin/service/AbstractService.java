package com.tormelin.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A bound service whose binder is created once, on the first bind.
 */
public abstract class AbstractService<B extends IBinder> extends Service {
    public B serviceBinder;

    public abstract B createBinder();

    public B getBinder() {
        if (serviceBinder == null) {
            serviceBinder = createBinder();
        }
        return serviceBinder;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return getBinder();
    }
}
