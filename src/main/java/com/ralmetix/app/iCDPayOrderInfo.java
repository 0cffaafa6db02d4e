package com.ralmetix.app;

import java.io.Serializable;

/**
 * The charge point an order is created for; empty values are taken from the pay page's own.
 */
public class iCDPayOrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String merchandiseId = "";
	public String merchandiseName = "";
	public String cooperatorOrderSerial = "";
	public String userName = "";
	public String userId = "";
	public String shopItemId = "";
	public String extInfo = "";
	public String itemId = "";
	public String packageId = "";
}
