/*
 * Builds the create-order request: the constructor puts an empty OrderCreateContent in place and
 * sets command 120006 both on the request and in its header code. Callers fill the content's
 * public fields before sending, and a subclass may put a content of its own in place.
 */
package com.ralmetix.protocol.pay;

import com.ralmetix.protocol.base.BaseRequestInfo;

/**
 * Creates an order on the pay server (command 120006).
 */
public class OrderCreateRequestInfo extends BaseRequestInfo {

	public OrderCreateRequestInfo() {
		this.content = new OrderCreateContent();
		this.command = 120006;
		this.header.code = 120006;
	}

	public static class OrderCreateContent extends RequestContent {
		private static final long serialVersionUID = 1L;

		public String MerchandiseID;
		public String MerchandiseName;
		public String CooperatorOrderSerial;
		public String OrderMoney;
		public String ShopItemId;
		public String ExtInfo;
		public String ItemId;
		public String PackageId;
		public String CouponId;
		public int PayConfigId;
		public String customData;
		public String thirdPayParaJson;
	}
}
