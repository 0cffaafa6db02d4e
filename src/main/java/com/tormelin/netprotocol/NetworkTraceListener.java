/*
 * Times each stage of an OkHttp call and reports the timings as an analytics event. This happens
 * only for URLs that match a host list stored as JSON in key-value storage. FACTORY makes one
 * listener per call, so the instance fields hold the state of a single call, while the host-to-IP
 * cache and the request counter are static and shared by all calls. Each callback first checks
 * mNeedRecord, then saveEvent stores an elapsedRealtime timestamp under the event name in the
 * NetworkTraceModel and appends a timed entry to the detail log. callStart sets the id, URL and
 * nanosecond base; callEnd saves the last event and hands everything to generateTraceData, which
 * sends it through AnalyticsSa. callFailed saves nothing, so only calls that reach callEnd are
 * reported.
 */
package com.tormelin.netprotocol;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.netprotocol.client.ApiNetworkTrace;
import com.tormelin.storage.KVFactory;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NetworkTraceListener extends EventListener implements Serializable {

    private static final String TAG = "NetworkTraceListener";
    /**
     * Host-to-IP map shared by every listener. dnsEnd fills it, and generateTraceData reads it
     * when a call finished without its own dnsEnd, such as one that reused a pooled connection, so
     * the last address seen for that host is reported.
     */
    private static final ConcurrentHashMap<String, String> cachedServerIpMap = new ConcurrentHashMap<>();
    /**
     * Yields ids 0, 1, 2, ... in callStart order across all recorded calls; calls that are not
     * recorded do not consume a number.
     */
    private static AtomicInteger mNextRequestId = new AtomicInteger(0);
    /**
     * Returns a fresh listener built from each call's URL, so no per-call field is shared between
     * calls.
     */
    public static final Factory FACTORY = new Factory() {
        @Override
        public EventListener create(Call call) {
            return new NetworkTraceListener(call.request().url());
        }
    };
    /**
     * System.nanoTime() taken in callStart; recordDetailLog measures every detail entry from it.
     */
    private long mCallStartNanos;
    private String mRequestUrl = "";
    private String mServerIp = "";
    private long mRequestHeaderLength = 0;
    private long mRequestBodyLength = 0;
    private long mResponseHeaderLength = 0;
    private long mResponseBodyLength = 0;
    /**
     * Holds the id, timestamp, URL and the event-name-to-time map that generateTraceData turns
     * into the reported fields.
     */
    private NetworkTraceModel mNetworkTraceModel = new NetworkTraceModel();
    private String mRequestId = "";
    /**
     * Gate checked by every callback: it becomes true only when the constructor finds a configured
     * host in the URL, and while it is false the listener does nothing beyond the superclass
     * calls.
     */
    private Boolean mNeedRecord = false;
    private Boolean mNeedDetail = false;
    private Boolean mIsGet = false;
    /**
     * Collects semicolon-separated "millis-event" entries whenever recording is on, but they are
     * reported only when mNeedDetail is set.
     */
    private StringBuilder mDetailLogBuilder;

    private NetworkTraceListener(HttpUrl url) {
        mRequestUrl = url.toString();
        mDetailLogBuilder = new StringBuilder();
        // A configured host matches if it appears anywhere in the full URL text, path and query
        // included; the first match wins and also copies needDetail. Any exception, such as
        // malformed JSON or a null hostList, ends in the catch below and leaves recording off.
        try {
            String netWorkTraceJsonStr = KVFactory.getDefault().getString("KEY_API_NET_WORK_TRACE", "");
            if (!TextUtils.isEmpty(netWorkTraceJsonStr)) {
                ApiNetworkTrace netWorkTrace = JSON.parseObject(netWorkTraceJsonStr, ApiNetworkTrace.class);
                if (netWorkTrace != null && netWorkTrace.enable) {
                    for (String host: netWorkTrace.hostList) {
                        if (mRequestUrl.contains(host)) {
                            mNeedRecord = true;
                            mNeedDetail = netWorkTrace.needDetail;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void generateTraceData() {
        // The model builds the map from the saved events, using the GET flag. An empty map means
        // nothing was collected, so no event is sent.
        Map<String, Object> traceDataMap = mNetworkTraceModel.generateTraceItemMap(mIsGet);
        if (traceDataMap.isEmpty()) { //未收集到数据
            return;
        }
        // Without a dnsEnd on this call, the IP comes from the shared cache by the URL's host; a
        // host never resolved gives null, and that null is what gets reported.
        if (TextUtils.isEmpty(mServerIp) && !TextUtils.isEmpty(mRequestUrl)) {
            mServerIp = getServerIp(android.net.Uri.parse(mRequestUrl).getHost());
        }
        traceDataMap.put("IP", mServerIp);
        traceDataMap.put("RequestHeaderLength", mRequestHeaderLength);
        traceDataMap.put("RequestBodyLength", mRequestBodyLength);
        traceDataMap.put("ResponseHeaderLength", mResponseHeaderLength);
        traceDataMap.put("ResponseBodyLength", mResponseBodyLength);
        if (mNeedDetail){
            traceDataMap.put("DetailLog", mDetailLogBuilder.toString());
        }
        AnalyticsSa.trackEvent("apiNetworkTrace", traceDataMap);
    }

    /**
     * ConcurrentHashMap.get returns null for an unknown host and throws on a null host, which the
     * catch turns into "".
     */
    private synchronized String getServerIp(String host) {
        try {
            return cachedServerIpMap.get(host);
        } catch (Exception e) {
            return "";
        }
    }

    private void recordDetailLog(String log) {
        // Offset since callStart in milliseconds with three decimals: 12,345,678 ns gives 12.346,
        // so the entry reads "12.346-" followed by the event name and ";".
        long offset = System.nanoTime() - mCallStartNanos;
        mDetailLogBuilder.append(FormatStringUtils.format("%.3f-%s", offset / 1000000.0, log)).append(";");
    }

    private void saveEvent(String event) {
        // put overwrites, so an event that fires more than once keeps only its last time in the
        // model, for example connectStart on a retry through another route. The detail log keeps
        // every occurrence.
        mNetworkTraceModel.getNetworkEventsMap().put(event, SystemClock.elapsedRealtime());
        recordDetailLog(event);
    }

    private synchronized void setServerIp(String host, String ip) {
        // ConcurrentHashMap rejects null values, so a null address is dropped instead of stored.
        if (ip == null) {
            return;
        }
        cachedServerIpMap.put(host, ip);
    }

    @Override
    public void callEnd(@NotNull Call call) {
        super.callEnd(call);
        if (!mNeedRecord) {
            return;
        }
        // Saved before generateTraceData so the end time is part of the reported map.
        saveEvent(NetworkTraceModel.CALL_END);
        generateTraceData();
    }

    @Override
    public void callFailed(@NotNull Call call, @NotNull IOException ioe) {
        super.callFailed(call, ioe);
        if (!mNeedRecord) {
            return;
        }
    }

    @Override
    public void callStart(@NotNull Call call) {
        super.callStart(call);
        if (!mNeedRecord) {
            return;
        }
        // Sets the state later callbacks and the report rely on: the shared counter advances here,
        // and mIsGet later tells the model how to build its map.
        mRequestId = String.valueOf(mNextRequestId.getAndIncrement());
        mCallStartNanos = System.nanoTime();
        mIsGet = call.request().method().equals("GET");
        mNetworkTraceModel.setId(mRequestId);
        mNetworkTraceModel.setTimestamp(System.currentTimeMillis());
        mNetworkTraceModel.setUrl(mRequestUrl);
        saveEvent(NetworkTraceModel.CALL_START);
    }
    @Override
    public void connectEnd(@NotNull Call call, @NotNull InetSocketAddress inetSocketAddress, @NotNull java.net.Proxy proxy, @Nullable Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.CONNECT_END);
    }

    @Override
    public void connectFailed(@NotNull Call call, @NotNull InetSocketAddress inetSocketAddress, @NotNull java.net.Proxy proxy, @Nullable Protocol protocol, @NotNull IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        if (!mNeedRecord) {
            return;
        }
        // A failed attempt is saved under the same CONNECT_END name as a successful one, so a
        // later successful connect overwrites its time.
        saveEvent(NetworkTraceModel.CONNECT_END);
    }

    @Override
    public void connectStart(@NotNull Call call, @NotNull InetSocketAddress inetSocketAddress, @NotNull java.net.Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.CONNECT_START);
    }

    @Override
    public void connectionAcquired(@NonNull Call call, @NonNull Connection connection) {
        super.connectionAcquired(call, connection);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.CONNECTION_ACQUIRED);
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.CONNECTION_RELEASED);
    }

    @Override
    public void dnsEnd(@NotNull Call call, @NotNull String domainName, @NotNull List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.DNS_END);
        try {
            // Only the first resolved address is kept, both for this call and in the shared cache
            // under the request's host.
            if (inetAddressList.size() > 0) {
                mServerIp = inetAddressList.get(0).getHostAddress();
                setServerIp(call.request().url().host(), mServerIp);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void dnsStart(@NotNull Call call, @NotNull String domainName) {
        super.dnsStart(call, domainName);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.DNS_START);
    }

    @Override
    public void requestBodyEnd(@NotNull Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.REQUEST_BODY_END);
        // Stays 0 for calls that never send a request body, since this callback is then not
        // reached.
        mRequestBodyLength = byteCount;
    }

    @Override
    public void requestBodyStart(@NotNull Call call) {
        super.requestBodyStart(call);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.REQUEST_BODY_START);
    }

    @Override
    public void requestHeadersEnd(@NotNull Call call, @NotNull Request request) {
        super.requestHeadersEnd(call, request);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.REQUEST_HEADERS_END);
        mRequestHeaderLength = request.headers().byteCount();
    }

    @Override
    public void requestHeadersStart(@NotNull Call call) {
        super.requestHeadersStart(call);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.REQUEST_HEADERS_START);
    }

    @Override
    public void responseBodyEnd(@NotNull Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.RESPONSE_BODY_END);
        mResponseBodyLength = byteCount;
    }

    @Override
    public void responseBodyStart(@NotNull Call call) {
        super.responseBodyStart(call);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.RESPONSE_BODY_START);
    }

    @Override
    public void responseHeadersEnd(@NotNull Call call, @NotNull Response response) {
        super.responseHeadersEnd(call, response);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.RESPONSE_HEADERS_END);
        mResponseHeaderLength = response.headers().byteCount();
    }

    @Override
    public void responseHeadersStart(@NotNull Call call) {
        super.responseHeadersStart(call);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.RESPONSE_HEADERS_START);
    }

    @Override
    public void secureConnectEnd(@NotNull Call call, @Nullable Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.SECURE_CONNECT_END);
    }

    @Override
    public void secureConnectStart(@NotNull Call call) {
        super.secureConnectStart(call);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.SECURE_CONNECT_START);
    }
}
