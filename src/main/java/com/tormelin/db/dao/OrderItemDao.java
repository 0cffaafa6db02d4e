/*
 * Room DAO for the T_Order_Google table. Each order is found and updated through its cd_orderid,
 * and its progress is held as an integer state. The two list queries select orders by state value.
 */
package com.tormelin.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.ralmetix.order.OrderItem;

import java.util.List;

@Dao
public interface OrderItemDao {

	@Insert
	long insert(OrderItem item);

	/**
	 * Returns how many rows changed; 0 means no order has that id.
	 */
	@Query("UPDATE T_Order_Google SET state = :status WHERE cd_orderid = :orderId")
	int updateStatus(String orderId, int status);

	@Query("SELECT * FROM T_Order_Google WHERE cd_orderid = :orderId LIMIT 1")
	OrderItem getOrderItem(String orderId);

	/** Orders the server has not verified yet. */
	@Query("SELECT * FROM T_Order_Google WHERE state = 0")
	List<OrderItem> getUnreportedOrders();

	/** Orders still to be consumed (5) or acknowledged (6). */
	@Query("SELECT * FROM T_Order_Google WHERE state IN (5, 6)")
	List<OrderItem> getUnconfirmedOrders();
}
