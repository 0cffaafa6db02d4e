/*
 * Wraps ServiceManager: bind starts the service and binds it with BIND_AUTO_CREATE, remembering
 * the connection. unbind releases that binding without stopping the service.
 */
package com.tormelin.common;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;

/** One binding to one service: bind starts and binds it, unbind releases that binding. */
public class ServiceBinderHelper {
    private final Context context;
    private final Class<?> serviceClass;
    /**
     * Only the connection from the latest bind is kept; unbind releases it and clears it, so a
     * second unbind does nothing.
     */
    private ServiceConnection connection;

    public ServiceBinderHelper(Context context, Class<?> serviceClass) {
        this.context = context;
        this.serviceClass = serviceClass;
    }

    public boolean bind(Bundle extras, ServiceConnection connection) {
        this.connection = connection;
        return ServiceManager.getInstance().bindService(context, serviceClass, extras, connection, Context.BIND_AUTO_CREATE, true);
    }

    public void unbind() {
        if (connection != null) {
            ServiceManager.getInstance().unbindService(context, serviceClass, connection);
            connection = null;
        }
    }
}
