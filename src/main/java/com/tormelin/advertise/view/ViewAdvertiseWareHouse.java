/*
 * Queues view-ad requests for one Activity and runs them through AdvertiseViewRequestHelper, at
 * most maxConcurrentRequests at a time, answering from an AdvertiseCache when one of a request's
 * ads is already cached. enqueueRequest appends a requester and schedules dispatchTask 300 ms
 * later. Each run of processNextRequest pops one requester from the head, and every completion
 * path reschedules dispatch after 100 ms, so the queue drains one step per post. A result whose
 * requester was cancelled or has no listener goes to a later pending requester that wants the same
 * ad unit, type and SDK, or else into the cache.
 */
package com.tormelin.advertise.view;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.tormelin.advertise.AdvertiseCache;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.advertise.AdvertiseListener;
import com.tormelin.advertise.AdvertiseViewRequestHelper;
import com.tormelin.advertise.AdvertiseViewResult;
import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.changdulib.LogManager;
import com.tormelin.frame.FrameConst;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class ViewAdvertiseWareHouse {
    public static final boolean DEBUG = false;
    public Activity activity;
    public AdvertiseViewRequestHelper requestHelper;
    /**
     * processNextRequest starts a network request only while runningCount is below this limit;
     * with the default of 1, a second uncached requester waits at the head of the queue until the
     * first completes.
     */
    public int maxConcurrentRequests = 1; // 同时执行的请求数量
    /**
     * add appends at the tail while pop and push work at the head, so a requester blocked by the
     * concurrency limit goes back to the front and is retried first.
     */
    public LinkedList<AdvertiseRequester> pendingRequesters = new LinkedList<>();
    public AdvertiseCache<AdvertiseViewResult> cache = new AdvertiseCache<>(); // 缓存数据
    public boolean paused = false; // 是否暂停
    /**
     * Incremented just before requestHelper.requestAdvertise and decremented first thing in
     * onRequestLoaded and onRequestFailed, even after destroy, so a finished request always frees
     * its slot.
     */
    public int runningCount = 0; // 正在执行的请求数量
    public boolean destroyed = false; // 是否已经销毁
    /**
     * A single Runnable instance lets postDispatchDelayed remove the previous post of this same
     * object before posting again, which coalesces repeated scheduling into one pending dispatch.
     */
    public Runnable dispatchTask = new Runnable() {
        @Override
        public void run() {
            processNextRequest();
        }
    };

    public ViewAdvertiseWareHouse(Activity activity) {
        this.activity = activity;
        this.requestHelper = new AdvertiseViewRequestHelper();
    }

    /**
     * Static forwarders to the instance methods; the first parameter, named like the class, is the
     * target instance.
     */
    public static void deliverResult(ViewAdvertiseWareHouse ViewAdvertiseWareHouse, AdvertiseRequester requester, long startTime, AdvertiseViewResult result) {
        ViewAdvertiseWareHouse.onRequestLoaded(requester, startTime, result);
    }

    public static void deliverError(ViewAdvertiseWareHouse ViewAdvertiseWareHouse, AdvertiseRequester requester, long startTime, AdvertiseError error) {
        ViewAdvertiseWareHouse.onRequestFailed(requester, startTime, error);
    }

    public static void processNextStatic(ViewAdvertiseWareHouse ViewAdvertiseWareHouse) {
        ViewAdvertiseWareHouse.processNextRequest();
    }

    /**
     * 广告请求成功。
     *
     * @param requester 当次请求
     * @param result    请求结果
     */
    public final void onRequestLoaded(AdvertiseRequester requester, long callStartTime, AdvertiseViewResult result) {
        // The slot is freed before any early return so later requests are not blocked by this one.
        runningCount--;
        // 全局销毁
        if (destroyed) {
            AdvertiseHelper.dispatchResult(result);
            return;
        }
        if (requester != null) {
            requester.completed = true;
            requester.succeeded = true;
        }
        // 当前请求已取消或没有回调
        if (requester == null || requester.isFinished() || requester.listener == null) {
            // 1.寻找队列后方是否有能处理相同广告类型结果的请求,有则分配且不加入缓存.
            AdvertiseRequester findRequest = null;
            // Scans the queue from the head: requesters without a listener are skipped, and the
            // first one owning any ad whose gdsId, adType and adSdkType all match the result wins.
            // For a queue [A with no listener, B with ads X and Y] and a result for Y, A is
            // skipped and B is chosen. The labeled breaks leave the inner loop on a match, and the
            // check below then ends the outer loop.
            for (AdvertiseRequester pendingRequester : pendingRequesters) {
                possibilityNextRequest:
                {
                    if (pendingRequester.listener == null) continue;
                    for (AdvertiseHelper.Advertise advertise : pendingRequester.advertises) {
                        sameAdvertise:
                        {
                            if (!advertise.gdsId.equals(result.adUnitId) || advertise.adType != result.adType || advertise.adSdkType != result.adSdkType) {
                                break sameAdvertise;
                            }
                            findRequest = pendingRequester;
                            break possibilityNextRequest;
                        }
                    }
                }

                if (findRequest != null) {
                    break;
                }
            }
            if (findRequest != null) {
                // Removing the match from the queue keeps processNextRequest from requesting it
                // again; it is marked completed and served this orphaned result directly.
                pendingRequesters.remove(findRequest);
                findRequest.completed = true;
                findRequest.succeeded = true;
                findRequest.listener.onAdLoad(result);
            }
            // 2.找不到,存入缓存
            else {
                // No pending requester can use the result, so it is kept for a later request that
                // hasCachedResult will match.
                cacheResult(result);
            }
        }
        // 加载完毕
        else {
            AdvertiseListener<AdvertiseViewResult> listener = requester.listener;
            listener.onAdLoad(result);
        }
        // Every completion schedules the next dispatch, which is what moves a queue blocked by the
        // concurrency limit forward.
        scheduleDispatch();
    }

    /**
     * 请求失败.
     *
     * @param requester 当次请求
     * @param error     请求错误
     */
    public final void onRequestFailed(AdvertiseRequester requester, long startTime, AdvertiseError error) {
        runningCount--;
        // 全局销毁
        if (destroyed) {
            // Errors after destroy are dropped without being reported or rescheduling dispatch.
            return;
        }
        if (requester != null) {
            requester.completed = true;
            requester.succeeded = false;
        }

        // 当前请求已取消或监听器为空
        if (requester == null || requester.isFinished() || requester.listener == null) {
            // The "position" extra, defaulting to an empty string, labels the error report sent
            // when no live listener can receive the error.
            String position = "";
            if (requester != null && requester.extras != null) {
                position = requester.extras.getString("position", "");
            }
            // 把异常往外报
            AnalyticsSa.reportAdError(error, position, false);
        } else { // 加载异常，直接返回结果。
            requester.listener.onAdError(error);
        }

        scheduleDispatch();
    }

    public final void scheduleDispatch() {
        final int delay = 100;
        postDispatchDelayed(delay);
    }

    public final void scheduleDispatchLater() {
        final int delay = 300;
        postDispatchDelayed(delay);
    }

    /**
     * Removing before posting means two quick calls leave a single pending run, timed by the later
     * call's delay.
     */
    public void postDispatchDelayed(int delay) {
        FrameConst.removeCallbacks(dispatchTask);
        FrameConst.postDelayed(dispatchTask, delay);
    }

    public AdvertiseError createUnsupportedError(AdvertiseHelper.Advertise advertise) {
        return new AdvertiseError(advertise.adSdkType, advertise.adType, "", advertise.gdsId, 9999, "not support", null);
    }

    public void destroy() {
        // Only sets the flag and empties the cache; requests already running still call back and
        // are routed through AdvertiseHelper.dispatchResult or dropped.
        destroyed = true;
        if (cache != null) {
            cache.clear();
        }
    }

    public void pause() {
        // Pausing only stops processNextRequest from popping; requests already running finish and
        // still call back.
        paused = true;
    }

    public void resume() {
        paused = false;
        // Dispatch runs made while paused returned without rescheduling, so resuming must restart
        // the loop.
        scheduleDispatch();
    }

    /**
     * 轮询获取请求
     */
    public final void processNextRequest() {
        // Returns without rescheduling; the queue stays idle until resume or another completion
        // posts dispatchTask.
        if (paused) return;

        AdvertiseRequester request = null;
        if (pendingRequesters.size() > 0) {
            request = pendingRequesters.pop();
        }

        if (request == null) return;

        // A cancelled requester is dropped and dispatch is rescheduled to reach the next one.
        if (request.isFinished()) {
            scheduleDispatch();
            return;
        }

        final long callStartTime = System.currentTimeMillis();
        // 是否缓存结果
        boolean hasCache = hasCachedResult(request.advertises);
        // 有缓存,返回缓存内容
        if (hasCache) {
            // The cached path answers without taking a concurrency slot, then moves on to the next
            // requester.
            request.completed = true;
            request.succeeded = true;
            AdvertiseListener<AdvertiseViewResult> listener = request.listener;
            if (listener != null) {
                listener.onAdLoad(getCachedResult(request));
            }

            scheduleDispatch();
        } else if (runningCount >= maxConcurrentRequests) {
            // Pushed back to the head with no reschedule; it is retried when a running request
            // completes and calls scheduleDispatch.
            pendingRequesters.push(request);
        } else {
            // The weak reference keeps a pending SDK callback from holding the warehouse and its
            // Activity alive; if it has been collected, a loaded result goes to
            // AdvertiseHelper.dispatchResult and an error is dropped.
            final WeakReference<ViewAdvertiseWareHouse> houseRef = new WeakReference<>(this);
            final AdvertiseRequester current = request;
            AdvertiseListener listener = new AdvertiseListener<AdvertiseViewResult>() {

                @Override
                public void onEvent(String event, Bundle extras) {
                    AnalyticsFactory.getInstance().onEvent(FrameConst.appContext, event, extras);
                }

                @Override
                public void onAdLoad(AdvertiseViewResult result) {
                    ViewAdvertiseWareHouse ad = houseRef.get();
                    if (ad != null) {
                        // If onRequestLoaded throws, the error is logged and reported, and the
                        // result is still handed to AdvertiseHelper.dispatchResult.
                        try {
                            ad.onRequestLoaded(current, callStartTime, result);
                        } catch (Throwable throwable) {
                            LogManager.logError(throwable);
                            AnalyticsSa.reportException(throwable);
                            AdvertiseHelper.dispatchResult(result);
                        }
                    } else {
                        AdvertiseHelper.dispatchResult(result);
                    }
                }

                @Override
                public void onAdLoaded(AdvertiseInfo info) {
                }

                @Override
                public void onAdError(AdvertiseError error) {
                    ViewAdvertiseWareHouse ad = houseRef.get();
                    if (ad != null) {
                        ad.onRequestFailed(current, callStartTime, error);
                    }
                }
            };

            if (requestHelper != null) {
                // The slot is counted only when a request is actually issued; with no helper the
                // popped requester is not re-queued.
                runningCount++;
                requestHelper.requestAdvertise(activity, request.advertises, request.extras, listener);
            }
        }
    }

    public void trimCache() {
        cache.clear();
    }

    public void clearPending() {
        if (pendingRequesters != null)
            pendingRequesters.clear();
    }

    public void releaseCache() {
        cache.clear();
    }

    public void cacheResult(AdvertiseViewResult result) {
        cache.put(result);
    }

    /**
     * True when any of the ads has a match by cache.find; a null list means no cached result.
     */
    public boolean hasCachedResult(List<AdvertiseHelper.Advertise> advertises) {
        if (advertises == null) return false;
        for (AdvertiseHelper.Advertise advertise : advertises) {
            AdvertiseViewResult result = cache.find(advertise);
            if (result != null) {
                return true;
            }
        }
        return false;
    }

    @WorkerThread
    public boolean containsCachedAd(List<AdvertiseHelper.Advertise> advertises) {
        if (advertises == null) return false;
        for (AdvertiseHelper.Advertise advertise : advertises) {
            if (cache.contains(advertise.gdsId)) {
                return true;
            }
        }
        return false;
    }

    public final AdvertiseViewResult getCachedResult(AdvertiseRequester requester) {
        if (requester == null) return null;
        List<AdvertiseHelper.Advertise> advertises = requester.advertises;
        return findCachedResult(advertises);
    }

    @Nullable
    public AdvertiseViewResult findCachedResult(List<AdvertiseHelper.Advertise> advertises) {
        // Tries the ads in list order and returns the first hit from cache.obtain by gdsId, or
        // null when none hits; for ads [X, Y] with only Y cached, X misses and Y's result is
        // returned.
        AdvertiseViewResult result = null;
        for (AdvertiseHelper.Advertise advertise : advertises) {
            result = cache.obtain(advertise.gdsId);
            if (result != null) {
                return result;
            }
        }
        return result;
    }

    public void cancelRequest(AdvertiseRequester requester) {
        if (requester != null) {
            // Marking it finished covers a requester that is already running: its callback then
            // sees isFinished and redirects the result instead of calling its listener.
            requester.markFinished();
            pendingRequesters.remove(requester);
        }
    }

    public AdvertiseRequester enqueueRequest(List<AdvertiseHelper.Advertise> advertises, Bundle extras, AdvertiseListener<AdvertiseViewResult> listener) {
        // Returns null when ads are disabled, so callers must handle a null requester.
        if (AdvertiseFactory.isAdDisabled()) {
            return null;
        }
        AdvertiseRequester request = new AdvertiseRequester(advertises, extras, listener);
        pendingRequesters.add(request);
        scheduleDispatchLater();
        return request;
    }

    public void setCacheEnabled(boolean enabled) {
        cache.setEnabled(enabled);
    }

    /**
     * Per-request state: the warehouse sets completed and succeeded when a result or error
     * arrives, while finished is set only through markFinished, which cancelRequest calls.
     */
    public static class AdvertiseRequester {
        public List<AdvertiseHelper.Advertise> advertises;
        // 额外数据
        public Bundle extras;
        // 回调
        public AdvertiseListener<AdvertiseViewResult> listener;
        // 是否完成
        public boolean completed;
        // 是否加载成功
        public boolean succeeded = false;

        public boolean finished;

        public AdvertiseRequester(List<AdvertiseHelper.Advertise> advertises, Bundle extras, AdvertiseListener<AdvertiseViewResult> listener) {
            this.advertises = advertises;
            this.extras = extras;
            this.listener = listener;
        }

        public boolean isFinished() {
            return finished;
        }

        public void markFinished() {
            finished = true;
        }
    }
}
