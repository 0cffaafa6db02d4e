/*
 * Handles calls on a listener proxy and carries the container, list, index and extras of one ad
 * attempt. An onAdError call with one AdvertiseError goes to AdvertiseHelper.handleError with that
 * context instead of to the caller's listener. Every other method, including defaults such as
 * onAdLoad and onEvent, runs on the caller's listener.
 */
package com.tormelin.advertise;

import android.os.Bundle;
import android.view.ViewGroup;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Behind the listener of one ad tried by AdvertiseHelper: an error goes to the helper with the
 * entry that failed, every other call to the caller's listener.
 */
public class AdvertiseListenerProxy implements InvocationHandler {
    private final AdvertiseHelper helper;
    private final ViewGroup container;
    private final List<AdvertiseHelper.Advertise> adsList;
    private final Bundle extras;
    private final int index;
    private final AdvertiseListener listener;
    private final int advertiseIndex;

    public AdvertiseListenerProxy(AdvertiseHelper helper, ViewGroup container, List<AdvertiseHelper.Advertise> adsList,
                                  Bundle extras, int index, AdvertiseListener listener, int advertiseIndex) {
        this.helper = helper;
        this.container = container;
        this.adsList = adsList;
        this.extras = extras;
        this.index = index;
        this.listener = listener;
        this.advertiseIndex = advertiseIndex;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if ("onAdError".equals(method.getName()) && args != null && args.length == 1 && args[0] instanceof AdvertiseError) {
            helper.handleError((AdvertiseError) args[0], container, adsList, extras, index, listener, advertiseIndex);
            return null;
        }
        try {
            // Called reflectively. The listener's own exception is unwrapped from
            // InvocationTargetException, so callers of the proxy see it as thrown.
            return method.invoke(listener, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
