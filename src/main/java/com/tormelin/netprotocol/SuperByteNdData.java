/*
 * Holds the fields that protocol data objects share: action and application IDs, the next update
 * time span and the cache expiry. It builds on BaseNdData, forwarding its byte-array constructor
 * to it.
 */
package com.tormelin.netprotocol;

/**
 * 共有属性的基类。
 */
public abstract class SuperByteNdData extends BaseNdData {
    private static final long serialVersionUID = 1L;

    public static final int DEFAULT_UPDATE_TIME_SPAN = 99;
    /**
     * 事件串
     */
    public String actionID;
    /**
     * 应用ID
     */
    public String applicationID;

    /**
     * 下次更新时间限制
     */
    public int nextUpdateTimeSpan;

    /**
     * 缓存超时时间
     */
    public long cacheExpireTime = 0;

    public SuperByteNdData() {
        super();
    }

    public SuperByteNdData(byte[] data) {
        super(data);
    }

    /**
     * Returns an anonymous subclass whose parseData ignores its input, giving an object with only
     * the shared fields and no parsing.
     */
    public static SuperByteNdData create() {
        return new SuperByteNdData() {
            @Override
            public void parseData(byte[] data) {
            }
        };
    }

    /**
     * Prints only actionID, applicationID and nextUpdateTimeSpan, ending in a newline;
     * cacheExpireTime is left out, and null IDs are appended as the text null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("actionId: ").append(actionID).append(", ");
        sb.append("applicationId: ").append(applicationID).append(", ");
        sb.append("nextUpdateTimeSpan: ").append(nextUpdateTimeSpan)
                .append("\n");

        return sb.toString();
    }
}
