/*
 * Pages through two remote record lists, exchange logs and points logs, and keeps a separate page
 * index and page size for each. Each load puts the page index and size into a request URL built by
 * NetWriter for one protocol number. It then sends a forced GET through an HttpHelper builder and
 * passes the parsed response to the caller's listener. With the response goes a flag that is true
 * when the page came back shorter than the page size. Callers pass false for the first load and
 * true for load-more: the index is raised before the request and lowered again when a load-more
 * fails.
 */
package com.tormelin.integral.remark;

import androidx.annotation.Nullable;

import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.LogItem;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.util.List;

public class RemarkDataHelper {
    /**
     * Starts at 1 and is changed only by loadExchangeLogs; each instance keeps its own count.
     */
    public int exchangePageIndex = 1;
    public int exchangePageSize = 20;

    public int jifenPageIndex = 1;
    public int jifenPageSize = 20;

    public interface IExchangeListener{
        void onLogsLoaded(List<LogItem> logs, boolean isArrayFull);
    }

    public interface IJifenListener {
        void onJifenLoaded(ProtocolData.Response_3507 jifenData, boolean isArrayFull);
    }



    /**
     * The exchange screen's scroll listener compares the adapter's row count with this value
     * before asking for another page.
     */
    public int getExchangePageSize() {
        return exchangePageSize;
    }

    /**
     * 加载 兑换 记录
     *
     * @param isIncrementPageIndex 是否需要增加页码
     */
    public void loadExchangeLogs(boolean isIncrementPageIndex, IExchangeListener listener) {
        // Raising the index before the URL is built means the first load-more from page 1 asks for
        // pi=2. A call with false sends the current index again.
        if (isIncrementPageIndex) {
            this.exchangePageIndex += 1;
        }
        NetWriter writer=new NetWriter();
        writer.append("pi", exchangePageIndex);
        writer.append("ps", exchangePageSize);
        String requestUrl = writer.url(3506);

        // The same protocol number serves as both the URL's protocol and the request tag.
        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);

        builder.setDataClass(ProtocolData.Response_3506.class);
        builder.setUrl(requestUrl);
        builder.setTag(3506);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.Response_3506>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_3506 result) {
                // Only resultState 10000 reaches the listener. Any other state returns without a
                // callback and without lowering an advanced page index.
                if(result.resultState != 10000) {
                    return;
                }
                if(listener != null){
                    // With page size 20, a page of 20 rows gives false, so more may follow. A page
                    // of 7 rows gives true, marking the last page.
                    listener.onLogsLoaded(result.logItems, result.logItems.size() < exchangePageSize);
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable ex) {
                // A failed load-more gives its page back and ends with no rows, so the footer
                // resets and the next load-more asks for the same page.
                if (isIncrementPageIndex) {
                    exchangePageIndex -= 1;
                    if (listener != null) {
                        listener.onLogsLoaded(null, false);
                    }
                }
            }
        });
        builder.get();
    }



    /**
     * 积分记录
     *
     * @param isIncrementPageIndex 是否需要增加页码
     */
    public void loadJifenLogs(boolean isIncrementPageIndex, IJifenListener listener) {
        // Same paging rule as the exchange logs, but it uses the separate jifenPageIndex, so the
        // two lists never share a page count.
        if (isIncrementPageIndex) {
            this.jifenPageIndex += 1;
        }
        NetWriter writer = new NetWriter();
        writer.append("pi", jifenPageIndex);
        writer.append("ps", jifenPageSize);
        String requestUrl = writer.url(3507);

        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);

        builder.setDataClass(ProtocolData.Response_3507.class);
        builder.setUrl(requestUrl);
        builder.setTag(3507);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.Response_3507>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_3507 result) {
                if(result.resultState != 10000){
                    return;
                }
                if(listener != null) {
                    // The whole response is passed on, not just its rows, so the listener can also
                    // read the totals that come with it.
                    listener.onJifenLoaded(result, result.logItems.size() < jifenPageSize);
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable ex) {
                // As for exchange logs: a failed load-more gives its page back and ends with no
                // response, so the footer finishes and the next load-more asks for the same page.
                if (isIncrementPageIndex) {
                    jifenPageIndex -= 1;
                    if (listener != null) {
                        listener.onJifenLoaded(null, false);
                    }
                }
            }
        });
        builder.get();
    }


}
