package com.ralmetix.order;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A Google Play purchase kept until the server has it and Billing has consumed or acknowledged it
 * (T_Order_Google). status: 0 new, 5 to consume, 6 to acknowledge, 2 done, 9 verified by the server.
 */
@Entity(tableName = "T_Order_Google")
public class OrderItem {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public long id;
    @ColumnInfo(name = "jump_url")
    public String jumpUrl;
    @ColumnInfo(name = "purchaseinfo")
    public String purchaseData;
    public String signature;
    @ColumnInfo(name = "shoitemid")
    public String iapId;
    public String couponId;
    @ColumnInfo(name = "state")
    public int status;
    @ColumnInfo(name = "cd_orderid")
    public String orderId;
    @Ignore
    public String extra;
    @Ignore
    public String remark;

    public OrderItem(long id) {
        this.id = id;
    }
}
