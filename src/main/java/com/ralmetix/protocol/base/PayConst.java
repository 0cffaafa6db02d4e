package com.ralmetix.protocol.base;

import com.tormelin.R;
import com.tormelin.frameutil.ResourceExtractor;

/**
 * The pay server's address and this app's id and key there, and the signed-in user (copied from
 * the session by SessionManage).
 */
public class PayConst {
	public static String payUrl = ResourceExtractor.getString(R.string.api_url_head);
	public static int appIdDefault = ResourceExtractor.getInteger(R.integer.client_appid);
	/** The version of the pay protocol, sent as ver. */
	public static String appKeyDefault = "1";

	public static String userId;
	public static String userName;
	public static String nickName;
	public static String account;
	public static String loginToken;
	public static String sessionKey;

	/** The name a pay type is tracked and recorded under. */
	public static String getPayTypeName(int payType) {
		switch (payType) {
			case 12:
				return "GooglePay";
			case 999:
				return "CoinExchange";
			default:
				return "Pay" + payType;
		}
	}
}
