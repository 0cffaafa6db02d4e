package com.tormelin.recommend;

/**
 * Stateless: run only calls RecommendBookDataHelper.tryShowPop, and the int argument is ignored.
 */
public final class RecommendRefreshTask implements Runnable {
    public RecommendRefreshTask() {
    }

    @Override
    public final void run() {
        RecommendBookDataHelper.tryShowPop();
    }

    public RecommendRefreshTask(int i) {
    }
}
