/*
 * Handles the "requestadvertise" web action by parsing a list of reward ads from the action
 * parameters and loading a reward video. execute checks ad consent, either directly or after a
 * consent form, before calling showRewardAd. The ad adapter's callbacks drive the loading dialog
 * and handler messages; for reward types 3 and 4, dispatchAfterView then asks the server for the
 * reward through protocol 1033 or 5205. On a confirmed reward, runJsCallback calls back into the
 * page and preloads ads for the position stored in positionValue, a field set by showRewardAd and
 * read later from these asynchronous callbacks.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.app.ActivityGroup;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.advertise.AdvertisePositionBuilder;
import com.tormelin.advertise.AdvertisePrepareHelper;
import com.tormelin.advertise.AdvertiseTypeConverter;
import com.tormelin.advertise.ChangduRewardVideoAdvertiseAdapter;
import com.tormelin.advertise.RewardAdvertiseHelper;
import com.tormelin.advertise.RewardVediolAdvertiseListener;
import com.tormelin.analytics.SaConst;
import com.tormelin.analytics.AnalyticsAdHelper;
import com.tormelin.ump.UmpFactory;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frameutil.LoadingDialog;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.mainutil.mutil.MathUtils;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.payment.PaymentFlowHelper;
import com.tormelin.ump.UMPHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class RequestAdvertiseNdAction extends NdAction {
    /**
     * Also used as the key for the click throttle in showRewardAd.
     */
    public static final int REWARD_REQUEST_CODE = 0x19a2;
    public static final String KEY_ADVERTISE = "advertise";// 广告ID
    public static final String KEY_POSITION = "position";
    public static final String KEY_CONTENT_URL = "contenturl";// 广告contenturl
    public static final String KEY_MAX_KEYWORD = "maxkeyword";
    public static final String KEY_AFTER_VIEW_OBTAIN_TYPE = "afterViewObtainType";
    public static final String KEY_AD_POSITION_ID = "adpositionid";// 广告position_id

    public static final String KEY_AD_SOURCE_TEST = "AD_SOURCE_TEST";

    /**
     * For example, jsfunctionname "onDone" with jsfunctionparams "ok" becomes
     * javascript:onDone('ok').
     */
    private static String JS_CALLBACK_FORMAT = "javascript:%s('%s')";

    public RequestAdvertiseNdAction() {
        super(0);
    }

    @Override
    public int execute(WebView webView, final Entity actionData,
                               final NdActionHandler handler) {

        // Taken from a shared pool and given back at the end of execute.
        JSONObject pageArg = ObjectPoolCenter.getInstance(JSONObject.class).create();
        try {
            String pageId = actionData.getParameter("pageid");
            // A missing pagename makes decode throw; the catch then just leaves page_id and
            // page_name out.
            String pageName = URLDecoder.decode(actionData.getParameter("pagename"), "UTF-8");

            if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(pageId)) {
                pageArg.put("page_id", pageId);
                pageArg.put("page_name", pageName);
            }
        } catch (Exception e) {
        }

        pageArg.put("element_id", SaConst.ElementInfo.id);
        pageArg.put("element_name", SaConst.ElementInfo.name);
        pageArg.put("element_type", 7);

        // If ads may already be requested, the ad is shown right away; otherwise a consent form
        // may be shown first, and the ad is shown from its callback unless the activity has been
        // destroyed by then.
        if (UmpFactory.INSTANCE.getInstance().canRequestAds()) {
            showRewardAd(webView, actionData, handler);
        } else {
            // Held weakly so a pending consent callback does not keep the activity alive.
            WeakReference<Activity> activityWeakReference = new WeakReference<>(getActivity());
            UMPHelper.INSTANCE.showConsentFormIfNeeded(getActivity(), pageArg, new Runnable() {
                @Override
                public void run() {
                    if (com.tormelin.frame.Utils.isActivityDestroyed(activityWeakReference.get()))
                        return;
                    showRewardAd(webView, actionData, handler);
                }
            });
        }

        ObjectPoolCenter.getInstance(JSONObject.class).release(pageArg);
        // Returns before any ad result; rewards and handler messages arrive later through
        // callbacks.
        return 0;
    }

    private void dispatchAfterView(AdvertiseInfo rewardAd, Entity actionData, WebView webView, NdActionHandler handler) {
        String afterViewObtainType = actionData.getParameter(KEY_AFTER_VIEW_OBTAIN_TYPE);
        // Called only for types 3 and 4 from onAdReward; "4" goes to the generic reward request
        // and "3" goes to the AdMob one.
        if ("4".equalsIgnoreCase(afterViewObtainType)) {
            // 自定义配置广告
            requestGenericReward(rewardAd, actionData, webView, handler);
        } else {
            // admob奖励
            requestAdmobReward(rewardAd, actionData, webView, handler);
        }
    }

    /**
     * Asks the server, under protocol 1033, to grant the reward for the watched ad with its unit,
     * book and chapter; only resultState 10000 counts as granted.
     */
    private void requestAdmobReward(AdvertiseInfo rewardAd, Entity actionData, WebView webView, NdActionHandler handler) {
        NetWriter writer = new NetWriter();
        writer.append("AdmobID", rewardAd.adUnitId);
        writer.append("AdmobConfigId", actionData.getParameter("admobConfigId"));

        String bookId = actionData.getParameter("bookId");
        writer.append("BookId", bookId);
        writer.append("ChapterId", actionData.getParameter("chapterId"));
        writer.append("adSdkType", AdvertiseTypeConverter.getSdkTypeValue(rewardAd.adSdkType));
        writer.append("adType", AdvertiseTypeConverter.getAdTypeValue(rewardAd.adType));
        writer.append("adAppId", rewardAd.appId);

        String url = writer.url(1033);
        HttpBuilderFactory.<ProtocolData.Response_1033>createBuilder(HttpHelper.Companion).setDataClass(ProtocolData.Response_1033.class).setTag(1033).setUrl(url).setForcePull(Boolean.TRUE)
                .setCallback(new HttpCallback<ProtocolData.Response_1033>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_1033 result) {
                        if (result == null)
                            return;
                        if (result.resultState == 10000) {
                            runJsCallback(actionData, webView);
                            if ("1".equalsIgnoreCase(result.rewardType)) {
                                // 补发章节
                                String[] chapterIds = result.rewardChapterIds.split(",");
                                try {
                                    PaymentFlowHelper.unlockChapters(bookId, 0, chapterIds);
                                } catch (Throwable e) {
                                }
                            }

                            if (handler != null) {
                                // Message 9088 is sent after a server-confirmed reward on both
                                // reward paths.
                                handler.sendEmptyMessage(9088);
                            }

                            ToastHelper.showToast(result.errMsg);
                        } else {

                            ToastHelper.showToast(result.errMsg);
                        }
                    }

                    @Override
                    public void onError(int status, @Nullable Throwable throwable) {
                        // A failed request only shows its status code.
                        ToastHelper.showToast("errorCode:" + status);
                    }
                }).get();
    }

    /**
     * Under protocol 5205, sends the action's whole query plus the ad's SDK, type, app and unit;
     * any non-null result shows errMsg, but only resultState 10000 runs the JS callback and sends
     * 9088.
     */
    private void requestGenericReward(AdvertiseInfo rewardAd, Entity actionData, WebView webView, NdActionHandler handler) {
        NetWriter writer = new NetWriter();
        writer.append(actionData.getQuery());
        writer.append("AdSdkType", rewardAd.adSdkType.name());
        writer.append("AdType", rewardAd.adType.name());
        writer.append("adAppId", rewardAd.appId);
        writer.append("adUnitId", rewardAd.adUnitId);

        String url = writer.url(5205);
        HttpBuilderFactory.<ProtocolData.BaseResponse>createBuilder(HttpHelper.Companion).setDataClass(ProtocolData.BaseResponse.class).setTag(5205).setUrl(url).setForcePull(Boolean.TRUE)
                .setCallback(new HttpCallback<ProtocolData.BaseResponse>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.BaseResponse result) {
                        if (result != null) {
                            if (result.resultState == 10000) {
                                runJsCallback(actionData, webView);
                                if (handler != null) {
                                    handler.sendEmptyMessage(9088);
                                }
                            }

                            ToastHelper.showToast(result.errMsg);
                        }
                    }

                    // Request failures on this path are not shown to the user.
                    @Override
                    public void onError(int status, @Nullable Throwable throwable) {

                    }
                }).get();
    }

    /**
     * Runs the page's callback when jsfunctionname is set and a WebView exists, with missing
     * params sent as an empty string; any error while building the call is swallowed, so the
     * preload below still runs.
     */
    private void runJsCallback(Entity actionData, WebView webView) {
        try {
            String jsName = actionData.getParameter("jsfunctionname");
            if (!TextUtils.isEmpty(jsName)) {
                String jsParams = actionData.getParameter("jsfunctionparams");
                if (TextUtils.isEmpty(jsParams)) {
                    jsParams = "";
                }
                if(webView != null) {
                    String str = FormatStringUtils.formatWithLocale(null, JS_CALLBACK_FORMAT, jsName, jsParams);
                    webView.loadUrl(str);
                    JSHookAop.loadUrl(webView,str);
                }
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        // Preloads ads for positionValue, the value stored by the last showRewardAd, so the next
        // reward ad for that position can start faster.
        AdvertisePrepareHelper.prepare(positionValue, new AdvertisePrepareHelper.AdvertisePrepareListener() {
            @Override
            public void onPrepared(AdvertisePrepareHelper.PositionAdvertise result) {
                if (result == null)
                    return;

                List<AdvertiseHelper.Advertise> positionData = result.advertises;
                if (positionData != null && positionData.size()!=0) {
                    AdvertiseHelper.preloadAdvertise(positionData, result.adId, result.contentUrl, false);
                }
            }

            @Override
            public void onAdvertiseError(int position, ProtocolData.Response_40037 response) {
                // Errors are passed on with this listener so AdvertisePositionBuilder can handle
                // the response for the position.
                AdvertisePositionBuilder.handleResponse(this, position, response);
            }
        }, false);
    }

    /**
     * Set on each showRewardAd; stays 0 when neither the activity nor its current child provides a
     * position.
     */
    private int positionValue = 0;

    private void showRewardAd(final WebView webView, final Entity actionData,
                              final NdActionHandler handler) {
        // Drops a call that comes within the 1500 window under this key, and any call while a
        // reward ad is already showing.
        if (!Utils.isClickAllowed(REWARD_REQUEST_CODE, 1500))
            return;

        if (RewardAdvertiseHelper.isRewardAdShow) {
            return;
        }

        Activity activity = getActivity();
        if (activity == null)
            return;

        // The advertise parameter holds entries separated by ';', each "sdkType|adType|id"; for
        // example "1|2|abc;3|2|def" gives two ad items.
        String advertises = actionData.getParameter(KEY_ADVERTISE);
        String contentUrl = "";
        String maxKeyword = "";

        try {
            String contentUrlValue = actionData.getParameter(KEY_CONTENT_URL);
            if (contentUrlValue != null) {
                contentUrl = URLDecoder.decode(contentUrlValue, "UTF-8");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        try {
            String maxKeywordValue = actionData.getParameter(KEY_MAX_KEYWORD);
            if (maxKeywordValue != null) {
                maxKeyword = URLDecoder.decode(maxKeywordValue, "UTF-8");
            }
        } catch (Throwable throwable) {
        }
        actionData.getParameter(KEY_POSITION);
        // 获取AdmobId和MaxId数组
        String[] advertiseArr = advertises.split(";");
        List<AdvertiseHelper.Advertise> adItems = new ArrayList<>();
        List<String> admobIds = new ArrayList<>();
        for (String advertise : advertiseArr) {
            // The pipe is escaped because split takes a regex; an entry with fewer than three
            // fields or non-numeric types throws, and the catch skips just that entry, so "1|2"
            // adds nothing.
            String[] advertiseArray = advertise.split("\\|");
            try {
                Integer admobType = Integer.valueOf(advertiseArray[0].trim());
                Integer adType = Integer.valueOf(advertiseArray[1].trim());
                String admobId = advertiseArray[2].trim();
                AdvertiseHelper.Advertise adItem = new AdvertiseHelper.Advertise();
                adItem.adSdkType = AdvertiseTypeConverter.toAdSdkType(admobType);
                adItem.adType = AdvertiseTypeConverter.toAdType(adType);
                adItem.gdsId = admobId;
                adItem.maxKeyWord = maxKeyword;

                admobIds.add(admobId);
                adItems.add(adItem);
            } catch (Throwable throwable) {
                throwable.getMessage();
            }
        }

        // Entries whose SDK is not supported are dropped before loading.
        adItems = AdvertiseHelper.filterBySupportedSdk(adItems);

        RewardVediolAdvertiseListener rewardVediolAdvertiseListener = null;
        AdvertisePrepareHelper.AdvertisePositionSupport positionProvider = null;

        // The position comes from the activity itself or, inside an ActivityGroup, from its
        // current child activity.
        if (activity instanceof AdvertisePrepareHelper.AdvertisePositionSupport) {
            positionProvider = (AdvertisePrepareHelper.AdvertisePositionSupport) activity;
        } else if (activity instanceof ActivityGroup) {
            ActivityGroup activityGroup = (ActivityGroup) activity;

            Activity currentActivity = activityGroup.getCurrentActivity();
            if (currentActivity instanceof AdvertisePrepareHelper.AdvertisePositionSupport) {
                positionProvider = (AdvertisePrepareHelper.AdvertisePositionSupport) currentActivity;
            }
        }

        positionValue = (positionProvider == null) ? 0 : positionProvider.getPositionValue();
        String advertiseID = actionData.getParameter(KEY_AD_POSITION_ID);
        int positionId;

        // A missing, non-numeric or out-of-range adpositionid falls back to 0.
        if (MathUtils.isNumber(advertiseID)) {
            try {
                positionId  = Integer.parseInt(advertiseID);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                positionId = 0;
            }
        } else {
            positionId  = 0;
        }

        // The handler is preferred as reward listener, then the activity; if neither implements
        // it, the adapter gets null.
        if (handler instanceof RewardVediolAdvertiseListener)
            rewardVediolAdvertiseListener = (RewardVediolAdvertiseListener) handler;
        else if (activity instanceof RewardVediolAdvertiseListener)
            rewardVediolAdvertiseListener = (RewardVediolAdvertiseListener) activity;

        String afterViewObtainType = actionData.getParameter(RequestAdvertiseNdAction.KEY_AFTER_VIEW_OBTAIN_TYPE);
        // The loading dialog times out after 10000 ms and is held weakly; onAdLoaded and onAdError
        // dismiss it.
        if (!com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
            AnalyticsAdHelper.reportAdPosition(activity, positionId);
            LoadingDialog loadingDialog = new LoadingDialog(activity);
            loadingDialog.setTimeout(10000L);
            loadingDialog.show(0, R.string.hint_loading);
            WeakReference<LoadingDialog> waitingWeakReference = new WeakReference<>(loadingDialog);

            ChangduRewardVideoAdvertiseAdapter adapter = new ChangduRewardVideoAdvertiseAdapter(activity, positionId, actionData, rewardVediolAdvertiseListener) {
                @Override
                public void onAdReward(AdvertiseInfo rewardAd) {
                    super.onAdReward(rewardAd);
                    // The server-side reward request is made only for obtain types 3 and 4; other
                    // types rely on the base adapter alone.
                    if ("4".equalsIgnoreCase(afterViewObtainType) || "3".equalsIgnoreCase(afterViewObtainType)) {
                        dispatchAfterView(rewardAd, actionData, webView, handler);
                    }
                }

                @Override
                public void onAdClose(AdvertiseInfo rewardAd) {
                    super.onAdClose(rewardAd);

                    if (handler != null) {
                        // Message 9087 tells the handler the ad was closed, whether or not a
                        // reward followed.
                        handler.sendEmptyMessage(9087);
                    }
                }

                @Override
                public void onAdError(AdvertiseError adError) {
                    super.onAdError(adError);
                    LoadingDialog loadingDialog = waitingWeakReference.get();

                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    // Shows the SDK's error message when it has one, otherwise a generic failure
                    // text.
                    if (!TextUtils.isEmpty(adError.errorMsg)) {
                        ToastHelper.showToast(adError.errorMsg);
                    } else {
                        ToastHelper.showToast(ResourceExtractor.getString(R.string.fail_to_reward_vedio));
                    }
                }

                @Override
                public void onAdLoaded(AdvertiseInfo rewardAd) {
                    LoadingDialog loadingDialog = waitingWeakReference.get();

                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    super.onAdLoaded(rewardAd);
                }
            };

            // The decoded content URL and the numeric position id go to the loader in the bundle.
            Bundle bundle = new Bundle();
            bundle.putString("AD_CONTENT_URL", contentUrl);
            bundle.putString("AD_POSITION_ID", String.valueOf(positionId));
            AdvertiseHelper.loadRewardAdvertise(activity, adItems, bundle, adapter);
        } else {
            ToastHelper.showToast(ResourceExtractor.getString(R.string.fail_to_reward_vedio));
        }
    }

    @Override
    public int executeWithoutView(Entity actionData, NdActionHandler actionHandler) {
        // With no WebView the page callback is skipped, but the ad, the server reward and the
        // handler messages still happen.
        return execute(null, actionData, actionHandler);
    }

    @Override
    public String getActionName() {
        return "requestadvertise";
    }
}
