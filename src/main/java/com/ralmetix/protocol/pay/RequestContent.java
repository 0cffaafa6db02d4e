package com.ralmetix.protocol.pay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The fields every pay request carries; getContent is the JSON that is sent.
 */
public class RequestContent implements Serializable {
	private static final long serialVersionUID = 1L;

	public int PayType;
	public int PayId;
	public String UserID;
	public String UserName;
	public String CardNumber;
	public String CardPassword;
	public String PhoneNumber;
	public String BankCode;

	/** Not a field of the JSON itself (toString serialises the getters). */
	@JSONField(serialize = false)
	public String getContent() {
		return toString();
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
