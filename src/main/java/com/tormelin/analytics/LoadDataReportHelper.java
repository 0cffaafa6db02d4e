/*
 * Measures a load from begin to end and reports the span under the page id through
 * AnalyticsSa.reportRequestTime. It is also a PullFlag with flag 0.
 */
package com.tormelin.analytics;

/**
 * 数据加载耗时：begin 到 end 的时长按 pageId 上报
 */
public class LoadDataReportHelper extends PullFlag {
    private final long pageId;
    private long beginTime;

    public LoadDataReportHelper(long pageId) {
        super(0);
        this.pageId = pageId;
    }

    public void begin() {
        beginTime = System.currentTimeMillis();
    }

    /**
     * 没有 begin 时不上报
     */
    public void end() {
        if (beginTime > 0) {
            AnalyticsSa.reportRequestTime(pageId, System.currentTimeMillis() - beginTime);
            // Resetting means a second end without a new begin reports nothing. For example, begin
            // at 1000 ms and end at 1350 ms reports 350.
            beginTime = 0;
        }
    }
}
