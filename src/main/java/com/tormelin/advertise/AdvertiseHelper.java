/*
 * Keeps one AdvertiseHelper per Context in the static instances array, keyed by the context's
 * hashCode, so two contexts with equal hash codes share one helper. Each helper owns a
 * RewardAdvertiseProcessApi, the AIDL-backed or the in-process one depending on
 * AdvertiseConst.useAidl. Reward ads and per-activity pause and resume go through the helper of
 * that activity, while cache and preload calls use the helper for FrameConst.appContext. View ads
 * walk an Advertise list in order through AdvertiseFactory until one configures, and each
 * attempt's listener is wrapped in a proxy that carries the list and the index being tried.
 * destroy must be called when an activity ends to drop its entry.
 */
package com.tormelin.advertise;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.Analytics_3500;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.TestConfig;
import com.tormelin.common.ApiConstant;
import com.tormelin.common.ToastHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AdvertiseHelper {

    //key is the hash code value of the context(Activity)
    public static SparseArray<AdvertiseHelper> instances = new SparseArray<>();


    /**
     * Set once in the constructor; it handles reward requests, the ad cache and pause and resume
     * for this helper's context.
     */
    public RewardAdvertiseProcessApi processApi;


    public AdvertiseHelper(Context context) {
        if (AdvertiseConst.useAidl)
            processApi = new RewardAdvertiseAidlImpl(context);
        else
            processApi = new RewardAdvertiseImpl(context);
    }

    //广告Bundle参数 表示广告位key
    public static final String KEY_POSITION = "position";


    /**
     * @param extras       若是激励视频，则Bundle extras含有key（KEY_POSITION）广告位的值
     */
    @Deprecated
    public static void loadAds(ViewGroup adsContainer,
                               List<Advertise> adsList,
                               Bundle extras,
                               int id,
                               AdvertiseListener listener) {
        // A null or empty list returns without calling the listener.
        if (adsList == null || adsList.size() == 0)
            return;
        AdvertiseHelper instance = getInstance(adsContainer.getContext());
        instance.loadWithFallback(
                adsContainer,
                adsList,
                extras,
                id,
                listener);
    }


    public static void loadRewardAdvertise(Activity activity,
                                           List<Advertise> adsList,
                                           Bundle extras,
                                           RewardVediolAdvertiseListener listener) {
        // A null or empty list returns silently, and the listener gets no callback.
        if (adsList == null || adsList.size() == 0)
            return;
        AdvertiseHelper instance = getInstance(activity);
        RewardAdvertiseProcessApi processApi = instance.processApi;
        if (processApi != null)
            processApi.requestAdvertise(activity, adsList, extras, listener);
    }


    /**
     * Walks the tree depth first, so children are styled before their parent; the root itself is
     * styled if it is AdStyleable.
     */
    public static void setStyleRecursive(View view, boolean show) {
        if (view == null)
            return;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                setStyleRecursive(viewGroup.getChildAt(i), show);
            }
        }
        if (view instanceof AdStyleable) {
            // Style index 1 means show and 2 means hide.
            int styleIndex = show ? 1 : 2;
            ((AdStyleable) view).onStyleChange(styleIndex);

        }
    }


    /**
     * Acts only on the app-context helper, so per-activity helpers keep their own process api
     * state.
     */
    public static void updateConfig(ArrayList<String> updateConfig) {
        RewardAdvertiseProcessApi processApi = getInstance(FrameConst.appContext).processApi;
        processApi.retainRequests(updateConfig);
    }


    public static void release() {
        RewardAdvertiseProcessApi processApi = getInstance(FrameConst.appContext).processApi;
        processApi.clearCache();
    }

    /**
     * Only calls trimCache on the app-context helper's process api.
     */
    public static void preloadAll() {
        RewardAdvertiseProcessApi processApi = getInstance(FrameConst.appContext).processApi;
        processApi.trimCache();
    }

    public static Bundle createPositionBundle(String position) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_POSITION, position);
        return bundle;
    }

    /**
     * Creates the helper lazily on first use; it stays in instances until destroy removes it.
     */
    public static AdvertiseHelper getInstance(Context context) {
        int key = context.hashCode();
        AdvertiseHelper advertiseHelper = instances.get(key);
        if (advertiseHelper == null) {
            advertiseHelper = new AdvertiseHelper(context);
            instances.put(key, advertiseHelper);
        }
        return advertiseHelper;
    }

    /**
     * 请在宿主Activity结束时调用此方法清理缓存
     */
    public static void destroy(Activity activity) {
        // The entry is removed before clearing, and nothing is cleared if no helper was ever
        // created for this activity.
        int key = activity.hashCode();
        AdvertiseHelper advertiseHelper = instances.get(key);
        instances.remove(key);
        if (advertiseHelper != null)
            advertiseHelper.clearCache();
    }

    public static void dispatchResult(final AdvertiseResult result) {
        if (result == null)
            return;
        // On the main thread the result runs at once; from any other thread it is posted to the UI
        // thread through handleResult.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invokeResult(result);
            return;
        }
        FrameConst.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleResult(result);
            }
        });
    }

    public static void handleResult(AdvertiseResult result) {
        invokeResult(result);
    }

    /**
     * Exceptions from onResult are logged and reported but not rethrown, so a failing result
     * cannot break the caller or the posted runnable.
     */
    public static void invokeResult(@NonNull AdvertiseResult result) {
        try {
            result.onResult();
        } catch (Exception e) {
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
        }
    }

    /**
     * Returns a new list of the entries whose SDK matches one of advertiseGroup's apis, in their
     * original order. For example, with apis for ADMOB and MAX, the list [ADMOB, FACEBOOK, MAX]
     * becomes [ADMOB, MAX]. The result is empty when the group is null or has no apis, and the
     * input list must not be null.
     */
    public static List<Advertise> filterBySupportedSdk(List<Advertise> list) {
        List<Advertise> copy = new ArrayList<>(list);
        List<Advertise> filter = new ArrayList<>();
        List<AdSdkType> supportSdks = new ArrayList<>();
        // The return value is unused; only the static advertiseGroup is read afterwards.
        AdvertiseFactory.getInstance();
        AdvertiseFactory.AdvertiseGroupImpl advertiseGroupImpl = AdvertiseFactory.advertiseGroup;
        if (advertiseGroupImpl != null && !advertiseGroupImpl.getApis().isEmpty()) {
            for (AdvertiseApi api : AdvertiseFactory.advertiseGroup.getApis()) {
                supportSdks.add(api.getSupportSdk());
            }
        }
        if (!supportSdks.isEmpty()) {
            for (Advertise advertise : copy) {
                if (supportSdks.contains(advertise.adSdkType))
                    filter.add(advertise);
            }
        }

        return filter;

    }

    public static List<String> getLoadedIds() {
        RewardAdvertiseProcessApi processApi = getInstance(FrameConst.appContext).processApi;
        return processApi.getCachedIds();
    }

    /**
     * Returns true at the first entry whose SDK and type are both set and supported by the
     * factory; an empty list gives false.
     */
    public static boolean hasSupportedAdvertise(List<Advertise> list) {
        for (Advertise advertise : list) {
            AdSdkType adSdkType = advertise.adSdkType;
            AdType adType = advertise.adType;
            if (adSdkType != null && adType != null && AdvertiseFactory.getInstance().isSupport(adSdkType, adType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only existing helpers are resumed or paused; no helper is created here.
     */
    public static void resumeAdvertise(Activity activity) {
        int key = activity.hashCode();
        AdvertiseHelper advertiseHelper = instances.get(key);
        if (advertiseHelper != null)
            advertiseHelper.onResumeProcess();
    }

    public static void pauseAdvertise(Activity activity) {
        int key = activity.hashCode();
        AdvertiseHelper advertiseHelper = instances.get(key);
        if (advertiseHelper != null)
            advertiseHelper.onPauseProcess();
    }

    /**
     * The list is filtered first, so prepareAdvertise may receive an empty list.
     */
    public static void preloadAdvertise(List<Advertise> list, int index, String adUnit, boolean isDelay) {
        List<Advertise> advertiseList = filterBySupportedSdk(list);


        Bundle bundle = new Bundle();
        bundle.putInt(AdvertiseConst.KEY_POSITION_ID, index);
        bundle.putString("AD_CONTENT_URL", adUnit);
        bundle.putBoolean(AdvertiseConst.KEY_DELAY, isDelay);


        // Only in test configuration: the preload is written to the log and shown as a toast.
        if (TestConfig.getInstance().isEnabled()) {
            String logMessage = "预加载广告:" +
                    "," +
                    "position:" + index +
                    "  ," +
                    "advertises :" + JSON.toJSONString(advertiseList);

            ApiConstant.writeLog(FrameConst.appContext, new String[]{logMessage});
            ToastHelper.showToast(logMessage);
        }
        RewardAdvertiseProcessApi processApi = AdvertiseHelper.getInstance(FrameConst.appContext).processApi;
        if (processApi != null)
            processApi.prepareAdvertise(advertiseList, bundle);
    }

    public static void setupAdView(ViewGroup adView) {
        AdvertiseViewHelper.emptyView(adView);
    }

    /**
     * Returns whatever removeCachedAdvertises reports for these names on the app-context helper.
     */
    public static int fetchSdkStatus(String[] mNames) {
        RewardAdvertiseProcessApi processApi = AdvertiseHelper.getInstance(FrameConst.appContext).processApi;
        return processApi.removeCachedAdvertises(mNames);
    }

    /**
     * A null map logs nothing. The map is copied, so the caller's map is not changed, and adUnitId
     * and positionId overwrite any entries with the same keys.
     */
    public static void logAdEvent(String name, String adUnit, Map<String, Object> eventValLog, int pst) {
        if (eventValLog != null) {
            HashMap<String, Object> logMap = new HashMap<>(eventValLog);
            logMap.put("adUnitId", adUnit);
            logMap.put("positionId", pst);
            Analytics_3500.logEvent(name, Utils.mapToJson(logMap));
        }
    }

    public static void logPainEvent(String adUnitId, Map<String, Object> eventValLog, int pst) {
        logAdEvent("AdMobPainEvent", adUnitId, eventValLog, pst);
    }

    public static void logFirstPreload(String adUnitId, Map<String, Object> eventValLog, int pst) {
        logAdEvent("FirstPreloadEvent", adUnitId, eventValLog, pst);
    }

    public static class Advertise {
        /**
         * True only when one of the four listed SDKs is paired with rewarded video, interstitial
         * or splash; for example ADMOB with SPLASH is true, while ADMOB with NATIVE is false.
         */
        public static boolean isSupportedType(AdSdkType adSdkType, AdType adType) {

            if ((adSdkType == AdSdkType.FACEBOOK
                    || adSdkType == AdSdkType.ADMOB
                    || adSdkType == AdSdkType.TRAD_PLUS
                    || adSdkType == AdSdkType.MAX)
                    && (adType == AdType.REWARDED_VIDEO
                    || adType == AdType.INTERSTITIAL
                    || adType == AdType.SPLASH))
                return true;
            return false;
        }

        public AdType adType;        //开屏 横幅 插屏广告 （可选）
        public AdSdkType adSdkType;  //广告平台
        public String gdsId;     //广告id
        public String maxKeyWord;
        public boolean enabled;

        /**
         * Height-to-width factor, used only to size TENCENT NATIVE containers in
         * configureAdvertise.
         */
        public float ratio;


        public Advertise() {
        }


        public boolean isSupported() {
            return isSupportedType(adSdkType, adType);
        }

        @Override
        public String toString() {
            return "Advertise{" +
                    "gdsId='" + gdsId + '\'' +
                    ", adSdkType=" + adSdkType +
                    ", adType=" + adType +
                    ", ratio=" + ratio +
                    ", maxKeyWord=" + maxKeyWord +
                    '}';
        }

        /**
         * The argument is ignored, and the fields keep their defaults as with the no-arg
         * constructor.
         */
        public Advertise(int ignored) {
        }
    }


    public final void loadWithFallback(ViewGroup adsContainer,
                                       List<Advertise> adsList,
                                       Bundle extras,
                                       int index,
                                       AdvertiseListener listener) {
        // Starts with the first entry; when no entry configures, the listener gets a NONE/NONE
        // error with code 9999 and message "no ad.", carrying the list serialized as JSON.
        boolean result = tryAdvertiseFrom(adsContainer,
                adsList,
                extras,
                index,
                listener,
                0);
        if (!result && listener != null) {
            AdvertiseError advertiseError = new AdvertiseError(AdSdkType.NONE,
                    AdType.NONE,
                    "",
                    JSON.toJSONString(adsList),
                    9999,
                    "no ad.",
                    null);
            listener.onAdError(advertiseError);
        }
    }

    /**
     * Returns false when adType is null or the factory does not support the pair; layout params
     * are already changed before the support check, so they may change even when false is
     * returned.
     */
    public final boolean configureAdvertise(ViewGroup finalAdsContainer,
                                            Advertise advertise,
                                            Bundle extras,
                                            int width,
                                            AdvertiseListener listener) {
        AdSdkType adSdkType = advertise.adSdkType;
        AdType adType = advertise.adType;
        // 首先判断广告类型
        if (adType == null) {
            //必须的 配置参数
            Objects.toString(adType);
            return false;
        }
        // Layout is adjusted only for non-splash ads with extras. TENCENT NATIVE gets a fixed size
        // from width and ratio; every other pair fills the parent's width and wraps its height.
        if (adType != AdType.SPLASH && extras != null) {
            ViewGroup.LayoutParams layoutParams = finalAdsContainer.getLayoutParams();
            if (layoutParams != null) {
                if (adSdkType == AdSdkType.TENCENT && adType == AdType.NATIVE) {
                    // The ratio must lie in (0.1, 2], so width 300 with ratio 0.5 gives a height
                    // of 150; a ratio outside that range leaves the params as they were.
                    if (advertise.ratio > 0.1 && advertise.ratio <= 2f) {
                        layoutParams.width = width;
                        layoutParams.height = (int) (width * advertise.ratio);
                    }
                } else {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }
        }

        AdvertiseApi advertiseFactory = AdvertiseFactory.getInstance();
        boolean support = advertiseFactory.isSupport(adSdkType, adType);
        if (!support)
            return false;
        boolean result = advertiseFactory.configAdvertise(
                finalAdsContainer,
                adSdkType,
                adType,
                advertise.gdsId,
                extras,
                listener
        );
        return result;
    }

    @Deprecated
    public final boolean tryAdvertiseFrom(ViewGroup adsContainer,
                                          List<Advertise> adsList,
                                          Bundle extras,
                                          int index,
                                          AdvertiseListener listener,
                                          int advertiseIndex) {
        // Tries entries from advertiseIndex onward and returns true at the first one that
        // configures; an index out of range gives false.
        if (advertiseIndex < 0)
            return false;
        int advertiseSize = adsList.size();
        //结束标志
        if (advertiseIndex >= advertiseSize) {
            return false;
        }
        boolean loadResult = false;
        // Each failed attempt, including one that throws, moves on to the next entry until the
        // list is exhausted.
        while (true) {
            if (loadResult || advertiseIndex >= advertiseSize) {
                return loadResult;
            }
            Advertise advertise = adsList.get(advertiseIndex);
            try {
                //未配置广告平台时默认使用 admob
                if (advertise.adSdkType == null) {
                    // This writes ADMOB into the entry of the caller's list, so the default
                    // persists after the call.
                    advertise.adSdkType = AdSdkType.ADMOB;
                }
                // Each attempt gets its own proxy that records the index of the entry being tried.
                AdvertiseListener wrappedListener = wrapListener(adsContainer,
                        adsList,
                        extras,
                        index,
                        listener,
                        advertiseIndex);
                // The index argument is passed on as the width used for TENCENT NATIVE sizing.
                loadResult = configureAdvertise(
                        adsContainer,
                        advertise,
                        extras,
                        index,
                        wrappedListener);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (!loadResult) {
                ++advertiseIndex;
                continue;
            }
            break;
        }
        return loadResult;

    }

    public final void clearCache() {
        processApi.clear();
    }

    //用动态代理包装回调，以便在出错时上报
    @NonNull
    public AdvertiseListener wrapListener(ViewGroup adsContainer,
                                          List<Advertise> adsList,
                                          Bundle extras,
                                          int index,
                                          AdvertiseListener listener,
                                          int advertiseIndex) {
        AdvertiseListenerProxy proxy = new AdvertiseListenerProxy(this,
                adsContainer,
                adsList,
                extras,
                index,
                listener,
                advertiseIndex);
        // The listener must not be null. The cast needs AdvertiseListener among the interfaces the
        // listener's own class declares, because getInterfaces omits inherited ones.
        AdvertiseListener wrappedListener = (AdvertiseListener) Proxy.newProxyInstance(
                listener.getClass().getClassLoader(),
                listener.getClass().getInterfaces(),
                proxy);
        return wrappedListener;
    }


    public void handleError(AdvertiseError error,
                            ViewGroup finalAdsContainer,
                            List<Advertise> adsList,
                            Bundle extras,
                            int index,
                            AdvertiseListener listener,
                            int advertiseIndex) {
        reportError(error, finalAdsContainer, adsList, extras, index, listener, advertiseIndex);
    }

    public final void reportError(AdvertiseError e, ViewGroup finalAdsContainer, List<Advertise> adsList, Bundle extras, int index, AdvertiseListener listener, int advertiseIndex) {
        try {
            // The position defaults to an empty string without extras. A failure while reporting
            // is swallowed, so the listener is still told about the error.
            String position = extras != null ? extras.getString(KEY_POSITION, "") : "";
            AnalyticsSa.reportAdError(e, position, false);
        } catch (Throwable e1) {
            e1.getMessage();
        }

        if (listener != null)
            listener.onAdError(e);
    }

    /**
     * Pause and resume do nothing when there is no process api.
     */
    public final void onPauseProcess() {
        if (processApi != null)
            processApi.onPause();
    }

    public final void onResumeProcess() {
        if (processApi != null)
            processApi.onResume();
    }

}
