package com.tormelin.integral.address;

import java.io.Serializable;

/**
 * The shipping address of a points-mall exchange.
 */
public class AddressInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String phone;
    public String address;
}
