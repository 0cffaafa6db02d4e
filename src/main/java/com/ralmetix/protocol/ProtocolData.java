package com.ralmetix.protocol;

import java.io.Serializable;

/**
 * Replies of the pay server.
 */
public class ProtocolData {

	public static class BaseProtocalData implements Serializable {
		private static final long serialVersionUID = 1L;

		public boolean result;
		public String errorMsg;
	}

	/** A created order: its id, the address that verifies its payment, and a page to pay on. */
	public static class PayEntity extends BaseProtocalData {
		public String orderId;
		public String jumpUrl;
		public String url;
	}
}
