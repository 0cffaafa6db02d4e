package com.ralmetix.protocol;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormelin.extend.data.DataResolver;

import java.nio.charset.StandardCharsets;

/**
 * Reads a pay server reply (JSON: Result, ErrorMsg, and for an order OrderId, JumpUrl, Url). A
 * reply that carries an order becomes a PayEntity.
 */
public class NdDataResolver implements DataResolver {

	@Override
	@SuppressWarnings("unchecked")
	public <D> D parser(Class<D> clazz, byte[] data) throws Exception {
		JSONObject json = JSON.parseObject(new String(data, StandardCharsets.UTF_8));
		ProtocolData.BaseProtocalData result;
		if (json.containsKey("OrderId") || json.containsKey("JumpUrl") || json.containsKey("Url")) {
			ProtocolData.PayEntity entity = new ProtocolData.PayEntity();
			entity.orderId = json.getString("OrderId");
			entity.jumpUrl = json.getString("JumpUrl");
			entity.url = json.getString("Url");
			result = entity;
		} else {
			result = new ProtocolData.BaseProtocalData();
		}
		Object ok = json.get("Result");
		result.result = ok instanceof Boolean ? (Boolean) ok : "1".equals(String.valueOf(ok));
		result.errorMsg = json.getString("ErrorMsg");
		return (D) result;
	}

	@Override
	public String getClientInfo() {
		return "";
	}

	@Override
	public String doUrlEncrypt(String url) {
		return url;
	}

	/** Pay replies are never cached. */
	@Override
	public <D> long getNextUpdateTime(D data) {
		return 0;
	}
}
