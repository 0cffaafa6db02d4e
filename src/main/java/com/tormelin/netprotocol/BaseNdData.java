/*
 * Abstract serializable base for protocol response beans: the byte-array constructor hands the
 * payload to the subclass's parseData, and the server result code and error text live in the
 * shared resultState and errMsg fields. The static helpers are lenient parsers for the text fields
 * a subclass pulls out of a payload. They turn malformed or null input into a default value
 * instead of throwing, split '#'-separated records, and strip one layer of wrapping quotes.
 * Pagination is a plain holder for paging counters that responses can copy between instances.
 */
package com.tormelin.netprotocol;

import android.text.TextUtils;

import com.tormelin.changdulib.LogManager;

import java.io.Serializable;

/** 
 * 自定义协议数据结构基类
 * 手动构造实例的时候，类属性如果有int长整型则使用对应的parseLong或parseInt方法，默认为0;
 * 如果属性有Boolean类型的则使用parseBoolean方法，默认为false
 */
public abstract class BaseNdData implements Serializable {
    protected final byte ND_TYPE_INT = 0;//int数据类型
    protected final byte ND_TYPE_LONG = 1;//long数据类型
    protected final byte ND_TYPE_DOUBLE = 2;//double数据类型
    protected final byte ND_TYPE_FLOAT = 3;//float数据类型
    protected final byte ND_TYPE_STRING = 4;//string数据类型

    public static final String SEPARATOR = "#";

    private static final String TAG = "BaseNdData";

    protected static final long serialVersionUID = 1L;

    /**
     * 服务器结构状态字段相关解释
     */
    public final static int RESULT_SUCCSSED = 10000;//成功
    public final static int RESULT_COMMONERROR = 10001;//通用错误
    public final static int RESULT_SERVEREXCEPTION = 10002;//服务器异常
    public final static int ERROR_RELOGIN = 10003;//需重新登录
    public final static int RESULT_NEED_CHARGE=10011;//需要充值
    public final static int RESULT_JIFEN_NOT_ENOUGH=10014;//积分不足
    public final static int RESULT_SEVER_RESPONSE_ERROR = -99;//服务器返回错误

    private static final String[] INTERPUNCTIONS = {"'", "\""};

    /**
     * Holds one of the RESULT_ or ERROR_ codes above; 10000 means success.
     */
    public int resultState;//服务器结构状态
    public String errMsg;//服务器错误信息

    /**
     * True only for "1" or any casing of "true"; a null argument makes toLowerCase throw, which is
     * caught, so null yields false.
     */
    public static boolean parseBoolean(String s) {
        boolean value = false;
        try {
            value = "1".equals(s) || "true".equals(s.toLowerCase());
        } catch (Exception ex) {
        }
        return value;
    }

    public static float parseFloat(String s) {
        return parseFloat(s, 0);
    }

    public static int parseInt(String s) {
        return parseInt(s, 0);
    }

    public static long parseLong(String s) {
        return parseLong(s, 0);
    }

    /**
     * Null or malformed text yields defaultValue, e.g. parseFloat("1.5x", 2f) returns 2.0.
     */
    public static float parseFloat(String s, float defaultValue) {
        float value = defaultValue;
        try {
            value = Float.parseFloat(s);
        } catch (Exception ex) {
        }
        return value;
    }

    /**
     * Any failure of Integer.parseInt, including null, empty or out-of-range text, falls back to
     * defaultValue, e.g. parseInt("12a") returns 0.
     */
    public static int parseInt(String value, int defaultValue) {
        int val = defaultValue;
        try {
            val = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return val;
    }

    public static long parseLong(String value, long defaultValue) {
        long val = defaultValue;
        try {
            val = Long.parseLong(value);
        } catch (Exception e) {
            e.getMessage();
        }
        return val;
    }

    /**
     * Returns null, not an empty array, for null or empty input; String.split drops trailing empty
     * fields, so "a#b##" gives ["a","b"] while "a##b" gives ["a","","b"].
     */
    public static String[] split(String value, String regex) {
        return !TextUtils.isEmpty(value) ? value.split(regex) : null;
    }

    public static String[] split(String value) {
        return split(value, SEPARATOR);
    }

    /**
     * With an empty symbol, single quotes are stripped first and then double quotes, one layer
     * each; "\"'x'\"" becomes "'x'" because the single-quote pass sees a leading double quote and
     * leaves the text alone. Trimming happens only after stripping, so quotes preceded by spaces
     * stay.
     */
    public static String withoutForeAftInterpunction(String content, String symbol) {
        String value = content;
        if (TextUtils.isEmpty(symbol)) {
            for (String item : INTERPUNCTIONS) {
                value = withoutForeAftSingleSign(value, item);
            }
        } else {
            value = withoutForeAftSingleSign(value, symbol);
        }
        if (!TextUtils.isEmpty(value)) {
            value = value.trim();
        }
        return value;
    }

    /**
     * 去掉单个符号,如:
     * "My'team，My'value" -->My'team，My'value
     */
    private static String withoutForeAftSingleSign(String content, String symbol) {
        String value = content;
        if (!TextUtils.isEmpty(value)) {
            // Only one character is removed from each end, so symbol is expected to be a single
            // character.
            if (value.startsWith(symbol) && value.endsWith(symbol)) {
                String result = value.substring(1, value.length() - 1);
                int index = result.indexOf(symbol);
                // If the symbol also appears inside, the text is left as is: "'a'b'" stays
                // unchanged while "'ab'" becomes ab.
                boolean isOnlyFlag = index >= 0;
                if (!isOnlyFlag) {
                    value = result;
                }
            }
        }
        return value;
    }

    /**
     * Returns an instance whose parseData does nothing, useful when only resultState and errMsg
     * need to be filled by hand.
     */
    public static BaseNdData create() {
        return new BaseNdData() {
            @Override
            public void parseData(byte[] data) {
            }
        };
    }

    public BaseNdData() {

    }

    /**
     * 根据响应数据生成对应的数据bean
     *
     * @param data 协议数据
     */
    public BaseNdData(byte[] data) {
        // parseData runs before any subclass field initializers, so a subclass field that is set
        // in parseData but also has an explicit initializer is reset after parsing. Any Throwable
        // is logged and swallowed, so a bad payload leaves a partly filled object instead of
        // failing the caller.
        try {
            parseData(data);
        } catch (Throwable e1) {
            LogManager.logError(e1);
        }
    }

    /**
     * 解析协议数据
     */
    public abstract void parseData(byte[] data);

    public static class Pagination implements Serializable {
        private static final long serialVersionUID = 1L;
        public int recordNum;//记录总数
        public int pageSize;//每页记录
        public int pageIndex;//当前第几页
        public int pageNum;//总页数

        /**
         * Copies all four counters; a null argument leaves this object unchanged.
         */
        public void setPageInfo(Pagination other) {
            if (other != null) {
                recordNum = other.recordNum;
                pageSize = other.pageSize;
                pageIndex = other.pageIndex;
                pageNum = other.pageNum;
            }
        }

        @Override
        public String toString() {
            return "recordNum: " + recordNum + ", pageSize: " + pageSize + ", pageIndex: " + pageIndex + ", pageNum: " + pageNum;
        }
    }
}
