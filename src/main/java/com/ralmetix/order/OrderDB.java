package com.ralmetix.order;

import com.tormelin.db.AppDBHelper;
import com.tormelin.db.dao.OrderItemDao;

/**
 * The Google Play orders kept in the app database until the server has them.
 */
public class OrderDB {
	private static final OrderDB INSTANCE = new OrderDB();

	public static OrderDB getInstance() {
		return INSTANCE;
	}

	public OrderItemDao orderDao() {
		return AppDBHelper.getAppDatabase().getOrderItemDao();
	}
}
