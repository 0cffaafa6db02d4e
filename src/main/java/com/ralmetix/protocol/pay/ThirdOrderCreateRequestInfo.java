package com.ralmetix.protocol.pay;

/**
 * An order paid through a third party: it also names the pay code and Google item it stands for
 * and the original and current price.
 */
public class ThirdOrderCreateRequestInfo extends OrderCreateRequestInfo {

	public ThirdOrderCreateRequestInfo(int payCode, String itemId, float originPrice, float price) {
		ThirdOrderCreateContent third = new ThirdOrderCreateContent();
		third.OrderPayCode = payCode;
		third.GoogleItemId = itemId;
		third.OriginPrice = originPrice;
		third.CurrentPrice = price;
		this.content = third;
	}

	public static class ThirdOrderCreateContent extends OrderCreateContent {
		private static final long serialVersionUID = 1L;

		public int OrderPayCode;
		public String GoogleItemId;
		public float OriginPrice;
		public float CurrentPrice;
	}
}
