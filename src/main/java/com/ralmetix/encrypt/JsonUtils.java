package com.ralmetix.encrypt;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public final class JsonUtils {
	/**
	 * The keys of both JSON objects in one; the second one's value wins for a shared key. A text
	 * that is empty or not an object adds nothing; with neither, the first text is returned.
	 */
	public static String merge(String first, String second) {
		JSONObject a = parse(first);
		JSONObject b = parse(second);
		if (a == null) {
			return b == null ? first : second;
		}
		if (b != null) {
			a.putAll(b);
		}
		return a.toJSONString();
	}

	/** "key:value" pairs joined by separator, as a JSON object of strings. */
	public static JSONObject toJson(String pairs, String separator) {
		JSONObject json = new JSONObject(true);
		for (String pair : pairs.split(separator)) {
			int i = pair.indexOf(':');
			if (i > 0) {
				json.put(pair.substring(0, i), pair.substring(i + 1));
			}
		}
		return json;
	}

	private static JSONObject parse(String text) {
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		try {
			return JSON.parseObject(text);
		} catch (Exception e) {
			return null;
		}
	}
}
