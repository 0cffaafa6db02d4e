package com.tormelin.recommend;

/**
 * Stateless: run only calls RecommendBookDataHelper.showPopForCurrentActivity, and the int argument is ignored.
 */
public final class RecommendRefreshTask implements Runnable {
    public RecommendRefreshTask() {
    }

    @Override
    public final void run() {
        RecommendBookDataHelper.showPopForCurrentActivity();
    }

    public RecommendRefreshTask(int i) {
    }
}
