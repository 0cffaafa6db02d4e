package com.tormelin.common;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

/** Binds and unbinds the app's services by class. */
public class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    /** With startFirst the service is also started, so it outlives the binding. Returns whether binding began. */
    public boolean bindService(Context context, Class<?> serviceClass, Bundle extras, ServiceConnection connection, int flags, boolean startFirst) {
        Intent intent = new Intent(context, serviceClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (startFirst) {
            try {
                context.startService(intent);
            } catch (IllegalStateException e) {
                // A service cannot be started while the app is in the background; binding still works.
            }
        }
        return context.bindService(intent, connection, flags);
    }

    public void unbindService(Context context, Class<?> serviceClass, ServiceConnection connection) {
        unbindService(context, serviceClass, connection, false);
    }

    /** With stop the service is stopped as well. */
    public void unbindService(Context context, Class<?> serviceClass, ServiceConnection connection, boolean stop) {
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException e) {
            // Not bound.
        }
        if (stop) {
            context.stopService(new Intent(context, serviceClass));
        }
    }
}
