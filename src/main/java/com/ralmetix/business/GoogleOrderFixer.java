package com.ralmetix.business;

import android.text.TextUtils;

import com.ralmetix.order.OrderDB;
import com.ralmetix.order.OrderItem;
import com.tormelin.db.dao.OrderItemDao;

public final class GoogleOrderFixer {
	/**
	 * Keeps a paid order for the fix flow; an order id already stored is not saved twice.
	 */
	public static void saveOrder(OrderItem orderItem) {
		OrderItemDao dao = OrderDB.getInstance().orderDao();
		if (!TextUtils.isEmpty(orderItem.orderId) && dao.getOrderItem(orderItem.orderId) != null) {
			return;
		}
		dao.insert(orderItem);
	}
}
