package com.ralmetix.protocol.base;

import com.alibaba.fastjson.JSONObject;
import com.ralmetix.protocol.pay.RequestContent;

import java.nio.charset.StandardCharsets;

/**
 * A pay server request: the command, a header carrying the same code, and the content.
 */
public class BaseRequestInfo {

	public static class Header {
		public int code;
	}

	public int command;
	public final Header header = new Header();
	public RequestContent content;

	/** The request body: {"Command":..,"Header":{"Code":..},"Content":{..}} as UTF-8. */
	public byte[] toByteArray() {
		JSONObject json = new JSONObject(true);
		json.put("Command", command);
		JSONObject head = new JSONObject();
		head.put("Code", header.code);
		json.put("Header", head);
		json.put("Content", content == null ? new JSONObject() : JSONObject.parseObject(content.getContent()));
		return json.toJSONString().getBytes(StandardCharsets.UTF_8);
	}
}
