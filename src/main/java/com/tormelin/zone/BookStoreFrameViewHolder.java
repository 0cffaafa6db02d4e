/*
 * Base holder for one bookstore section that loads typed section data from a disk cache and from
 * the network, and hands it to subclasses through bindData. A cache read (loadFromCacheAsync) runs
 * on an IO thread and posts its result back to the view. A network request (requestData) goes
 * through HttpHelper with weakly held callbacks and ends in handleData. Both paths meet in
 * deliverData, which records the frame/data pair that isExpired checks, then binds at once or,
 * before markReady, parks the work in pendingAction until onLoadEnd. The flags requesting,
 * networkLoading and pendingRefresh keep a refresh from overlapping a cache read or a foreground
 * load.
 */
package com.tormelin.zone;

import android.content.ContentValues;
import android.util.Pair;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.changdulib.LogManager;
import com.tormelin.common.data.DataCacheUtil;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.inflate.AsyncRecyclerViewStubHolder;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.net.poxy.IDataReadyBack;
import com.tormelin.net.poxy.IRequestTimeBack;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.SuperByteNdData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.bookstore.ErrorPageViewHolder;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 首页列表中分区的显示视图
 *
 */
@SuppressWarnings("rawtypes")
public abstract class BookStoreFrameViewHolder<T extends SuperByteNdData> extends AsyncRecyclerViewStubHolder<BookStoreFrame> {

	public int topPadding;
	public BookStoreLayout.OnBookStoreListener listener;
	public int mode;

	public int getMode() {
		return mode;
	}

	/**
	 * Frame from the previous bindData2, compared by channelId to decide whether the view must be
	 * reset.
	 */
	public BookStoreFrame lastFrame;
	/**
	 * Frame whose data was last shown from cache or a foreground load; background requests reuse
	 * it, so they target that section rather than a newly bound frame.
	 */
	public BookStoreFrame currentFrame;
	/**
	 * True while a cache read from loadFromCacheAsync is in flight; it blocks a second read and
	 * makes refreshNow defer through pendingRefresh.
	 */
	public boolean requesting = false;
	/**
	 * Set only by a foreground, non-silent load that has a view, and cleared by the matching
	 * finishLoading; refreshIfNeeded and onLoadEnd skip refreshing while it is set.
	 */
	public boolean networkLoading = false;
	public boolean pendingRefresh = false;
	/**
	 * Delivery queued by deliverData before markReady; onLoadEnd takes it and clears it.
	 */
	public Runnable pendingAction = null;

	/**
	 * Frame and data of the last non-background delivery; isExpired checks the bound frame's
	 * channel and the data's expiry against it.
	 */
	public Pair<BookStoreFrame, T> cachedData;

	public interface OnStoreListener<T> {
		void onStart();
		void onEnd();
		void onDataLoaded(T data);
	}

	/**
	 * Relays load events to the layout listener; onDataLoaded also runs with error data after a
	 * failed foreground request.
	 */
	public OnStoreListener<SuperByteNdData> storeListener = new OnStoreListener<SuperByteNdData>() {

		@Override
		public void onStart() {
			if (listener != null) {
				listener.onDataLoadStart(BookStoreFrameViewHolder.this);
			}
		}

		@Override
		public void onEnd() {
			if (listener != null) {
				listener.onLoadEnd(BookStoreFrameViewHolder.this);
			}
		}

		@Override
		public void onDataLoaded(SuperByteNdData data) {
			boolean hasBar = hasTopBar();
			// Top padding is dropped when the section draws its own top bar. A load that a resume
			// started may end before the page's view is inflated.
			if (getView2() != null) {
				getView2().setPadding(0, hasBar ? 0 : topPadding, 0, 0);
			}
			if (listener != null) {
				listener.onDataLoaded(BookStoreFrameViewHolder.this);
			}
		}
	};

	public BookStoreFrameViewHolder() {
		super(0);
	}

	public boolean hasTopBar() {
		return  false;
	}

	@Override
	public void bindData2(View view, BookStoreFrame frame) {
		// A null lastFrame or a different channelId means a new section is bound here, so the
		// subclass clears the old content first.
		if (this.lastFrame == null || this.lastFrame.channel.channelId != frame.channel.channelId) {
			resetView();
		}
		if (frame.forceRefresh) {
			refreshNow();
		}

		this.lastFrame = frame;
	}

	/**
	 * 发起刷新
	 */
	public void refreshNow() {
		// 正在加载中
		if (requesting) {
			pendingRefresh = true;
		} else {
			checkAndRefresh();
		}
	}

	/**
	 * 未在加载且数据已过期时刷新
	 */
	public void refreshIfNeeded() {
		// Skips while a foreground network load is running, so no refresh is triggered on top of
		// it.
		if (isNetworkLoading()) {
			return;
		}
		if (!isExpired()) {
			return;
		}

		refreshNow();
	}

	public void markReady() {
		// loaded is inherited; once it is true, deliverData binds immediately instead of queueing
		// into pendingAction.
		this.loaded = true;
	}

	/**
	 * 数据是否过期
	 * @return
	 */
	public final boolean isExpired() {
		BookStoreFrame frame = getData2();
		// A forced refresh counts as expired even when the cached pair is still valid.
		if (frame != null && frame.forceRefresh) {
			return true;
		}
		// Nothing is bound yet, so there is nothing to refresh.
		if (frame == null) {
			return false;
		}

		Pair<BookStoreFrame, T> pair = cachedData;
		if (pair == null) {
			return true;
		}
		BookStoreFrame cachedFrame = pair.first;
		if (cachedFrame == null) {
			return true;
		}
		// Cached data that belongs to another channel cannot stand for this frame.
		if (cachedFrame.channel.channelId != frame.channel.channelId) {
			return true;
		}
		T data = pair.second;
		if (data == null) {
			return true;
		}
		long cacheExpireTime = data.cacheExpireTime;
		// Zero or negative means no expiry; for example, an expiry of 1,060,000 ms counts as
		// expired once the clock passes 1,060,000.
		return cacheExpireTime > 0 && cacheExpireTime < System.currentTimeMillis();
	}

	/**
	 * 需要重新加载
	 * @return
	 */
	public boolean needsRefresh() {
		return false;
	}

	public final void showCachedData(T data) {
		currentFrame = getData2();
		requesting = false;

		// Passes fromCache=false, so the cache read is recorded in cachedData, and onDataDelivered
		// also calls loadDataSafely(false) after binding.
		deliverData(data, false);

		if (storeListener != null) {
			storeListener.onDataLoaded(data);
		}

		// A refresh asked for while the read was running is carried out only now, when isExpired
		// can see the new cachedData.
		if (pendingRefresh) {
			pendingRefresh = false;
			checkAndRefresh();
		}
	}

	public final void deliverData(final T data, final boolean fromCache) {
		if (!fromCache) {
			// Background results are not recorded, so they never change what isExpired compares
			// against.
			cachedData = new Pair<>(getData2(), data);
		}

		if (loaded) {
			onDataDelivered(data, fromCache);
		} else {
			// Only the latest undelivered result is kept; an earlier queued one is replaced.
			pendingAction = new Runnable() {
				@Override
				public void run() {
					onDataDelivered(data, fromCache);
				}
			};
		}
	}

	public void postToFrame(Runnable action) {
		FrameConst.post(getView2(), action);
	}

	public final void onDataDelivered(T data, boolean fromCache) {
		bindData(data, fromCache);
		if (!fromCache) {
			// Only a non-cache delivery is followed by loadData(false); a cache-only delivery
			// stops after binding.
			loadDataSafely(false);
		}
	}

	public abstract void bindData(T data, boolean fromCache);

	public void setTopPadding(int topPadding) {
		this.topPadding = topPadding;
	}

	public void setListener(BookStoreLayout.OnBookStoreListener listener) {
		this.listener = listener;
	}

	public void onLoadStateChanged(boolean refreshing) {
	}

	@Override
	public void onLoadEnd() {
		// The queue is cleared before the branch is chosen, so a queued delivery is dropped when
		// the expired branch refreshes instead.
		Runnable action = pendingAction;
		pendingAction = null;
		if (!isNetworkLoading() && isExpired()) {
			refreshNow();
		} else if (action != null) {
			action.run();
		} else {
			// With nothing queued, the subclass loads with forcePull set to true.
			loadDataSafely(true);
		}
	}

	public void showLoading() {
		onLoadStateChanged(true);
	}

	public final void markLoadingStart(boolean silent, boolean background) {
		// Without a view, or for a silent or background load, no loading state is shown and
		// networkLoading stays false.
		if (getView2() == null) {
			return;
		}
		if (silent) {
			return;
		}
		if (background) {
			return;
		}
		networkLoading = true;
		storeListener.onStart();
	}

	public boolean isNetworkLoading() {
		return networkLoading;
	}

	public final void loadDataSafely(final boolean forcePull) {
		try {
			loadData(forcePull);
		} catch (Exception e) {
			LogManager.logError(e);
			AnalyticsSa.reportException(e);
		}
	}

	public abstract void loadData(boolean forcePull);

	@Override
	@CallSuper
	public void initView(@NonNull View view) {
	}

	public HttpHelper httpHelper = HttpHelperFactory.create(HttpHelper.Companion);

	/**
	 * 请求分区数据
	 *
	 * @param tag        协议号
	 * @param forcePull  是否强制从网络获取
	 * @param silent     为true时不改变加载状态
	 * @param background 为true时使用上次加载的分区且不使用缓存路径
	 * @param dataClazz  数据Class
	 */
	public void requestData(int tag, boolean forcePull, final boolean silent, final boolean background , Class<T> dataClazz) {
		// Background requests reuse currentFrame when it is set; otherwise the bound frame is
		// used.
		BookStoreFrame frame = !background || currentFrame == null ? getData2() : currentFrame;
		ContentValues values = buildRequestValues(frame);

		markLoadingStart(silent, background);

		NetWriter netWriter =  new NetWriter();
		netWriter.append(values);
		netWriter.append(frame.channel.extData);
		appendRequestHeaders(netWriter, background);

		// The path is built from the tag plus schemeId, channelId, languageId and uid.
		String path = background ? null : buildCachePath(tag, values, dataClazz);

		// Callbacks hold the holder weakly, so a reply that arrives after the holder is collected
		// does nothing.
		WeakReference<BookStoreFrameViewHolder<T>> weakThis = new WeakReference<>(this);
		HttpHelper.Builder<T> builder = httpHelper.newBuilder();
		if (dataClazz != null) {
			builder.setDataClass(dataClazz);
		}
		builder.setTag(tag);
		builder.setUrlBuilder(netWriter)
				.setFilePath(path)
				.setForcePull(forcePull)
				.setDataReadyBack(new IDataReadyBack<T>() {
					@Override
					public void onDataReady(@Nullable T data, @Nullable String dataSource) {
						BookStoreFrameViewHolder<T> thisViewHolder = weakThis.get();
						if (thisViewHolder == null) {
							return;
						}
						// dataSource is used as the cache file path whose modification time sets
						// the expiry.
						thisViewHolder.updateCacheExpiry(dataSource, data);
					}
				})
				.setTimeBack(new IRequestTimeBack() {
					@Override
					public void onRequestTime(long time) {
					}

					@Override
					public void onRequestSuccessTime(long time) {
						// Timing is reported under the frame chosen when the request started, not
						// the frame bound when the reply arrives.
						AnalyticsSa.trackRequestTime(frame.getTrackName(),time,frame.channel.channelId);
					}
				})
				.setCallback(new HttpCallback<T>() {
					@Override
					public void onPulled(@Nullable T data) {
						BookStoreFrameViewHolder<T> thisViewHolder = weakThis.get();
						if (thisViewHolder == null) {
							return;
						}
						thisViewHolder.handleData(data, silent, background);
					}

					@Override
					public void onError(int code, @Nullable Throwable throwable) {
						BookStoreFrameViewHolder<T> thisViewHolder = weakThis.get();
						if (thisViewHolder == null) {
							return;
						}
						// Only foreground failures replace the section with error data; every
						// failure still calls onLoadError and finishLoading.
						if (!background) {
							thisViewHolder.storeListener.onDataLoaded(ErrorPageViewHolder.ERROR_DATA);
						}
						thisViewHolder.onLoadError(background);
						thisViewHolder.finishLoading(silent, background);
					}
				}).get();
	}

	public final void handleData(T data, boolean silent, boolean background) {
		BookStoreFrame frame = getData2();
		if (!background) {
			this.currentFrame = frame;
			// Clearing forceRefresh lets isExpired fall back to the cached pair after this load.
			frame.forceRefresh = false;
		}
		finishLoading(silent, background);
		// background doubles as fromCache, so background results are bound but neither cached nor
		// followed by loadData.
		deliverData(data, background);
		if (!background) {
			storeListener.onDataLoaded(data);
		}
	}

	public abstract void onLoadError(boolean background);
	public void finishLoading(boolean silent, boolean background) {
		// Mirrors the silent and background checks in markLoadingStart, so only loads that
		// announced a start announce an end.
		if (silent) {
			return;
		}
		if (background) {
			return;
		}
		networkLoading = false;
		if (listener != null) {
			listener.onLoadEnd(this);
		}
	}

	/**
	 * 刷新分区
	 */
	public final void checkAndRefresh() {
		// 1. 没过期，不刷新; 2.过期，刷新
		if (!isExpired()) {
			return;
		}
		BookStoreFrame frame = getData2();
		// Passes true only for a forced refresh and false for plain expiry.
		onLoadStateChanged(frame != null && frame.forceRefresh);
	}

	public void updateCacheExpiry(String path, T data) {
		if (data == null) {
			return;
		}
		// Only results with resultState 10000 get an expiry; others keep whatever cacheExpireTime
		// they carry.
		if (data.resultState != 10000) {
			return;
		}

		// Starting at 0 leaves no expiry when the file is missing or nextUpdateTimeSpan is not
		// positive.
		data.cacheExpireTime = 0;

		if (path != null) {
			File file = new File(path);
			if (file.exists()) {
				long lastModified = file.lastModified();
				if (data.nextUpdateTimeSpan > 0) {
					// nextUpdateTimeSpan is in seconds: a file modified at 1,000,000 ms with a
					// span of 60 expires at 1,060,000 ms.
					data.cacheExpireTime = lastModified + data.nextUpdateTimeSpan * 1000L;
				}
			}
		}
	}

	/**
	 * 从缓存加载数据
	 * @param tag
	 * @param dataClazz
	 */
	@SuppressWarnings("unchecked")
	public void loadFromCacheAsync(final int tag, final Class<T> dataClazz) {
		// Only one cache read runs at a time; a call made during a read is ignored.
		if (requesting) {
			return;
		}

		requesting = true;
		final WeakReference<BookStoreFrameViewHolder<T>> weakThis = new WeakReference<>(this);
		// The frame is captured on the calling thread, so the IO task builds the path for the
		// section bound at call time.
		final BookStoreFrame frame = getData2();

		KotlinUtils.INSTANCE.runOnIo(null, new Runnable() {
			@Override
			public void run() {
				ContentValues values = buildRequestValues(frame);
				final String path = buildCachePath(tag, values, dataClazz);

				// 同步读取缓存数据
				SuperByteNdData temp = HttpCacheHelper.INSTANCE.<SuperByteNdData>newBuilder().setDataClass(dataClazz)
						.setSynchronous(true)
						.setCacheKey(path)
						.getCacheData();

				final T data = (T) temp;
				// Runs on the IO thread before posting, so showCachedData sees the expiry already
				// set.
				updateCacheExpiry(path, data);
				BookStoreFrameViewHolder<T> holder = weakThis.get();
				// If the holder was collected, null is passed as the view, and the posted task
				// then returns on its own weak check.
				FrameConst.post(holder == null ? null : holder.getView2(), new Runnable() {
					@Override
					public void run() {
						BookStoreFrameViewHolder<T> viewHolder = weakThis.get();
						if (viewHolder == null) {
							return;
						}
						viewHolder.showCachedData(data);
					}
				});
			}
		});
	}

	public abstract void resetView();

	/**
	 * Only schemeId and channelId identify the request; frame.channel must be non-null.
	 */
	public static ContentValues buildRequestValues(BookStoreFrame frame) {
		ProtocolData.ChannelDto channel = frame.channel;

		ContentValues values = new ContentValues();
		values.put("schemeId", frame.schemeId);
		values.put("channelId", channel.channelId);
		return values;
	}

	public void appendRequestHeaders(NetWriter netWriter, boolean background) {
	}

	public static String buildCachePath(int tag, ContentValues values, Class dataClazz) {
		// Works on a copy, so the caller's values gain no languageId or uid; uid is 0 without a
		// session, so cache paths differ per language and per user.
		ContentValues contentValues = new ContentValues(values);
		contentValues.put("languageId", ApplicationInit.languageId);
		UserSessionInfo sessionInfo = SessionManage.sessionInfo;
		contentValues.put("uid", sessionInfo == null ? 0L : sessionInfo.getUid());
		return DataCacheUtil.getNdDataPath(tag, null, contentValues, dataClazz);
	}
}
