package com.ralmetix.business;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralmetix.app.OrderFixService;
import com.ralmetix.app.PayAgent;
import com.ralmetix.app.PayServiceHelper;
import com.ralmetix.order.OrderDB;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a pay page to the order-fix services of the pay agents (of one pay code, or of all for 0),
 * so that the user can have unfinished orders fixed from the page.
 */
public class OrderFixWareHouse {
	private final int payCode;
	private Context context;
	private final List<ServiceConnection> connections = new ArrayList<>();
	private final List<OrderFixService.OrderFixBinder> binders = new ArrayList<>();
	private OrderFixService.OrderFixCompleteListener pendingListener;
	private boolean fixing;

	public OrderFixWareHouse(int payCode) {
		this.payCode = payCode;
	}

	public void attach(Context context) {
		this.context = context.getApplicationContext();
		for (PayAgent agent : PayServiceHelper.getAgents()) {
			Class<? extends OrderFixService> service = agent.getFixService();
			if (service == null || !agent.isDeviceSupport() || (payCode != 0 && agent.getPayCode() != payCode)) {
				continue;
			}
			ServiceConnection connection = new ServiceConnection() {
				private OrderFixService.OrderFixBinder bound;

				@Override
				public void onServiceConnected(ComponentName name, IBinder binder) {
					if (binder instanceof OrderFixService.OrderFixBinder) {
						OrderFixService.OrderFixBinder fixBinder = (OrderFixService.OrderFixBinder) binder;
						binders.add(fixBinder);
						bound = fixBinder;
						if (pendingListener != null) {
							start(fixBinder, pendingListener);
						}
					}
				}

				@Override
				public void onServiceDisconnected(ComponentName name) {
					binders.remove(bound);
					bound = null;
				}
			};
			if (this.context.bindService(new Intent(this.context, service), connection, Context.BIND_AUTO_CREATE)) {
				connections.add(connection);
			}
		}
	}

	/** Whether an order is still to be confirmed with the store or reported to the server. */
	public boolean hasUnfixedOrder() {
		if (fixing) {
			return false;
		}
		try {
			return !OrderDB.getInstance().orderDao().getUnconfirmedOrders().isEmpty()
					|| !OrderDB.getInstance().orderDao().getUnreportedOrders().isEmpty();
		} catch (Exception e) {
			return false;
		}
	}

	/** Starts a fix run; the listener hears when it ends. It starts once a service is bound. */
	public void fixOrder(OrderFixService.OrderFixCompleteListener listener) {
		fixing = true;
		if (connections.isEmpty()) {
			listener.onComplete();
			return;
		}
		pendingListener = listener;
		for (OrderFixService.OrderFixBinder binder : binders) {
			start(binder, listener);
		}
	}

	private void start(OrderFixService.OrderFixBinder binder, OrderFixService.OrderFixCompleteListener listener) {
		binder.registerCompleteListener(listener);
		binder.startFix();
	}

	public void onFixComplete() {
		fixing = false;
		pendingListener = null;
	}

	public void destroy() {
		for (OrderFixService.OrderFixBinder binder : binders) {
			binder.registerCompleteListener(null);
		}
		binders.clear();
		for (ServiceConnection connection : connections) {
			context.unbindService(connection);
		}
		connections.clear();
		pendingListener = null;
	}
}
