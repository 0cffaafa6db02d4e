/*
 * Builds signed request URLs for the data protocol. A writer collects query parameters in a buffer
 * that is seeded, when the writer is created or reset, with the shared static session ID and
 * timestamp. The append overloads add key=value pairs to that buffer and skip keys already
 * present. url() or build() then joins the buffer to the base URL, or to the configured default,
 * and passes the query to UrlSign.sign, falling back to the unsigned query when signing yields
 * nothing. The static finalSign and urlSign rebuild an existing URL's query through a fresh writer
 * and sign it, while addBaseParatoUrl and append(url, params) attach parameters without signing.
 */
package com.tormelin.netprotocol.netreader;

import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.IoUtils;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.changdulib.util.URLEncoder;
import com.tormelin.changdulib.util.Utils;
import com.tormelin.changdulib.util.encrypter.MD5;
import com.tormelin.common.NdDataConfig;
import com.tormelin.common.UrlSign;
import com.tormelin.extend.data.UrlBuilder;
import com.tormelin.extend.data.UrlBuilderHelper;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * One instance builds one request: append parameters, then call url(), url(action) or
 * build(action).
 */
public class NetWriter implements UrlBuilder {

	// 编码模式
	public static final String DEFAULT_ENCODE = "UTF-8";
	// 格式化串, 格式为 key=value
	public static final String FORMAT_KEY_VALUE = "&%s=%s";
	/**
	 * The append overloads search the buffer for this, e.g. "&actionid=", to tell whether a key
	 * was already added.
	 */
	public static final String FORMAT_KEY = "&%s=";
	// 开头字符串
	public static final String HTTP_HEAD = "http://";
	public static final String HTTPS_HEAD = "https://";
	// 分割query字符串的正则表达式
	public static final String SPLIT_QUERY_REGEX = "\\?";
	/**
	 * Literal form used with indexOf and contains; SPLIT_QUERY_REGEX is the escaped form needed by
	 * split.
	 */
	public static final String SPLIT_QUERY_STR = "?";

	/**
	 * Overwritten by each signUrlImpl call with the base URL, plus "?" when the base has no query.
	 */
	private String mStrPostData = "";
    /**
     * Accumulated query without the base URL; after resetData() it starts "Sid=..&St=.." with no
     * leading "&", and every append adds "&key=value".
     */
    private StringBuffer mStrUserData = new StringBuffer();
	// session ID
    private static String s_strSessionID = "";
	// 时间戳(加密)
    private static String s_strSt = "";
	// 数据协议地址
	private String mBaseUrl;

	/**
	 * No base URL is kept, so signing falls back to the configured default server address.
	 */
	public NetWriter() {
		super();
		resetData();
	}

	/**
	 * The buffer is seeded by resetData(url), which picks the "&Sid=" or "Sid=" form depending on
	 * whether the URL already has a query.
	 */
	public NetWriter(String url) {
		super();
		resetData(url);
		mBaseUrl = url;
		mBaseUrl = mBaseUrl.replace(HTTP_HEAD, HTTPS_HEAD);
	}

	/**
	 * Same value as initDefaultURL(), i.e. NdDataConfig.apiUrlHead.
	 */
	public static String GeDefaultUrl() {
		// 获取默认服务器地址
        return initDefaultURL();
	}

	public static String addBaseParatoUrl(String url, boolean hasParemeter) {
		StringBuffer sb = new StringBuffer(url);
		if (hasParemeter) {
			sb.append("&Sid=");
			sb.append(s_strSessionID);
			sb.append("&St=");
			sb.append(s_strSt);
		} else {
			sb.append("?Sid=");
			sb.append(s_strSessionID);
			sb.append("&St=");
			sb.append(s_strSt);
		}
		// The listener writes its common parameters straight into the same buffer after St.
		if(NdDataConfig.listener != null) {
			NdDataConfig.listener.appendCommonParams(sb);
		}
		return sb.toString();
	}

	/**
	 * <p/>
	 * 追加一个key-value键值对, value为String类型
	 *
	 * @param strKey
	 * @param strValue
	 */
    private void appendString(String strKey, String strValue) {
		// Unlike the append overloads, the value is neither encoded nor checked for an existing
		// key, so values read from a URL go in exactly as read.
		if (strValue == null) {
			return;
		}
		mStrUserData.append("&").append(strKey).append("=");
		mStrUserData.append(strValue);
	}

	/**
	 * After clearing, the next writer created or reset asks the listener for a session ID again.
	 */
	public static void clearSid() {
        s_strSessionID = "";
	}

	/**
	 * URL签名
	 *
	 * @param originUrl	服务器返回的一个没有签名的url
	 * @return	签名后的url
	 */
	public static String finalSign(String originUrl)
    {
        // Returns "" for null or empty input, and returns URLs that already carry "&sign="
        // unchanged.
        if (TextUtils.isEmpty(originUrl))
        {
            return "";
        }

        if (originUrl.contains("&sign=")) {
            return originUrl;
        }

        // HashMap order is unspecified, so parameters may be re-emitted in a different order than
        // the input URL.
        HashMap<String, String> keyValues = splitParameters(originUrl);

        NetWriter netWriter;

        // A "?" at index 0 gives no usable base, so the writer falls back to the default server
        // URL.
        if (originUrl.indexOf(SPLIT_QUERY_STR) > 0)
		{
			String[] url = originUrl.split(SPLIT_QUERY_REGEX);
			netWriter = new NetWriter(url[0]);
		}
		else
        {
            netWriter = new NetWriter();
        }

		// sign, st and sid are dropped because the new writer already wrote Sid and St from the
		// static state, and sign is recomputed.
		for (String key : keyValues.keySet()) {
            // 标签化加密，要去掉这3个字段
            if (key.equalsIgnoreCase("sign") || key.equalsIgnoreCase("st") || key.equalsIgnoreCase("sid")) {
                continue;
            }
            // act or qt is renamed to actionid; this path URL-encodes the value and skips it if
            // actionid is already present.
            if (key.equalsIgnoreCase("act") || key.equalsIgnoreCase("qt")) {
                netWriter.append("actionid", keyValues.get(key));
            } else {
                netWriter.appendString(key, keyValues.get(key));
            }
		}

        return netWriter.signUrl();
	}

	/**
	 * <p/>
	 * 将参数名、参数值组装成&key=value字符串
	 */
	public static String formatKeyValue(String key, String value) {
		// If encoding throws, the raw value is used unchanged.
		try {
			value = URLEncoder.encode(value, DEFAULT_ENCODE);
		} catch (Exception e) {
		}
		return String.format(FORMAT_KEY_VALUE, key, value);
	}

	/**
	 * <p/>
	 * 生成签名后的参数串, 失败时返回空串
	 *
	 * @param param
	 */
	private static String generateSignString(String param) {
		// Empty means "not signed"; signUrlImpl then emits the unsigned query.
		String sign = "";
		try {
			// Any Throwable is logged and reported together with the ABI and the input, and never
			// propagates to the caller.
			sign = UrlSign.sign(param, NdDataConfig.appInit);
		} catch (Throwable e) {
			LogManager.logError(e);
			String supportABI = Utils.getSupportAbi();
			Exception exception = new Exception(
					"SupportABI:" + supportABI + "," + "originUrl:" + param + "," + "context:" + NdDataConfig.appInit,
					e);
			AnalyticsSa.reportError(exception, 5, "UrlSign");
		}
		return sign;
	}

	/**
	 * <p>
	 * 通过 MD5 加密一个字符串
	 * </p>
	 *
	 * @return String 返回MD5字符串
	 */
	public static String getMd5String(String param) {
		// Null gives ""; a hashing failure also leaves "", after logging and reporting.
		if (param == null) {
			return "";
		}
		MD5 md5 = new MD5();
		// getBytes() without an argument uses the platform default charset.
		ByteArrayInputStream is = new ByteArrayInputStream(param.getBytes());
        String sGet = "";
		try {
            sGet = md5.hashStream(is);
		} catch (Throwable e) {
			LogManager.logError(e);
			AnalyticsSa.reportException(new Exception("originUrl:" + param, e));
		} finally {
			IoUtils.closeQuietly(is);
		}
        return sGet;
	}

	public static String getSessionID() {
        return s_strSessionID;
	}

	/**
	 * 获取默认的服务器端url
	 *
	 * @return
	 */
	public static String initDefaultURL() {
		// May be null or empty if configuration has not set it.
		return NdDataConfig.apiUrlHead;
	}

	/**
	 * Only asks the listener when the shared ID is empty, so one fetched value is reused by every
	 * later writer until clearSid().
	 */
	private void initSessionId() {
		try {
            if (s_strSessionID == null || (s_strSessionID != null && s_strSessionID.length() == 0)) {
				if(NdDataConfig.listener != null) {
                    s_strSessionID = NdDataConfig.listener.getSessionId();
				}
			}
            if (s_strSessionID == null) {
                s_strSessionID = "";
			}
		} catch (Exception e) {
            // Any failure leaves an empty ID rather than a null one, so the buffer never contains
            // "Sid=null".
            s_strSessionID = "";
		}
	}

	/**
	 * Null is ignored, keeping the previous ID.
	 */
	public static void setSessionID(String id) {
		if (id != null) {
            s_strSessionID = id;
		}
	}

	/**
	 * Shared by all writers; it is copied into a buffer only when that writer is created or reset.
	 */
	public static void setStime(String stime) {
		if (stime != null) {
            NetWriter.s_strSt = stime;
		}
	}

	/**
	 * 处理协议签名, 添加一些验证信息
	 *
	 * @return
	 */
	private String signUrl() {
		// Each call lets the listener append to mStrUserData again and rewrites mStrPostData.
		return signUrlImpl();
	}

	private String signUrlImpl() {
        // An empty base falls back to the default URL, also upgraded to https.
        if (TextUtils.isEmpty(mBaseUrl)) {
			mBaseUrl = initDefaultURL();
			if (TextUtils.isEmpty(mBaseUrl))
				mBaseUrl = NdDataConfig.apiUrlHead;
			if (mBaseUrl != null) {
				mBaseUrl = mBaseUrl.replace(HTTP_HEAD, HTTPS_HEAD);
			}
		}
		// A base that already has "?" means the buffer began with "&Sid=", so it can be
		// concatenated directly after the existing query.
		boolean hasQueryData = false;
        if (mBaseUrl != null && mBaseUrl.contains(SPLIT_QUERY_STR)) {
			hasQueryData = true;
            mStrPostData = mBaseUrl;
		} else {
            mStrPostData = mBaseUrl + SPLIT_QUERY_STR;
		}
		// Common params are added before signing so that they are covered by the signature.
		if(NdDataConfig.listener != null) {
            NdDataConfig.listener.appendCommonParams(mStrUserData);
		}
		String sURL = "";
		String sGetData = "";
		// 如果原url上已经带有参数，则把参数和原url上的参数一起加密
		if (hasQueryData) {
            String strResult = mStrPostData + mStrUserData;
			String[] url = strResult.split(SPLIT_QUERY_REGEX);
			String urlStr = url[0];
			sURL = url[1];
			// split treats each "?" as a separator, so only the text between the first and second
			// "?" is signed.
			sGetData = generateSignString(sURL);
			if (StringUtil.isEmpty(sGetData)) {
				sURL = strResult;
			} else {
				sURL = urlStr + SPLIT_QUERY_STR + sGetData;
			}
		}
        // 如果原url上没有参数，则只取字段串加密
		else {
            sURL = mStrUserData.toString();
			sGetData = generateSignString(sURL);
			if (StringUtil.isEmpty(sGetData)) {
                sURL = mStrPostData + sURL;
			} else {
                sURL = mStrPostData + sGetData;
			}
		}

        return sURL;
	}

	/**
	 * <p/>
	 * 说明: 读取参数
	 *
	 * @param url
	 * @return
	 */
	public static HashMap<String, String> splitParameters(String url) {
		// Never returns null; invalid or query-less input gives an empty map.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		if (TextUtils.isEmpty(url)) {
			return hashMap;
		}
		int start = url.indexOf("?");
		int length = url.length();
		// Requires "?" after index 0 and at least one character after it.
		if (start > 0 && start < length - 1) {
			String parameter = url.substring(start + 1);
			String[] strs = parameter.split("&");
			if (strs != null && strs.length > 0) {
				for (String s : strs) {
					if (TextUtils.isEmpty(s)) {
						continue;
					}
					// Only an exact key=value pair keeps its value: "a=1" maps a to 1, while "b",
					// "a=" and "c=2=3" all map their key to ""; a repeated key keeps its last
					// value.
					String[] keyValue = s.split("=");
					if (keyValue.length == 2) {
						hashMap.put(keyValue[0], keyValue[1]);
					} else {
						hashMap.put(keyValue[0], "");
					}
				}
			}
		}
		return hashMap;
	}

	/**
	 * 读取自定义KV参数,包装成LinkedHashMap
	 * 
	 * @return
	 */
	public static LinkedHashMap<String, Object> splitParametersLinked() {
		// Order of insertion by the listener is preserved; a null listener or any exception leaves
		// the map empty or partly filled.
		LinkedHashMap<String, Object> kvMap = new LinkedHashMap<String, Object>();
		try {
			NdDataConfig.listener.putExtraParams(kvMap);
		} catch (Exception e) {
		}
		return kvMap;
	}

	/**
	 * <p/>
	 * 说明: 裸url加密
	 *
	 * @param url
	 * @return
	 */
	public static String urlSign(String url) {
		// Non-WebView form, so the URL's own base is kept when it has one.
		return urlSign(url, false);
	}

	/**
	 * @param key
	 * @param value
	 */
	public void append(String key, int value) {
		// Duplicate keys are ignored and errors swallowed by the static int overload.
		append(mStrUserData, key, value);
	}

	/**
	 * 追加actionid参数
	 * 
	 * @param action
	 */
	public void appendActID(int action) {
		// Has no effect when an actionid is already in the buffer.
		append(mStrUserData, "actionid", action);
	}

	/**
	 * <p>
	 * 参数名称为key，参数的值为value<br>
	 * 格式为 参数名称=参数名称， 例如："name=value"<br>
	 * 如果参数已经库存在，则不再添加<br>
	 * </p>
	 * 
	 * @param key
	 * @param value
	 * 
	 * @return void
	 */
	public void appendObject(String key, Object value) {
		// Only the first value for a key is kept.
		int i = mStrUserData.indexOf(String.format(FORMAT_KEY, key));
		if (i != -1) {
			return;
		}
		// 参数转成字符串
		String strVlaue = "";
		// Strings are URL-encoded; any other value goes through String.valueOf, so a null value
		// becomes "null" and numbers are not encoded.
		if (value instanceof String) {
			try {
				strVlaue = URLEncoder.encode(value.toString(), "UTF8");
			} catch (UnsupportedEncodingException e) {
				strVlaue = "";
				e.printStackTrace();
			}
		} else {
			strVlaue = String.valueOf(value);
		}
		mStrUserData.append("&").append(key).append("=").append(strVlaue);
	}

	@Override
	public String build() {
		// The resulting URL comes from UrlBuilderHelper, which is given this writer.
		return UrlBuilderHelper.build(this);
	}

	/**
	 * <p/>
	 * 从新初始化
	 */
	public void resetData() {
		// Discards all appended parameters.
		initSessionId();
        mStrPostData = "";
        mStrUserData.setLength(0);
        // No leading "&" because signUrlImpl puts "?" directly before the buffer when the base has
        // no query.
        mStrUserData.append("Sid=").append(s_strSessionID).append("&St=").append(s_strSt);
	}

	/**
	 * 获取最终生成的url
	 * 
	 * @param action
	 * @return
	 */
	public String url(int action) {
		// actionid is added before signing so that it is covered by the signature.
		appendActID(action);
        return signUrl();
	}

	/**
	 * <p>
	 * 参数名称为key，参数的值为value<br>
	 * 如果参数已经库存在，则不再添加<br>
	 * </p>
	 * 
	 * @param stringBuffer
	 * @param key
	 * @param value
	 */
	public static void append(StringBuffer stringBuffer, String key, int value) {
		// Any failure, such as a null buffer, is swallowed and nothing is appended.
		try {
			int i = stringBuffer.indexOf(String.format(FORMAT_KEY, key));
			if (i != -1) {
				return;
			}
			// Numbers need no encoding, e.g. key "page" and 2 append "&page=2".
			stringBuffer.append(String.format(FORMAT_KEY_VALUE, key, String.valueOf(value)));
		} catch (Throwable e) {
		}
	}

	/**
	 * <p>
	 * 参数名称为key，参数的值为value<br>
	 * 格式为 参数名称=参数名称， 例如："name=value"<br>
	 * 如果参数已经库存在，则不再添加<br>
	 * </p>
	 * 
	 * @param key
	 * @param value
	 * 
	 * @return void
	 */
	private static void append(StringBuffer stringBuffer, String key, float value) {
		int i = stringBuffer.indexOf(String.format(FORMAT_KEY, key));
		if (i != -1) {
			return;
		}
		// %s uses Float.toString, e.g. 1.5f appends "&key=1.5".
		stringBuffer.append(String.format(FORMAT_KEY_VALUE, key, value));
	}

	/**
	 * @param strUrl
     */
	public void resetData(String strUrl) {
		initSessionId();
        mStrPostData = "";
		if (TextUtils.isEmpty(strUrl) || strUrl.substring(strUrl.length() - 1).equals("&")
				|| (!strUrl.contains(SPLIT_QUERY_STR))) {
			resetData();
		} else {
            // The buffer is not cleared here, so on a reused writer earlier parameters remain
            // ahead of this Sid/St.
            mStrUserData.append("&Sid=").append(s_strSessionID).append("&St=").append(s_strSt);
		}
	}

	/**
	 * <p>
	 * 参数名称为key，参数的值为value<br>
	 * 格式为 参数名称=参数名称， 例如："name=value"<br>
	 * 如果参数已经库存在，则不再添加<br>
	 * </p>
	 * 
	 * @param key
	 * @param value
	 * 
	 * @return void
	 */
	public void append(String key, String value) {
		append(mStrUserData, key, value);
	}

	/**
	 * 追加ContentValues中的所有参数
	 * 
	 * @param contentValues
	 */
	public void append(ContentValues contentValues) {
		// Values, including nulls, go to appendObject, so a null value is written as "null".
		if (contentValues == null) {
			return;
		}
		Set<String> keys = contentValues.keySet();
		for (String key : keys) {
			Object obj = contentValues.get(key);
			appendObject(key, obj);
		}
	}

	/**
	 * 在URL后面追加KV<br>
	 * 返回处理后的URL
	 * 
	 * @param url
	 *            原始的URL
	 * @param params
	 *            连接在原始的URL后面的KV,会被encode
	 * @return 拼装后经过encode的URL
	 */
	public static String append(String url, Map<String, Object> params) {
		// Null URL gives "", and an empty map returns the URL unchanged.
		if (null == url)
			return "";
		if (params == null || params.size() == 0)
			return url;
		try {
			Uri uri = Uri.parse(url);
			if (null == uri)
				return url;
			// Uri.Builder encodes each appended value itself.
			Uri.Builder uriBuilder = uri.buildUpon();
			Set<String> existedParams = uri.getQueryParameterNames();
			Set<String> attachedParams = params.keySet();
			for (String key : attachedParams) {
				// Keys already in the URL's query keep their original value.
				if (existedParams.contains(key))
					continue;
				Object value = params.get(key);
				// Null values become an empty parameter, e.g. "k=".
				uriBuilder.appendQueryParameter(key, value == null ? "" : String.valueOf(value));
			}
			// url is reassigned only after a successful build, so any exception returns the input
			// unchanged.
			url = uriBuilder.build().toString();
		} catch (Throwable e) {
		}

		return url;
	}

	/**
	 * <p>
	 * 参数名称为key，参数的值为value<br>
	 * 格式为 参数名称=参数名称， 例如："name=value"<br>
	 * 如果参数已经库存在，则不再添加<br>
	 * </p>
	 * 
	 * @param key
	 * @param value
	 * 
	 * @return void
	 */
	public static void append(StringBuffer stringBuffer, String key, String value) {
		// First value wins; the new value is dropped if "&key=" is already in the buffer.
		int i = stringBuffer.indexOf(String.format(FORMAT_KEY, key));
		if (i != -1) {
			return;
		}
		// Null becomes "", giving "&key=".
		if (value == null) {
			value = "";
		}
		try {
			// If encoding throws, the unencoded value is appended.
			value = URLEncoder.encode(value, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (value == null)
			value = "";

		stringBuffer.append("&");
		stringBuffer.append(key);
		stringBuffer.append("=");
		stringBuffer.append(value);
	}

	/**
	 * <p>
	 * 参数名称为key，参数的值为value<br>
	 * 格式为 参数名称=参数名称， 例如："name=value"<br>
	 * 如果参数已经库存在，则不再添加<br>
	 * </p>
	 * 
	 * @param key
	 * @param value
	 * 
	 * @return void
	 */
	public void append(String key, long value) {
		// Resolves to the static long overload: no encoding, first value wins.
		append(mStrUserData, key, value);
	}

	/**
	 * 已拼好了参数的字符串 &key=value&key=value
	 * 
	 * @param query
	 */
	public void append(String query) {
		// Segments are appended without encoding or duplicate checks, and each non-empty one gets
		// its own "&".
		if (TextUtils.isEmpty(query))
			return;
		String[] keyValues = query.split("&");
		// Only a query made solely of "&" characters splits into zero items, and it then reaches
		// the else branch.
		if (keyValues.length > 0) {
			for (int i = 0; i < keyValues.length; i++) {
				if (!StringUtil.isEmpty(keyValues[i])) {
                    mStrUserData.append("&");
                    mStrUserData.append(keyValues[i]);
				}
			}
		} else {
			if (query.startsWith("&"))
                mStrUserData.append(query);
			else
                mStrUserData.append("&").append(query);
		}
	}

	/**
	 * <p>
	 * 参数名称为key，参数的值为value<br>
	 * 格式为 参数名称=参数名称， 例如："name=value"<br>
	 * 如果参数已经库存在，则不再添加<br>
	 * </p>
	 * 
	 * @param key
	 * @param value
	 * 
	 * @return void
	 */
	public static void append(StringBuffer stringBuffer, String key, long value) {
		// e.g. key "uid" and 42L append "&uid=42" when "&uid=" is not yet in the buffer.
		int i = stringBuffer.indexOf(String.format(FORMAT_KEY, key));
		if (i != -1) {
			return;
		}
		stringBuffer.append(String.format(FORMAT_KEY_VALUE, key, value));
	}

	/**
	 * <p>
	 * 参数名称为key，参数的值为value<br>
	 * 格式为 参数名称=参数名称， 例如："name=value"<br>
	 * 如果参数已经库存在，则不再添加<br>
	 * </p>
	 * 
	 * @param key
	 * @param value
	 * 
	 * @return void
	 */
	public static void append(StringBuffer stringBuffer, String key, boolean value) {
		// Booleans are written as "true" or "false".
		int i = stringBuffer.indexOf(String.format(FORMAT_KEY, key));
		if (i != -1) {
			return;
		}
		stringBuffer.append(String.format(FORMAT_KEY_VALUE, key, value));
	}

	/**
	 * 追加KV参数, 值为null的参数会被忽略
	 * 
	 * @param params
	 *            要追加的KV
	 */
	public void append(Map<String, ?> params) {
		// Null or empty maps are a no-op.
		if (null == params || params.size() == 0)
			return;

		Set<String> keySet = params.keySet();
		for (String key : keySet) {
			Object value = params.get(key);
			// Null values are skipped entirely, unlike append(ContentValues), which writes them as
			// "null".
			if (null == value) {
				continue;
			} else
				appendObject(key, value);
		}
	}

	@Override
	public void append(@NonNull String key, @NonNull Object v) {
		// Chooses by runtime type: String is encoded, Integer, Float and Long are formatted as
		// numbers, and anything else, such as Boolean or Double, goes through String.valueOf in
		// appendObject.
		if (v instanceof String)
			append(key, (String) v);
		else if (v instanceof Integer)
			append(key, (int) v);
		else if (v instanceof Float)
			append(mStrUserData, key, (float) v);
		else if (v instanceof Long)
			append(key, (long) v);
		else
			appendObject(key, v);
	}

	@NonNull
	@Override
	public String build(int action) {
		// 0 means no action, so no actionid is added before signing.
		if (action == 0) {
			return url();
		}
		return url(action);
	}

	/**
	 * 获取最终生成的url
	 * 
	 * @return
	 */
	public String url() {
        // Signs whatever is in the buffer without adding an actionid.
        return signUrl();
	}

	/**
	 * 为url签名
	 * <p>
	 * 已包含St或Sid的url原样返回; isWebView为true时使用默认服务器地址
	 * </p>
	 * 
	 * @param url
	 * @return
	 */
	public static String urlSign(String url, boolean isWebView) {
		// The "Sid" test is case-sensitive and matches anywhere in the URL, including the path.
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		// 已包含St或Sid的url直接返回
		if (url.contains("St=") || url.contains("Sid")) {
			return url;
		}
		// The signed path is used only when the query carries an action (act, qt or actionid);
		// other URLs just get Sid/St appended unsigned.
		HashMap<String, String> map = splitParameters(url);
		NetWriter netWriter;
		boolean hasAction = false;
		// For WebView URLs the default server address replaces the URL's own base.
		if (url.indexOf(SPLIT_QUERY_STR) > 0 && !isWebView) {
			String[] urlParts = url.split(SPLIT_QUERY_REGEX);
			netWriter = new NetWriter(urlParts[0]);
		} else {
			netWriter = new NetWriter();
		}
		if (map.size() > 0) {
			for (String key : map.keySet()) {
				// Only sign is dropped here, because URLs with St= or Sid were already returned as
				// they are.
				if (key.equalsIgnoreCase("sign")) {
					continue;
				} else if (key.equalsIgnoreCase("act") || key.equalsIgnoreCase("qt")) {
					netWriter.append("actionid", map.get(key));
					hasAction = true;
				} else {
					netWriter.appendString(key, map.get(key));
				}

				// An existing actionid is copied raw by appendString above and also marks the URL
				// as signable.
				if (key.equalsIgnoreCase("actionid"))
					hasAction = true;
			}

			if (hasAction) {
				return netWriter.signUrl();
			}
			return addBaseParatoUrl(url, true);

		} else {
			// An empty map means no query, so "?" starts one.
			return addBaseParatoUrl(url, false);
		}
	}
}
