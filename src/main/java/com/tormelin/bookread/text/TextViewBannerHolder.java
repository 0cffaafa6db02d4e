/*
 * Holds the footer banner of the reading page: it decides from a chapters response whether the ad
 * should show, loads it through the activity's ad warehouse and renders it into the bannerAd
 * container. isDataValid, initView and bindData2 override the base holder. bindData2 reports the
 * ad position once and calls loadFooterAds when no ad is held, and that request's onAdLoad passes
 * the result to renderAd. Load and render errors both fall back to the default layout through
 * showBannerView. release, setSuppressed and updateAdEnabled change the shared state in adResult,
 * advertiseRequester, wareHouse, suppressed, adEnabled and exposureReported.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.advertise.AdvertiseListener;
import com.tormelin.advertise.AdvertiseTypeConverter;
import com.tormelin.advertise.AdvertiseViewResult;
import com.tormelin.advertise.ChangduNormalAdvertiseAdapter;
import com.tormelin.advertise.view.ViewAdvertiseWareHouse;
import com.tormelin.advertise.view.ViewAdvertiseWarehouseProvider;
import com.tormelin.analytics.AnalyticsAdHelper;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.bookread.text.advertise.BookReadAdvertiseManager;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.databinding.LayoutTextViewerBannerBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.SettingContent;
import com.tormelin.ump.UMPHelper;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 阅读页页脚 banner 广告的视图持有者：请求页脚广告并挂到 {@link LayoutTextViewerBannerBinding#bannerAd}，
 * 加载失败时显示默认布局。
 */
public class TextViewBannerHolder extends AsyncViewStubHolder<ProtocolData.GetChaptersResponse> {
    /** 广告关闭时的回调 */
    public interface BannerListener {
        void onAdClose();
    }

    /**
     * Null until initView binds the view. Before then loadFooterAds and applyTheme return early,
     * and renderAd dispatches the result instead of showing it.
     */
    public LayoutTextViewerBannerBinding bannerBinding;
    public final BannerListener bannerListener;
    /**
     * The ad currently shown. While it is non-null, bindData2 starts no new load, and release
     * dispatches it.
     */
    public AdvertiseViewResult adResult;
    /**
     * Comes from the activity when it is a ViewAdvertiseWarehouseProvider, otherwise it stays
     * null. release clears it, after which loadFooterAds returns without requesting.
     */
    public ViewAdvertiseWareHouse wareHouse;
    /**
     * Handle of the pending request, cancelled before each new request and on release.
     */
    public ViewAdvertiseWareHouse.AdvertiseRequester advertiseRequester;
    public boolean adEnabled = true;
    /**
     * Set after bindData2 first reports the ad position. It is reset when updateAdEnabled changes
     * adEnabled, so the position is reported again.
     */
    public boolean exposureReported  = false;
    /** 外部设置的广告隐藏开关，独立于 {@link #adEnabled}。 */
    public boolean suppressed = false;

    public TextViewBannerHolder(AsyncViewStub container, BannerListener bannerListener) {
        super(container);
        this.bannerListener = bannerListener;
        this.wareHouse = null;
        Activity activity = AndroidCompatUtils.getActivity(container);
        if (activity instanceof ViewAdvertiseWarehouseProvider) {
            ViewAdvertiseWarehouseProvider warehouseProvider = (ViewAdvertiseWarehouseProvider) activity;
            wareHouse = warehouseProvider.getWareHouse();
        }
    }

    @Override
    public void bindData2(View view, ProtocolData.GetChaptersResponse chapterResponse) {
        if (chapterResponse == null) {
            return;
        }

        List<ProtocolData.AdmobAdDto> footerAdList = chapterResponse.footerAdList;
        // The position is reported even when footerAdList is empty, but only once until
        // exposureReported is reset.
        if (!exposureReported) {
            Activity activity = AndroidCompatUtils.getActivity(view);
            AnalyticsAdHelper.reportAdPosition(activity, chapterResponse.footerAdPositionId);

            exposureReported = true;
        }

        if (footerAdList != null && footerAdList.size() > 0) {
            if (this.adResult == null) {
                loadFooterAds(footerAdList, chapterResponse.footerAdPositionId);
            }
        }
    }

    public final void showBannerView() {
        if (bannerBinding != null)
            bannerBinding.defaultAdvertise.setVisibility(View.VISIBLE);
    }

    /**
     * Without a bound view, the result goes to AdvertiseHelper.dispatchResult, the same call
     * release makes for a held ad, and is not stored.
     */
    public final void renderAd(AdvertiseViewResult result) {
        if (bannerBinding == null) {
            AdvertiseHelper.dispatchResult(result);
            return;
        }
        adResult = result;

        // Callbacks keep only a weak reference, so a pending ad callback does not keep the holder
        // reachable. Once the holder is collected, they skip their holder-specific work.
        WeakReference<TextViewBannerHolder> weakReference = new WeakReference<>(this);
        Bundle extraData = new Bundle();
        // Passes 50 dp, converted to pixels, as the ad height with the show request.
        extraData.putInt("AD_HEIGHT", Utils.dpToPxCtx(50.0F));
        result.show(bannerBinding.bannerAd, extraData,
                new ChangduNormalAdvertiseAdapter(AndroidCompatUtils.getActivity(bannerBinding.bannerAd), data.footerAdPositionId, "readFooter") {
                    @Override
                    public void onAdClose(AdvertiseInfo advertise) {
                        super.onAdClose(advertise);
                        TextViewBannerHolder holder = weakReference.get();
                        if (holder == null) {
                            return;
                        }
                        if (holder.bannerListener != null)
                            holder.bannerListener.onAdClose();
                    }

                    @Override
                    public void onAdError(AdvertiseError error) {
                        super.onAdError(error);
                        TextViewBannerHolder holder = weakReference.get();
                        if (holder == null) {
                            return;
                        }
                        holder.showBannerView(); // 广告展示失败时显示默认布局
                    }
                });
    }

    public final void loadFooterAds(List<ProtocolData.AdmobAdDto> footerAdList, int footerAdPositionId) {
        if (bannerBinding == null) {
            return;
        }
        if (wareHouse == null) {
            return;
        }
        // Any earlier request is cancelled before a new one is queued, so at most one request
        // handle is kept at a time.
        wareHouse.cancelRequest(advertiseRequester);
        advertiseRequester = null;

        WeakReference<TextViewBannerHolder> weakReference = new WeakReference<>(this);
        List<AdvertiseHelper.Advertise> advertises = AdvertiseTypeConverter.convert(footerAdList);
        Bundle extraData = new Bundle();
        extraData.putString("position", "readFooter");
        extraData.putString("AD_POSITION_ID",String.valueOf(footerAdPositionId));
        advertiseRequester = wareHouse.enqueueRequest(advertises, extraData, new AdvertiseListener<AdvertiseViewResult>() {
            @Override
            public void onAdLoad(AdvertiseViewResult result) {
                TextViewBannerHolder holder = weakReference.get();
                if (holder == null) {
                    return;
                }
                holder.renderAd(result);
            }

            @Override
            public void onAdError(AdvertiseError error) {
                // Load errors are reported and the default layout is shown, as for errors raised
                // after rendering, in renderAd.
                TextViewBannerHolder holder = weakReference.get();
                if (holder == null) {
                    return;
                }

                AnalyticsSa.reportAdError(error, "readFooter");
                holder.showBannerView();
            }

            @Override
            public void onAdLoaded(AdvertiseInfo extraData) {

            }

            @Override
            public void onEvent(String event, Bundle extraData) {

            }
        });
    }

    /**
     * 释放已加载的广告和未完成的请求，并清空广告容器。
     */
    public void release() {
        if (adResult != null) {
            AdvertiseHelper.dispatchResult(adResult);
            adResult = null;
        }
        // Clearing wareHouse makes later loadFooterAds calls return early, so a released holder
        // starts no new requests.
        if (wareHouse != null) {
            wareHouse.cancelRequest(advertiseRequester);
            advertiseRequester = null;
            wareHouse = null;
        }
        if (bannerBinding != null) { // 将之前的广告视图从容器中移除
            bannerBinding.bannerAd.removeAllViews();
        }
    }

    /**
     * 设置广告的隐藏开关，并重新渲染。
     *
     * @param suppressed 是否隐藏广告
     */
    public void setSuppressed(boolean suppressed) {
        // rebind runs even when the value is unchanged.
        this.suppressed = suppressed;
        rebind();
    }

    /**
     * 判断 banner 广告是否应显示：广告已启用、接口返回了页脚广告、不在看视频免广告期内，且未被隐藏。
     */
    @Override
    public boolean isDataValid(ProtocolData.GetChaptersResponse protocolData) {
        if (!adEnabled) {
            return false;
        }

        if (protocolData == null || protocolData.footerAdList == null || protocolData.footerAdList.isEmpty()) {
            return false;
        }
        ProtocolData.WatchVideoDelAdVo delAdVo = protocolData.watchVideoDelAd;
        // noAdEndTime is compared with System.currentTimeMillis, so it is read as epoch
        // milliseconds. Any end time later than now hides the banner until it passes.
        if (delAdVo != null && delAdVo.noAdEndTime > System.currentTimeMillis()) {
            return false;
        }
        return !suppressed;
    }

    public void applyTheme()
    {
        if (bannerBinding == null) {
            return;
        }
        // applyViewMode receives the negation of the current night-mode flag, and the background
        // color is read from the same settings object.
        boolean oldThemeIsNight = SettingContent.getInstance().isNightMode();
        View root = bannerBinding.getRoot();
        root.setBackgroundColor(SettingContent.getInstance().getBackgroundColor());
        ViewModeWorker.applyViewMode(root, !oldThemeIsNight);
    }

    /**
     * 根据当前章节信息更新 {@link #adEnabled}，状态变化时清零 {@link #exposureReported} 并 {@code rebind()}。
     */
    public void updateAdEnabled(BookChapterInfo chapterInfo) {
        // All four must hold: the BookReadAdvertiseManager switch is off, a chapter is given and
        // allows ads, and UMPHelper does not call for a consent request.
        boolean adEnabled = !BookReadAdvertiseManager.adDisabled
                && chapterInfo != null
                && chapterInfo.isAdAllowed()
                && !UMPHelper.INSTANCE.shouldRequestConsent();

        // Only a change resets exposureReported and rebinds; repeated calls with the same outcome
        // do nothing.
        if (this.adEnabled != adEnabled) {
            this.exposureReported = false;
            this.adEnabled = adEnabled;
            rebind();
        }
    }

    @Override
    public void initView(View convertView) {
        // Once bound, the methods that check bannerBinding start working, and the theme is applied
        // straight away.
        bannerBinding = LayoutTextViewerBannerBinding.bind(convertView);

        applyTheme();
    }
}
