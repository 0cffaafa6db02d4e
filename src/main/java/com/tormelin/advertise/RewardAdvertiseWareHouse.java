/*
 * Queues reward-ad requests in a shared singleton and loads them one at a time, guarded by the
 * loading flag. enqueueAdvertises and pushRequest add requests, and a delayed loadRunnable calls
 * loadNext. loadNext pops the head, serves it from the cache if it can, and otherwise marks it
 * current, arms a timeout on the main looper and asks AdvertiseFactory for the ad. Outcomes go
 * through onLoadSuccess or dispatchError, which clear loading and currentAdvertise. Errors and
 * results cached for want of a listener reschedule loadNext after 100 ms. pickBestCachedAd later
 * takes the highest-valued cached result out.
 */
package com.tormelin.advertise;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tormelin.advertise.AdvertiseHelper.Advertise;
import com.tormelin.advertise.RewardAdvertiseHelper.AdvertiseRequest;
import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.TestConfig;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ApiConstant;
import com.tormelin.common.ToastHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.window.CommonMessagePopupWindow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 激励广告仓库
 */
public class RewardAdvertiseWareHouse {
	public static final boolean DEBUG = false;

	/**
	 * Notified in loadNext just before each factory request and after each onAdLoad, both times
	 * with that request's bundle.
	 */
	public interface PreloadAdvertiseListener {
		void onPreloadRequest(Advertise advertise, Bundle bundle);

		void onPreloadLoaded(AdvertiseRewardResult result, Bundle bundle);
	}

	/**
	 * 排队等待加载的广告
	 */
	public LinkedList<AdvertiseRequest> requestQueue = new LinkedList<RewardAdvertiseHelper.AdvertiseRequest>();

	/**
	 * 是否正在加载
	 */
	public boolean loading = false;

	/**
	 * 当前加载中的广告
	 */
	public Advertise currentAdvertise;

	/**
	 * Receives results and errors; while null, successes are cached and errors are reported to
	 * analytics instead.
	 */
	public AdvertiseListener<AdvertiseRewardResult> listener;

	/**
	 * Context for requests; when null, loadNext uses the app context and starts
	 * AdvertiseRewardLoadActivity.
	 */
	public Activity activity;

	public AdvertiseCache<AdvertiseRewardResult> cache = new AdvertiseCache<AdvertiseRewardResult>();

	public PreloadAdvertiseListener preloadListener;

	public static RewardAdvertiseWareHouse instance = new RewardAdvertiseWareHouse();

	public static RewardAdvertiseWareHouse getInstance() {
		return instance;
	}

	/**
	 * Posted on mainHandler for loadTimeoutSeconds when a request starts, and removed at the start
	 * of every loadNext.
	 */
	public final Runnable timeoutRunnable = new Runnable() {

		@Override
		public void run() {
			onRequestTimeout();
		}
	};

	/**
	 * Posted through FrameConst by scheduleRetry and scheduleLoad; each removes any pending copy
	 * first, so repeated calls collapse into one loadNext.
	 */
	public final Runnable loadRunnable = new Runnable() {

		@Override
		public void run() {
			loadNext();
		}
	};

	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Drops queued requests whose id equals any entry of adIds, skipping null requests and ids.
	 * The return value is the cache's removeAll result, so queued removals are not counted in it.
	 */
	public int removeCachedAdvertises(String[] adIds){
		Iterator<AdvertiseRequest> iterator = requestQueue.iterator();
		while (iterator.hasNext()) {
			AdvertiseRequest request = iterator.next();
			Advertise addr = request == null ? null : request.advertise;
			String gdsId = addr == null ? null : addr.gdsId;
			if (gdsId == null)
				continue;

			boolean match = false;
			for (String id : adIds) {
				if (id != null && id.equals(gdsId)) {
					match = true;
					break;
				}
			}

			if (match) {
				iterator.remove();
			}
		}

		return cache.removeAll(adIds);
	}

	public AdvertiseError createTimeoutError(Advertise advertise) {
		// The message reports the configured limit, e.g. a limit of 30 gives "request time out
		// exceed 30s".
		return new AdvertiseError(advertise.adSdkType, advertise.adType, "",
				advertise.gdsId, 9998,
				"request time out exceed " + AdvertiseConst.loadTimeoutSeconds + "s", null);
	}

	public AdvertiseError createUnsupportedError(Advertise advertise) {
		return new AdvertiseError(advertise.adSdkType, advertise.adType, "",
				advertise.gdsId, 9999, "not support",
				null);
	}

	public static AdvertiseError createMemoryError(Advertise advertise) {
		return new AdvertiseError(advertise.adSdkType, advertise.adType, "",
				advertise.gdsId, 9995,
				"not enough memory to load ad ", null);
	}

	/**
	 * The 100 ms delay follows an outcome; scheduleLoad's 300 ms follows an enqueue.
	 */
	public void scheduleRetry() {
		FrameConst.removeCallbacks(loadRunnable);
		FrameConst.postDelayed(loadRunnable, 100);
	}

	public void scheduleLoad() {
		FrameConst.removeCallbacks(loadRunnable);
		FrameConst.postDelayed(loadRunnable, 300);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public final void onRequestTimeout() {
		// Null means the load already ended through a result or an error, so a late timer does
		// nothing.
		if (this.currentAdvertise == null) {
			return;
		}

		AdvertiseError error = createTimeoutError(currentAdvertise);

		// This clears loading, so the retry below can start the next request; the SDK's own late
		// error is dropped by the callback's elapsed-time check.
		dispatchError(error);

		scheduleRetry();
	}

	/**
	 * Unlike the other queue walkers, this one dereferences advertise and gdsId directly, so every
	 * queued request must have both set.
	 */
	public void removeRequests(String adId) {
		Iterator<AdvertiseRequest> it = requestQueue.iterator();

		while (it.hasNext()) {
			AdvertiseRequest request = it.next();
			Advertise adddress = request.advertise;

			if (adddress.gdsId.equals(adId)) {
				it.remove();
			}
		}
	}

	public void setPreloadListener(PreloadAdvertiseListener preloadListener) {
		this.preloadListener = preloadListener;
	}

	/**
	 * Walking backwards and adding each ad at the head keeps the list's order in front of older
	 * requests. For example, [A, B, C] with queue [X] gives [A, B, C, X]. Unsupported ads, the ad
	 * now loading and ids already queued are skipped, so the existing entry keeps its place and
	 * bundle. scheduleLoad runs for any non-empty list, even if every ad was skipped.
	 */
	public void enqueueAdvertises(List<Advertise> advertises, Bundle bundle) {

		if (advertises == null || advertises.size() == 0) {
			return;
		}

		// 倒着循环并插入队首，保持列表原有顺序；如有重复的使用队列中已有的
		for (int i = advertises.size() - 1; i >= 0; i--) {
			Advertise a = advertises.get(i);
			if (!a.isSupported()) {
				continue;
			}

			// 如果是当前正在加载
			if (currentAdvertise != null
					&& currentAdvertise.gdsId.equals(a.gdsId)) {
				continue;
			}

			// 如果队列中存在同id的广告
			boolean containsId = false;
			for (AdvertiseRequest ar : requestQueue) {
				Advertise temp = ar.advertise;
				if (temp == null || StringUtil.isEmpty(temp.gdsId)) {
					continue;
				}
				if (temp.gdsId.equals(a.gdsId)) {
					containsId = true;
					break;
				}
			}

			if (containsId) {
				continue;
			}

			AdvertiseRequest request = new AdvertiseRequest();
			request.advertise = a;
			request.bundle = bundle;

			requestQueue.addFirst(request);
		}

		scheduleLoad();
	}

	/**
	 * Clears only when the same instance is passed, so a stale owner cannot remove a newer
	 * listener.
	 */
	public void clearAdvertiseListener(AdvertiseListener<AdvertiseRewardResult> listener) {
		if (this.listener == listener) {
			this.listener = null;
		}
	}

	public List<String> getCachedIds() {
		return cache.getCachedIds();
	}

	/**
	 * Keeps only requests whose id is in adIds and removes those with no advertise or an empty id.
	 * A null list leaves the queue alone, while an empty list clears it.
	 */
	public void retainRequests(List<String> adIds) {
		if (adIds == null) {
			return;
		}

		Iterator<AdvertiseRequest> it = requestQueue.iterator();

		while (it.hasNext()) {
			AdvertiseRequest request = it.next();
			Advertise adddress = request.advertise;

			String adId = (adddress == null || StringUtil.isEmpty(adddress.gdsId)) ? null
					: adddress.gdsId;
			if (adId == null || !adIds.contains(adId)) {
				it.remove();
			}
		}
	}

	/**
	 * 当前是否正在加载指定广告
	 */
	public boolean isLoading(String adId) {
		return currentAdvertise != null && currentAdvertise.gdsId.equals(adId);
	}

	public void setListener(AdvertiseListener<AdvertiseRewardResult> listener) {
		this.listener = listener;
	}

	public AdvertiseListener<AdvertiseRewardResult> getListener() {
		return listener;
	}

	public void clearCache() {
		cache.clear();
	}

	public void trimCache() {
		cache.trim();
	}

	/**
	 * Storing a result also schedules the next queued load 100 ms later.
	 */
	public void cacheResult(AdvertiseRewardResult result) {
		cache.put(result);
		scheduleRetry();
	}

	/**
	 * Takes the cached result of each listed ad in list order and starts from the first. A
	 * candidate replaces the current pick whenever AdvertiseValueCompare.compare(pick, candidate)
	 * is negative, so ties keep the earlier ad. Only the winner is removed from the cache, and the
	 * method returns null if none was cached. When the test flag is on, a popup lists each
	 * candidate's id, type and "valueMicrosSa" revenue, or "0" if revenueMap is null.
	 */
	public AdvertiseRewardResult pickBestCachedAd(Context context,
			List<Advertise> advertise, Bundle bundle) {
		List<AdvertiseRewardResult> list = new ArrayList<AdvertiseRewardResult>();
		// 读取所有缓存数据
		for (Advertise ad : advertise) {
			AdvertiseRewardResult result = cache.find(ad);
			if (result != null) {
				list.add(result);
			}
		}

		AdvertiseRewardResult reward = null;

		int cacheNum = list.size();
		if (cacheNum >= 1) {

			reward = list.get(0);

			boolean showInfo = TestConfig.getInstance().isAdCacheInfoEnabled();
			StringBuilder stringBuilder = showInfo ? new StringBuilder() : null;

			if (showInfo) {
				stringBuilder.append("\u53ef\u7528\u7f13\u5b58\u5e7f\u544a\u6570\u91cf\uff1a");
				stringBuilder.append(cacheNum);
				stringBuilder.append("\n---id:");
				stringBuilder.append(reward.adUnitId);
				stringBuilder.append(",adType:");
				stringBuilder.append(reward.adType);
				stringBuilder.append(",value:");
				stringBuilder
						.append(reward.revenueMap == null ? "0" : reward.revenueMap
								.get("valueMicrosSa"));

			}
			if (cacheNum > 1) {
				for (int i = 1; i < cacheNum; ++i) {
					AdvertiseRewardResult tempReward = list.get(i);
					if (showInfo) {
						stringBuilder.append("\n---id:");
						stringBuilder.append(tempReward.adUnitId);
						stringBuilder.append(",adType:");
						stringBuilder.append(tempReward.adType);
						stringBuilder.append(",value:");
						stringBuilder.append(tempReward.revenueMap == null ? "0"
								: tempReward.revenueMap.get("valueMicrosSa"));

					}

					if (AdvertiseValueCompare.compare(reward, tempReward) < 0) {
						reward = tempReward;
					}
				}
			}
			if (showInfo) {
				stringBuilder.append("\n\u6700\u7ec8\u64ad\u653e\u5e7f\u544aId\uff1a");
				stringBuilder.append(reward.adUnitId);

				new CommonMessagePopupWindow(context, "\u63d0\u793a\u4fe1\u606f",
						stringBuilder.toString(), true).show();
			}
		}

		if (reward != null) {
			cache.remove(reward);
		}

		return reward;
	}

	public void loadNext() {
		// 正在加载中
		if (loading) {
			return;
		}

		if (Utils.isAppBackground()) {
			return;
		}

		if (RewardAdvertiseHelper.isRewardAdPlayingUtilReward) {
			return;
		}

		// 取消和当前请求有关的回调
		mainHandler.removeCallbacks(timeoutRunnable);

		AdvertiseRequest request = null;

		if (requestQueue.size() > 0) {
			request = requestQueue.pop();
		}

		if (request == null) {
			loading = false;
			return;
		}

		final Advertise advertise = request.advertise;
		final Bundle bundle = request.bundle;

		// 存在缓存
		AdvertiseRewardResult result = cache.obtain(advertise.gdsId);
		// A cache hit skips the loading flag and the timeout. The queue only moves on here if no
		// listener is set, because cacheResult then reschedules.
		if (result != null) {
			dispatchResult(result);
			return;
		}

		// Set before the request, because the callback compares currentAdvertise with its own
		// advertise to spot late results.
		loading = true;
		currentAdvertise = advertise;

		// we should timeout this request
		mainHandler.postDelayed(timeoutRunnable,
				AdvertiseConst.loadTimeoutSeconds * 1000L);

		final long callStartTime = System.currentTimeMillis();

		AdvertiseListener<AdvertiseRewardResult> callback = new AdvertiseListener<AdvertiseRewardResult>() {

			@Override
			public void onAdError(AdvertiseError e) {
				// Only errors are filtered by elapsed time. A success that arrives after the
				// timeout is still kept, and is cached when another load is in flight.
				boolean loadTimeout = System.currentTimeMillis()
						- callStartTime >= AdvertiseConst.loadTimeoutSeconds * 1000L;
				// With a 30 s limit, an error 31 s after the call is dropped, while one at 29 s is
				// dispatched and retried.
				if (loadTimeout) {
					// 超时看门狗已经处理过该请求，忽略这个失败回调
					String gdsId = advertise.gdsId;
					return;
				}

				dispatchError(e);
				scheduleRetry();
			}

			@Override
			public void onAdLoaded(AdvertiseInfo info) {

			}

			@Override
			public void onEvent(String id, Bundle bundle) {
				if (RewardAdvertiseWareHouse.this.listener != null) {
					RewardAdvertiseWareHouse.this.listener.onEvent(id, bundle);
				} else {
					AnalyticsFactory.getInstance().onEvent(FrameConst.appContext, id, bundle);
				}
			}

			@Override
			public void onAdLoad(AdvertiseRewardResult result) {
				// A null currentAdvertise, meaning the timeout already fired, still dispatches the
				// result; only a different current ad sends it to the cache.
				if (currentAdvertise != null && currentAdvertise != advertise) {
					cache.put(result);
				} else {
					dispatchResult(result);
				}

				if (preloadListener != null) {
					preloadListener.onPreloadLoaded(result, bundle);
				}
			}
		};

		Context context = this.activity;
		if (context == null) {
			context = FrameConst.appContext;
			AdvertiseRewardLoadActivity
					.start(context);
		}

		RequestWrapper.INSTANCE.wrap(advertise.maxKeyWord,
				bundle);

		if (preloadListener != null) {
			preloadListener.onPreloadRequest(advertise, bundle);
		}

		// A false return means the factory would not take the request; the unsupported error
		// clears loading and the retry moves to the next request.
		boolean requestResult = AdvertiseFactory.getInstance().requestAdvertise(context,
				advertise.adSdkType, advertise.adType, advertise.gdsId, bundle,
				callback);

		if (!requestResult) {
			AdvertiseError error = createUnsupportedError(advertise);

			dispatchError(error);

			scheduleRetry();
		}
	}

	/**
	 * State is cleared before the listener runs. With a listener nothing is rescheduled here;
	 * without one, cacheResult reschedules.
	 */
	public final void onLoadSuccess(AdvertiseRewardResult result) {
		if (TestConfig.getInstance().isAdToastEnabled()) {
			String msg = "\u6fc0\u52b1\u5e7f\u544a\u52a0\u8f7d\u6210\u529f  " + result.adUnitId;
			ApiConstant.writeLog(FrameConst.appContext, msg);
			ToastHelper.showToast(msg);
		}
		loading = false;
		currentAdvertise = null;

		if (listener != null) {
			listener.onAdLoad(result);
		} else {
			cacheResult(result);
		}
	}

	/**
	 * Without a listener the error goes to analytics, tagged "rewardAdLoad" for REWARDED_VIDEO and
	 * "interstitialAdLoad" for any other type.
	 */
	public final void dispatchError(AdvertiseError error) {
		if (TestConfig.getInstance().isAdToastEnabled()) {
			String msg = "\u6fc0\u52b1\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25\uff1a  " + error.toString();
			ToastHelper.showToast(msg);
			ApiConstant.writeLog(FrameConst.appContext, msg);
		}
		loading = false;
		currentAdvertise = null;

		if (listener != null) {
			listener.onAdError(error);
		} else {
			AnalyticsSa.reportAdError(
					error,
					error.adType == AdType.REWARDED_VIDEO ? "rewardAdLoad"
							: "interstitialAdLoad", false);
		}
	}

	/**
	 * A throw from the listener happens after loading was cleared. It is logged and reported, and
	 * the result is handed to AdvertiseHelper.dispatchResult so it is not lost.
	 */
	public final void dispatchResult(final AdvertiseRewardResult result) {
		try {
			onLoadSuccess(result);
		} catch (Throwable e) {
			LogManager.logError(e);
			AnalyticsSa.reportException(e);

			AdvertiseHelper.dispatchResult(result);
		}
	}

	/**
	 * Rejects requests without an advertise or id, removes same-id and invalid entries, then
	 * pushes to the head so it is popped next. It does not schedule a load itself.
	 */
	public void pushRequest(AdvertiseRequest request) {
		if (request == null) {
			return;
		}

		Advertise addr = request.advertise;
		String gdsId = addr == null ? null : addr.gdsId;

		if (addr == null || StringUtil.isEmpty(gdsId)) {
			return;
		}

		// 先移除队列中同id的广告及无效的请求
		Iterator<AdvertiseRequest> it = this.requestQueue.iterator();

		while (it.hasNext()) {
			AdvertiseRequest temp = it.next();
			Advertise tAdd = temp.advertise;
			String tGds = tAdd == null ? null : tAdd.gdsId;

			if (tAdd == null || StringUtil.isEmpty(tGds) || tGds.equals(gdsId)) {
				it.remove();
			}
		}

		this.requestQueue.push(request);
	}
}
