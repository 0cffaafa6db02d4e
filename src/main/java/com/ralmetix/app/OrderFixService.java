package com.ralmetix.app;

import android.os.IBinder;

import com.tormelin.service.AbstractService;

public abstract class OrderFixService extends AbstractService<OrderFixService.OrderFixBinder> {
    /**
     * Lets clients start or cancel the fix run and register a listener that is notified on completion.
     */
    public interface OrderFixBinder extends IBinder {

        void cancel();

        void startFix();

        void registerCompleteListener(OrderFixCompleteListener l);
    }

    public interface OrderFixCompleteListener {
        void onComplete();
    }
}
