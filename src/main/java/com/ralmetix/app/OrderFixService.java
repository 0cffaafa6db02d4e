package com.ralmetix.app;

import android.os.IBinder;

import com.tormelin.service.AbstractService;

public abstract class OrderFixService extends AbstractService<OrderFixService.OrderFixBinder> {
    /**
     * Lets clients cancel the fix run and register a listener that is notified on completion.
     */
    public interface OrderFixBinder extends IBinder {

        void cancel();

        void registerCompleteListener(OrderFixCompleteListener l);
    }

    public interface OrderFixCompleteListener {
        void onComplete();
    }
}
