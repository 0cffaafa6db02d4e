/*
 * Builds the request for command 120007: the constructor installs a RechargeRequestContent as the
 * payload and writes the same code to both command and header.code, and the content's toString
 * turns its fields into a JSON string through JsonUtils.
 */
package com.ralmetix.protocol.pay;

import com.ralmetix.encrypt.JsonUtils;
import com.ralmetix.protocol.base.BaseRequestInfo;

public class RechargeRequestInfo extends BaseRequestInfo {

	public RechargeRequestInfo()
	{
	    this.content = new RechargeRequestContent();
	    this.command = 120007;
		this.header.code = 120007;
	}
	
	public class RechargeRequestContent extends  RequestContent {

		private static final long serialVersionUID = 1L;
		
		/**
		 * Amount starts at 50 until the caller sets another value.
		 */
		public double Amount = 50; //充值金额
		
		
		@Override
		public String toString() {
			String resultString = "";
			try {
				StringBuffer msgbuffer = new StringBuffer();
				
				// Fields are written as name:value pairs joined by commas, the same separator
				// passed to JsonUtils.toJson below.
				msgbuffer.append("PayType:" + PayType)
				.append(",PayId:"+PayId)
				.append(",UserID:"+UserID)
				.append(",UserName:"+UserName)
				.append(",Amount:"+Amount)
				.append(",CardNumber:"+CardNumber)
				.append(",CardPassword:"+CardPassword)
				.append(",PhoneNumber:"+PhoneNumber)
				.append(",BankCode:"+BankCode)
				;
				resultString = JsonUtils.toJson(msgbuffer.toString(), ",").toString();
			} catch (Exception e) {
				// If building the JSON throws, the stack trace is printed and the empty string set
				// above is returned.
				e.printStackTrace();
			}
			return resultString;
		}
	}
}
