/*
 * Loads bookshelf native ads one after another through the advertise warehouse that the hosting
 * context supplies. Each delivered ad is stored in the shelf model and the presenter is told.
 * loadAds enqueues one request, and its listener reaches back through a weak reference into
 * handleAdResult. While the activity is alive, handleAdResult keeps the result and starts the next
 * request with the count lowered by one. Results that cannot be kept go to
 * AdvertiseHelper.dispatchResult instead.
 */
package com.tormelin.bookshelf;

import android.app.Activity;
import android.os.Bundle;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.advertise.AdvertiseListener;
import com.tormelin.advertise.AdvertiseResult;
import com.tormelin.advertise.AdvertiseViewResult;
import com.tormelin.advertise.view.ViewAdvertiseWareHouse;
import com.tormelin.advertise.view.ViewAdvertiseWarehouseProvider;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.bookshelf.mvp.BookShelfModel;
import com.tormelin.bookshelf.mvp.BookShelfPresenter;
import com.tormelin.bookshelf.mvp.BookShelfViewer;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 书架广告加载器
 **/
class BookShelfAdLoader {

    /**
     * Holds only the most recently enqueued request. Each loadAds call replaces it, and
     * cancelRequest withdraws and clears it.
     */
    public ViewAdvertiseWareHouse.AdvertiseRequester requester;
    public ViewAdvertiseWareHouse wareHouse;
    public BookShelfPresenter presenter;
    public BookShelfModel model;
    public BookShelfViewer viewer;

    public BookShelfAdLoader(BookShelfPresenter presenter, BookShelfModel model, BookShelfViewer viewer) {
        // The warehouse exists only when the viewer's context provides one. Otherwise it stays
        // null, and loadAds returns at once.
        if (viewer.getContext() instanceof ViewAdvertiseWarehouseProvider) {
            this.wareHouse = ((ViewAdvertiseWarehouseProvider) viewer.getContext()).getWareHouse();
        }
        this.presenter = presenter;
        this.model = model;
        this.viewer = viewer;
    }

    public void cancelRequest() {
        if (requester != null) {
            if (wareHouse != null)
                wareHouse.cancelRequest(requester);
            requester = null;
        }
    }

    /**
     * maxRetryCount is the count the finished request was made with. For example, a chain started
     * with 3 issues requests with 3, 2 and 1; the follow-up call with 0 stops in loadAds, so at
     * most three ads are added.
     */
    public final void handleAdResult(List<AdvertiseHelper.Advertise> shelfAdData, AdvertiseResult result, int maxRetryCount, int adPositionId) {
        if (viewer != null && viewer.getContext() != null) {
            Activity activity = AndroidCompatUtils.getActivity(viewer.getContext());
            // Any of these cases falls through to dispatchResult, so the result never reaches the
            // model: a missing viewer or context, a finishing or destroyed activity, or a result
            // of another type.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                if (result instanceof AdvertiseViewResult) {
                    model.addAdResult((AdvertiseViewResult) result);
                    presenter.notifyAdLoaded();
                    loadAds(shelfAdData, maxRetryCount - 1, adPositionId);
                    return;
                }
            }
        }
        AdvertiseHelper.dispatchResult(result);
    }

    /**
     * 开始加载广告
     * @param shelfAdData  广告加载数据
     * @param maxRetryCount  最多加载次数
     * @param adPositionId  广告位id
     * */
    public void loadAds(List<AdvertiseHelper.Advertise> shelfAdData, int maxRetryCount, int adPositionId) {
        if (wareHouse == null) {
            return;
        }
        if (maxRetryCount <= 0) return;
        if (null == shelfAdData || shelfAdData.size() == 0) {
            return;
        }
        // The listener holds the loader only weakly, so a pending request does not keep it alive.
        // If the loader has been collected, the result is dispatched without touching the model.
        WeakReference<BookShelfAdLoader> loaderReference = new WeakReference<>(this);

        Bundle extras = new Bundle();
        extras.putString("position", "bookshelfNativeAdLoad");
        extras.putString("KEY_SOURCE", "Core1");
        extras.putBoolean("KEY_IS_VERTICAL", true);
        extras.putString("AD_POSITION_ID", String.valueOf(adPositionId));
        requester = wareHouse.enqueueRequest(shelfAdData, extras, new AdvertiseListener<AdvertiseViewResult>() {

            @Override
            public void onAdError(AdvertiseError advertiseError) {
                AnalyticsSa.reportAdError(advertiseError, "bookshelfNativeAdLoad", false);
            }

            @Override
            public void onEvent(String eventName, Bundle extras) {
            }

            @Override
            public void onAdLoaded(AdvertiseInfo adKey) {

            }

            @Override
            public void onAdLoad(AdvertiseViewResult object) {
                if (object == null) {
                    return;
                }
                BookShelfAdLoader loader = loaderReference.get();
                if (loader == null) {
                    AdvertiseHelper.dispatchResult(object);
                    return;
                }
                loader.handleAdResult(shelfAdData, object, maxRetryCount, adPositionId);
            }
        });
    }
}
