/*
 * Collects named event timestamps for one network call and turns them into a report map. Callers
 * store times in networkEventsMap through getNetworkEventsMap, using the key constants below.
 * generateTraceItemMap then adds id, url, timestamp and method, plus one duration for each start
 * and end pair that is present.
 */
package com.tormelin.netprotocol;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The event times of one traced call, turned into the durations of its phases.
 */
public class NetworkTraceModel {
    /**
     * Each constant pairs with its matching end or start key; putDuration subtracts their times.
     */
    public static final String CALL_START = "callStart";
    public static final String CALL_END = "callEnd";
    public static final String DNS_START = "dnsStart";
    public static final String DNS_END = "dnsEnd";
    public static final String CONNECT_START = "connectStart";
    public static final String CONNECT_END = "connectEnd";
    public static final String SECURE_CONNECT_START = "secureConnectStart";
    public static final String SECURE_CONNECT_END = "secureConnectEnd";
    public static final String CONNECTION_ACQUIRED = "connectionAcquired";
    public static final String CONNECTION_RELEASED = "connectionReleased";
    public static final String REQUEST_HEADERS_START = "requestHeadersStart";
    public static final String REQUEST_HEADERS_END = "requestHeadersEnd";
    public static final String REQUEST_BODY_START = "requestBodyStart";
    public static final String REQUEST_BODY_END = "requestBodyEnd";
    public static final String RESPONSE_HEADERS_START = "responseHeadersStart";
    public static final String RESPONSE_HEADERS_END = "responseHeadersEnd";
    public static final String RESPONSE_BODY_START = "responseBodyStart";
    public static final String RESPONSE_BODY_END = "responseBodyEnd";

    /**
     * A ConcurrentHashMap, which allows puts from several threads and rejects null keys and
     * values.
     */
    private final Map<String, Long> networkEventsMap = new ConcurrentHashMap<>();
    private String id;
    private String url;
    private long timestamp;

    public Map<String, Long> getNetworkEventsMap() {
        return networkEventsMap;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** Empty when no event was recorded; durations are in milliseconds. */
    public Map<String, Object> generateTraceItemMap(boolean isGet) {
        Map<String, Object> map = new HashMap<>();
        if (networkEventsMap.isEmpty()) {
            return map;
        }
        map.put("Id", id);
        map.put("Url", url);
        map.put("Timestamp", timestamp);
        // Only GET is told apart; any other call is reported as POST.
        map.put("Method", isGet ? "GET" : "POST");
        // TotalTime spans callStart to callEnd.
        putDuration(map, "TotalTime", CALL_START, CALL_END);
        putDuration(map, "DnsTime", DNS_START, DNS_END);
        putDuration(map, "ConnectTime", CONNECT_START, CONNECT_END);
        putDuration(map, "SecureConnectTime", SECURE_CONNECT_START, SECURE_CONNECT_END);
        putDuration(map, "RequestHeadersTime", REQUEST_HEADERS_START, REQUEST_HEADERS_END);
        putDuration(map, "RequestBodyTime", REQUEST_BODY_START, REQUEST_BODY_END);
        putDuration(map, "ResponseHeadersTime", RESPONSE_HEADERS_START, RESPONSE_HEADERS_END);
        putDuration(map, "ResponseBodyTime", RESPONSE_BODY_START, RESPONSE_BODY_END);
        return map;
    }

    private void putDuration(Map<String, Object> map, String key, String start, String end) {
        Long startTime = networkEventsMap.get(start);
        Long endTime = networkEventsMap.get(end);
        // A phase missing either time is left out rather than given 0: dnsStart 1000 and dnsEnd
        // 1045 give DnsTime 45.
        if (startTime != null && endTime != null) {
            map.put(key, endTime - startTime);
        }
    }
}
