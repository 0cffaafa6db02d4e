/*
 * Room DAO implementation for T_Order_Google. Inserts go through an insertion adapter. The state
 * update runs as a compiled statement in its own transaction. All three reads go through one query
 * helper that maps every column back onto an OrderItem.
 */
package com.tormelin.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralmetix.order.OrderItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class OrderItemDao_AppDataBase_Impl implements OrderItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OrderItem> __insertionAdapterOfOrderItem;

  public OrderItemDao_AppDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrderItem = new EntityInsertionAdapter<OrderItem>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so the database assigns _id. A conflict aborts and
        // throws.
        return "INSERT OR ABORT INTO `T_Order_Google` (`_id`,`jump_url`,`purchaseinfo`,`signature`,`shoitemid`,`couponId`,`state`,`cd_orderid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderItem o) {
        // The array order must follow the column list: purchaseData fills purchaseinfo, iapId
        // fills shoitemid and status fills state.
        SimpleSQLiteQuery.bind(stmt, new Object[] {o.id, o.jumpUrl, o.purchaseData, o.signature, o.iapId, o.couponId,
            o.status, o.orderId});
      }
    };
  }

  /**
   * Each OrderItem is built from its _id through the constructor, then the remaining fields are
   * set by column name. The cursor is closed even if mapping throws.
   */
  private List<OrderItem> query(String sql, Object... args) {
    __db.assertNotSuspendingTransaction();
    final Cursor c = __db.query(new SimpleSQLiteQuery(sql, args));
    try {
      final List<OrderItem> _result = new ArrayList<OrderItem>(c.getCount());
      while (c.moveToNext()) {
        final OrderItem o = new OrderItem(c.getLong(c.getColumnIndexOrThrow("_id")));
        o.jumpUrl = c.getString(c.getColumnIndexOrThrow("jump_url"));
        o.purchaseData = c.getString(c.getColumnIndexOrThrow("purchaseinfo"));
        o.signature = c.getString(c.getColumnIndexOrThrow("signature"));
        o.iapId = c.getString(c.getColumnIndexOrThrow("shoitemid"));
        o.couponId = c.getString(c.getColumnIndexOrThrow("couponId"));
        o.status = c.getInt(c.getColumnIndexOrThrow("state"));
        o.orderId = c.getString(c.getColumnIndexOrThrow("cd_orderid"));
        _result.add(o);
      }
      return _result;
    } finally {
      c.close();
    }
  }

  @Override
  public long insert(final OrderItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfOrderItem.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Changes every row with this orderId and returns how many; 0 means no match. A failure rolls
   * the change back, and an IOException from closing the statement is ignored.
   */
  @Override
  public int updateStatus(final String orderId, final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement("UPDATE T_Order_Google SET state = ? WHERE cd_orderid = ?");
    SimpleSQLiteQuery.bind(_stmt, new Object[] {status, orderId});
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  @Override
  public OrderItem getOrderItem(final String orderId) {
    final List<OrderItem> _result = query("SELECT * FROM T_Order_Google WHERE cd_orderid = ? LIMIT 1", orderId);
    // Returns null when no row has this orderId.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<OrderItem> getUnreportedOrders() {
    return query("SELECT * FROM T_Order_Google WHERE state = 0");
  }

  @Override
  public List<OrderItem> getUnconfirmedOrders() {
    return query("SELECT * FROM T_Order_Google WHERE state IN (5, 6)");
  }
}
