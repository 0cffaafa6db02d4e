/*
 * Holds one process-wide pair of mutable records that callers change in place through the getters.
 * saveState and restoreState carry both through a Bundle, so a recreated pay screen gets them
 * back.
 */
package com.ralmetix.app;

import android.os.Bundle;

import java.io.Serializable;

/**
 * The charge point and the coin currency of the payment in progress, kept across the pay
 * screens' recreation.
 */
public class PayOrderInfoManager {
	private static final String KEY_ORDER_INFO = "pay_order_info";
	private static final String KEY_CURRENCY_INFO = "pay_currency_info";
	private static final PayOrderInfoManager INSTANCE = new PayOrderInfoManager();

	public static class CurrencyInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		public long currencyId;
		public long currencyAmount;
	}

	/**
	 * restoreState replaces this object, not its fields, so a reference taken before a restore
	 * still points to the old record afterwards.
	 */
	private iCDPayOrderInfo orderInfo = new iCDPayOrderInfo();
	private CurrencyInfo currencyInfo = new CurrencyInfo();

	public static PayOrderInfoManager getInstance() {
		return INSTANCE;
	}

	/** The user fields always follow the current pay user. */
	public iCDPayOrderInfo getOrderInfo() {
		// The user fields are overwritten on every call, even over restored values; with no user
		// set, userId becomes "0" and userName "".
		PayOrderUserInfoManager user = PayOrderUserInfoManager.getInstance();
		orderInfo.userId = String.valueOf(user.getUserId());
		orderInfo.userName = user.getUserName();
		return orderInfo;
	}

	public CurrencyInfo getCurrencyInfo() {
		return currencyInfo;
	}

	public void saveState(Bundle outState) {
		outState.putSerializable(KEY_ORDER_INFO, orderInfo);
		outState.putSerializable(KEY_CURRENCY_INFO, currencyInfo);
	}

	public void restoreState(Bundle savedInstanceState) {
		// Null on a first creation, so the current records stay.
		if (savedInstanceState == null) {
			return;
		}
		Serializable order = savedInstanceState.getSerializable(KEY_ORDER_INFO);
		// A missing key gives null, which fails instanceof like a value of another type, so that
		// record is kept as it is.
		if (order instanceof iCDPayOrderInfo) {
			orderInfo = (iCDPayOrderInfo) order;
		}
		Serializable currency = savedInstanceState.getSerializable(KEY_CURRENCY_INFO);
		if (currency instanceof CurrencyInfo) {
			currencyInfo = (CurrencyInfo) currency;
		}
	}
}
