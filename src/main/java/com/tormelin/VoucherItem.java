package com.tormelin;

import java.io.Serializable;

/**
 * A recharge voucher: money off a recharge of at least needCharge.
 */
public class VoucherItem implements Serializable {
    public long iD;
    public String money;
    public String name;
    public String desc;
    public String expireTime;
    public String endTime;
    public int needCharge;
    public String couponExtIcon;
    public String couponRemark;
}
