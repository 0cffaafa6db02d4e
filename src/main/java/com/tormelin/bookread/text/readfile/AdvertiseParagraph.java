/*
 * Shows one ad inside the reading text flow, either as a page insert (offset zero or below) or as
 * a chapter-end ad (positive offset). The constructor looks up the inflated views and applies the
 * placeholder style. onAttached marks the paragraph attached, re-styles it and usually posts a
 * refresh. The posted task runs tryShowAd, which takes the ad warehouse from the hosting activity,
 * reuses a cached result for page inserts, or else calls loadAdAt to request the listed ads one by
 * one, falling back to the next entry on error. A loaded result is shown by bindAdResult, whose
 * exposure callback calls markAdRemoved to drop the placeholder and relayout. release cancels the
 * pending request and task, hands the result back and clears the view references; callbacks hold
 * the paragraph only weakly.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.AndroidCompatUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.advertise.AdvertiseListener;
import com.tormelin.advertise.AdvertiseViewResult;
import com.tormelin.advertise.ChangduNormalAdvertiseAdapter;
import com.tormelin.advertise.view.ViewAdvertiseWareHouse;
import com.tormelin.advertise.view.ViewAdvertiseWarehouseProvider;
import com.tormelin.analytics.AnalyticsAdHelper;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.advertise.BookReadAdvertiseManager;
import com.tormelin.bookread.text.textpanel.TXTtypeset;
import com.tormelin.bookread.text.textpanel.TypesetConfig;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.frame.FrameConst;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.SettingContent;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.widgets.ColorStateListFactory;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.NdActionHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * release() clears the click listener, pending work and most view fields, so it is meant to be the
 * last call on an instance.
 */
public class AdvertiseParagraph extends ViewParagraph<ViewGroup> implements View.OnClickListener {
    public static final String TAG = "AdvertiseParagraph";
    /**
     * Ad height in dp that getMinTop assumes for chapter-end ads when centring the ad vertically.
     */
    public static final int ALTERNATE_WIDTH_DP = 390; // 章节末广告宽度

    /**
     * Set by markAdRemoved and reset by bindView; onBackgroundChanged passes it on so a theme
     * switch keeps the removed style.
     */
    public boolean isAdRemoved = false;

    public FrameLayout adContainer;
    public TextView removeAdText;
    public View removeAdPanel;
    public View adRoot;
    public TextView adTitle;
    public TextView adMessage;
    public View adIcon;
    public View rewardPanel;
    public AdvertiseParaData paraData;
    public ImageView defaultBg;
    public ViewAdvertiseWareHouse wareHouse;
    public ViewAdvertiseWareHouse.AdvertiseRequester requester;
    public AdvertiseViewResult viewResult;
    /**
     * Ad height in dp that getMinTop assumes for page inserts.
     */
    public int pageInsertWidthDp = 420; // 页面插屏广告宽度
    public int secondaryWidthDp = 270;
    /**
     * True from onAttached until release; tryShowAd, loadAdAt and the load callbacks check it so a
     * detached paragraph neither starts nor binds ads.
     */
    public boolean isAttached = false;
    /**
     * Only release resets this, so after the first post, scheduleRefresh does nothing for the rest
     * of the instance's life.
     */
    public boolean refreshScheduled = false;
    public Runnable refreshTask = null;
    /**
     * Last orientation passed to applyVerticalPadding; loadAdAt compares it with advertise.enabled
     * to decide whether a relayout is needed.
     */
    public boolean isVertical = false;

    /**
     * The lookups below read view right after super returns, so the superclass constructor must
     * already have created it.
     */
    public AdvertiseParagraph(Context context, StringBuffer text, AdvertiseParaData data, TXTtypeset typeset) {
        super(context, text, typeset.getWidth(), null);
        paraData = data;
        adContainer = (FrameLayout) view.findViewById(R.id.ad_container);
        adIcon = view.findViewById(R.id.advertise_icon);
        removeAdText = (TextView) view.findViewById(R.id.remove_ad);
        defaultBg = (ImageView) view.findViewById(R.id.default_bg);
        adRoot = view.findViewById(R.id.advertise_root);
        rewardPanel = view.findViewById(R.id.panel_reward);
        // Only the reward panel gets its listener here; remove_ad gets one in onAttached and loses
        // it in release.
        rewardPanel.setOnClickListener(this);
        adTitle = (TextView) view.findViewById(R.id.advertise_title);
        adMessage = (TextView) view.findViewById(R.id.advertise_message);
        // Runs before removeAdPanel is looked up, which works because refreshPanelStyle only
        // touches defaultBg and adContainer, both set above.
        applyInitialStyle();
        removeAdPanel = view.findViewById(R.id.panel_remove_ad);
        // Black with an alpha factor of 0.65, plus a 3 dp value converted to pixels.
        ViewCompat.setBackground(removeAdPanel, GradientDrawableFactory.create(removeAdPanel.getContext(), ColorStateListFactory.applyAlpha(0xFF000000, 0.65f), 0, 0, Utils.dpToPxCtx(3.0F)));
    }

    private void applyInitialStyle() {
        refreshPanelStyle(false);
    }

    @Override
    public int getMinTop(float height) {
        if (SettingContent.getInstance().readMode == 0) {
            return 0;
        }
        float dpWidth = isPageInsert() ? pageInsertWidthDp : ALTERNATE_WIDTH_DP;
        int horizontal = Utils.dpToPxCtx(dpWidth);
        // This is negative when the assumed ad is taller than height; Math.max then falls back to
        // the 20 dp floor.
        int extra = (int) ((height - horizontal) / 2f);
        return Math.max(com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 20.0F), extra);
    }

    @Override
    public void expose() {
        super.expose();
        if (rewardPanel != null && rewardPanel.getVisibility() == View.VISIBLE) {
            reportExposure(true);
            // Passes an empty action when paraData or watchVideoInfo is null.
            AnalyticsAdHelper.reportExpose(rewardPanel, paraData == null || paraData.watchVideoInfo == null ? "" : paraData.watchVideoInfo.adNdaction);
        }

        AnalyticsAdHelper.reportAdPosition(AndroidCompatUtils.getActivity(getViewOrNull()), paraData == null ? 0 : paraData.adPosition);
        scheduleRefresh();
    }

    @Override
    public void onBackgroundChanged() {
        // Re-applies the placeholder style for the current night mode while keeping the current
        // removed state.
        refreshPanelStyle(isAdRemoved);
        AdvertiseHelper.setStyleRecursive(adContainer, SettingContent.getInstance().isNightMode());
    }

    @Override
    public void bindView(ViewGroup view) {
        isAdRemoved = false;
        defaultBg.setImageResource(R.drawable.icon_default_native_advertise);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // 宽度扣除左右排版边距
        int widthPx = (int) (getWidth() - TypesetConfig.paddingLeft - TypesetConfig.paddingRight);
        // Creates params when none exist; otherwise changes the existing ones in place without
        // calling setLayoutParams.
        if (params == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            params.width = widthPx;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        applyVerticalPadding(isPageInsert());

        // paraData is read with no null check, so bindView requires it to be set.
        ProtocolData.WatchVideoDelAdVo info = paraData.watchVideoInfo;
        boolean isReward = info != null // 数据有效
                && !StringUtil.isEmpty(info.remark)   // 文案不为空
                && BookReadAdvertiseManager.getExposureCount() >= info.exposureNum; // 到目标曝光

        adMessage.setVisibility(isReward ? View.VISIBLE : View.GONE);
        adIcon.setVisibility(isReward ? View.VISIBLE : View.GONE);
        rewardPanel.setVisibility(isReward ? View.VISIBLE : View.GONE);

        if (isReward) {
            adMessage.setText(info.remark);
        }

    }

    @Override
    public ViewGroup createView(Context context) {
        // With a null parent, the root's layout_* attributes are not applied, which is why
        // bindView sets the layout params itself.
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_chapter_advertise, null);
    }

    @Override
    public void onAttached(ViewGroup paragraphView) {
        // Set first so that a refresh posted below passes the isAttached check in tryShowAd when
        // it runs.
        isAttached = true;
        super.onAttached(paragraphView);
        onBackgroundChanged();
        BookChapterInfo chapterInfo;
        // Page inserts always schedule. Chapter-end ads schedule unless chapter info exists and
        // reports loading; the chapter lookup inside the condition only runs for chapter-end
        // paragraphs.
        if (isPageInsert() || (chapterInfo = BookChapterInfoProviderHelper.getChapterInfo(AndroidCompatUtils.getActivity(view))) == null || !chapterInfo.isLoading()) {
            scheduleRefresh();
        }

        removeAdText.setOnClickListener(this);

        // Hidden on every attach; bindAdResult or markAdRemoved may show it again.
        removeAdPanel.setVisibility(View.GONE);
    }

    public final boolean isPageInsert() {
        return getOffset() <= 0L;
    }

    /**
     * Returns silently when detached, released or without a warehouse. Page inserts try the
     * warehouse's cached result first; a miss, and every chapter-end ad, start the sequential load
     * at index 0.
     */
    public final void tryShowAd() {
        if (!isAttached) {
            return;
        }

        if (adContainer == null) {
            return;
        }

        List<AdvertiseHelper.Advertise> advertises = paraData.advertises;

        // Only a successful lookup is kept; if the activity is not a provider, the lookup repeats
        // on each call.
        if (wareHouse == null) {
            Activity activity = AndroidCompatUtils.getActivity(view);
            if (activity instanceof ViewAdvertiseWarehouseProvider) {
                wareHouse = ((ViewAdvertiseWarehouseProvider) activity).getWareHouse();
            }
        }
        if (wareHouse == null) {
            return;
        }

        if (isPageInsert()) {
            AdvertiseViewResult result = wareHouse.findCachedResult(advertises);
            if (result != null) {
                bindAdResult(result);
                return;
            }

        }

        loadAdAt(advertises, 0);
    }

    /**
     * Called from the exposure callback set up in bindAdResult. It shows the remove-ad text when
     * delAdInfo allows it and has text, drops the placeholder image, switches to the removed
     * style, requests a relayout because the height may change, and notifies
     * BookReadAdvertiseManager of the exposure.
     */
    public final void markAdRemoved() {
        boolean isShowDel = paraData != null
                && paraData.delAdInfo != null
                && paraData.delAdInfo.isShowDelAd
                && !StringUtil.isEmpty(paraData.delAdInfo.delAdRemark);

        removeAdPanel.setVisibility(isShowDel ? View.VISIBLE : View.GONE);
        if (isShowDel) { // 展示去广告文案
            removeAdText.setText(paraData.delAdInfo.delAdRemark);
        }
        defaultBg.setImageDrawable(null);
        isAdRemoved = true;
        refreshPanelStyle(true);
        requestRelayout(); //重新计算高度
        BookReadAdvertiseManager.onAdExposed();
    }

    /**
     * Stores the result even when it is null, so a null call clears viewResult and release then
     * skips dispatching it.
     */
    public final void bindAdResult(AdvertiseViewResult result) {
        viewResult = result;
        if (result == null) {
            return;
        }
        boolean isShowDel = paraData != null
                && paraData.delAdInfo != null
                && paraData.delAdInfo.isShowDelAd
                && !StringUtil.isEmpty(paraData.delAdInfo.delAdRemark);


        removeAdPanel.setVisibility(isShowDel ? View.VISIBLE : View.GONE);
        if (isShowDel) { // 展示去广告文案
            removeAdText.setText(paraData.delAdInfo.delAdRemark);
        }

        // The adapter callbacks reach the paragraph only through this weak reference; once it is
        // collected, the exposure callback skips markAdRemoved.
        WeakReference<AdvertiseParagraph> paragraphRef = new WeakReference<>(AdvertiseParagraph.this);
        Activity activity = AndroidCompatUtils.getActivity(adContainer);
        // The tag differs by placement, so page-insert and chapter-end shows are told apart in the
        // adapter.
        result.show(adContainer, null, new ChangduNormalAdvertiseAdapter(activity, paraData.adPosition, isPageInsert() ? "pageInsertShow" : "chapterEndNativeAdShow") {
            @Override
            public void onAdExposure(AdvertiseInfo info) {
                super.onAdExposure(info);
                AdvertiseParagraph paragraph = paragraphRef.get();
                if (paragraph != null) {
                    paragraph.markAdRemoved();
                }
            }

            @Override
            public void onADClicked(AdvertiseInfo info) {
                super.onADClicked(info);
                BookReadAdvertiseManager.notifyAdConsumed();
            }
        });
    }

    /**
     * Borrows a pooled JSONObject, adds page info and tracks the watch-video element, with
     * isExpose true for exposure and false for a click. The object goes back to the pool
     * afterwards and must not be kept.
     */
    public final void reportExposure(boolean isExpose) {
        //埋点上报
        JSONObject jsonObject = (JSONObject) ObjectPoolCenter.getInstance(JSONObject.class).create();
        TrackPositionHelper2.appendPageInfo(jsonObject, context);
        AnalyticsHelper.trackElement(view, SaConst.WATCH_VIDEO_DEL_AD.id, jsonObject.toJSONString(), isExpose, null);
        ObjectPoolCenter.getInstance(JSONObject.class).release(jsonObject);
    }

    /**
     * Requests one ad at a time. On error it reports the failure and calls itself with index + 1,
     * so for [A, B, C] where A fails and B loads, B is bound. An index past the end stops the
     * chain silently. The callbacks re-check isAttached because loading finishes asynchronously.
     */
    public final void loadAdAt(List<AdvertiseHelper.Advertise> advertises, int index) {
        if (!isAttached) {
            return;
        }

        if (adContainer == null) {
            return;
        }

        if (wareHouse == null) {
            return;
        }


        // Ends the fallback chain after the last entry and also covers an empty list.
        if (index < 0 || index >= advertises.size()) {
            return;
        }


        AdvertiseHelper.Advertise advertise = advertises.get(index);


        // Only page inserts re-pad and relayout, and only when the orientation differs from the
        // last one applied.
        if (isPageInsert() && advertise.enabled != isVertical) {
            applyVerticalPadding(advertise.enabled);
            requestRelayout();
        }

        Bundle bundle = new Bundle();
        bundle.putString("KEY_SOURCE", "Core1");
        bundle.putBoolean("KEY_IS_VERTICAL", advertise.enabled);
        String position = isPageInsert() ? "pageInsertLoad" : "chapterEndNativeAdLoad";
        bundle.putString("position", position);

        ArrayList<AdvertiseHelper.Advertise> targets = new ArrayList<>();
        targets.add(advertise);

        WeakReference<AdvertiseParagraph> paragraphRef = new WeakReference<>(AdvertiseParagraph.this);

        // Each call replaces requester, so release cancels only the latest request.
        requester = wareHouse.enqueueRequest(
                targets,
                bundle,
                new AdvertiseListener<AdvertiseViewResult>() {
                    @Override
                    public void onAdLoad(AdvertiseViewResult adResult) {
                        AdvertiseParagraph paragraph = paragraphRef.get();
                        if (paragraph == null) {
                            return;
                        }
                        if (!paragraph.isAttached) {
                            return;
                        }
                        paragraph.bindAdResult(adResult);
                    }

                    @Override
                    public void onAdError(AdvertiseError error) {
                        AdvertiseParagraph paragraph = paragraphRef.get();
                        if (paragraph == null) {
                            return;
                        }
                        if (!paragraph.isAttached) {
                            return;
                        }
                        AnalyticsSa.reportAdError(error, position);
                        // The next attempt uses the captured list and index, not fields, so
                        // concurrent chains do not share a position.
                        paragraph.loadAdAt(advertises, index + 1);
                    }

                    @Override
                    public void onAdLoaded(AdvertiseInfo advertiseInfo) {

                    }

                    @Override
                    public void onEvent(String s, Bundle bundle) {

                    }
                }
        );
    }

    /**
     * Defers tryShowAd by posting it to the view's queue after removing any older task. The
     * refreshScheduled guard limits this to one post until release.
     */
    public final void scheduleRefresh() {
        if (refreshScheduled) {
            return;
        }

        refreshScheduled = true;

        if (refreshTask != null) {
            FrameConst.removeCallbacks(view, refreshTask);
        }
        refreshTask = new Runnable() {
            @Override
            public void run() {
                tryShowAd();
            }
        };

        FrameConst.post(view, refreshTask);
    }

    /**
     * 记录广告方向，并按排版边距设置左右内边距
     */
    public final void applyVerticalPadding(boolean isVertical) {
        // Top and bottom padding stay 0 for either orientation; only the stored flag depends on
        // the argument.
        this.isVertical = isVertical;
        int top = 0;
        view.setPadding(TypesetConfig.paddingLeft, top, TypesetConfig.paddingRight, 0);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // When isClickAllowed rejects the click (keyed by the view's hash with 1000), only the
        // tracking call runs.
        if (!Utils.isClickAllowed(v.hashCode(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        int id = v.getId();
        if (id == R.id.remove_ad) { // 屏蔽广告
            String noAdUrl = "";
            if (paraData != null && paraData.delAdInfo != null) {
                noAdUrl = paraData.delAdInfo.delAdUrl;
            }

            if (!StringUtil.isEmpty(noAdUrl)) {
                // 构建带有回调标识的URL
                String targetUrl = NdAction.appendParam(noAdUrl, "request_code", 178);

                ActionFactory.executeAction(v, targetUrl);
            }

        } else if (id == R.id.panel_reward) { // 观看视频
            reportExposure(false);

            String noAdUrl = "";
            if (paraData != null && paraData.watchVideoInfo != null) {
                noAdUrl = paraData.watchVideoInfo.adNdaction;
            }

            Activity activity = AndroidCompatUtils.getActivity(v);
            // Held weakly so the pending action handler does not keep the activity alive.
            WeakReference<Activity> activityRef = new WeakReference<>(activity);
            if (!StringUtil.isEmpty(noAdUrl)) {
                ActionFactory.executeAction(activity, noAdUrl, new NdActionHandler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(@NonNull Message msg) {
                        // On 9088 the ad is counted as consumed; the reward callback runs only if
                        // the activity is still alive and is a TextViewerActivity.
                        if (msg.what == 9088) {
                            BookReadAdvertiseManager.notifyAdConsumed();
                            Activity a = activityRef.get();
                            if (com.tormelin.frame.Utils.isActivityDestroyed(a)) {
                                return false;
                            }
                            if (a instanceof TextViewerActivity) {
                                ((TextViewerActivity) a).onRewardVideoFinished();
                            }
                        }
                        return false;
                    }
                }) {
                });
            }

        }
        // Tracking runs on every accepted click as well as on the throttled path above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Background is white with alpha 0.45 at night, 0.6 by day once removed, and 0.2 by day
     * otherwise. When removed the image is cleared, otherwise the day or night icon is set; the
     * container foreground is then updated.
     */
    public final void refreshPanelStyle(boolean adRemoved) {
        boolean isNight = SettingContent.getInstance().isNightMode();
        int backgroundColor;
        if (isNight) {
            backgroundColor = ColorStateListFactory.applyAlpha(0xFFFFFFFF, 0.45f);
        } else if (adRemoved) {
            backgroundColor = ColorStateListFactory.applyAlpha(0xFFFFFFFF, 0.6f);
        } else {
            backgroundColor = ColorStateListFactory.applyAlpha(0xFFFFFFFF, 0.2f);
        }

        ViewCompat.setBackground(defaultBg, GradientDrawableFactory.create(defaultBg.getContext(), backgroundColor, 0, 0, Utils.dpToPxCtx(4.0F)));
        defaultBg.setImageResource(adRemoved ? 0 : isNight ? R.drawable.icon_default_native_advertise_night : R.drawable.icon_default_native_advertise);
        updateForeground(adRemoved);
    }

    public final void updateForeground(boolean adremoved) {
        if (adContainer != null) {
            // The translucent black overlay appears only by day after removal; night mode or a
            // shown placeholder gets no foreground.
            adContainer.setForeground(SettingContent.getInstance().isNightMode() || !adremoved ? null : new ColorDrawable(Color.parseColor("#66000000")));
        }
    }

    @Override
    public void release() {
        isAttached = false;

        if (requester != null) {
            if (wareHouse != null) {
                wareHouse.cancelRequest(requester);
            }
            requester = null;
        }

        if (refreshTask != null) {
            FrameConst.removeCallbacks(view, refreshTask);
            refreshTask = null;
        }

        if (viewResult != null) {
            AdvertiseHelper.dispatchResult(viewResult);
            viewResult = null;
        }

        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }

        // Clears the listener before the field is nulled. adTitle, adMessage, adIcon and
        // rewardPanel keep their references.
        removeAdText.setOnClickListener(null);
        refreshScheduled = false;
        removeAdText = null;
        adRoot = null;
        removeAdPanel = null;
        defaultBg = null;

        super.release();
    }

    /**
     * Copies view references only, so the copy shares views with the source. defaultBg, paraData,
     * wareHouse, requester, viewResult and all flags keep their defaults.
     */
    public AdvertiseParagraph(AdvertiseParagraph paragraph) {
        super(paragraph);
        this.adContainer = paragraph.adContainer;
        this.removeAdText = paragraph.removeAdText;
        this.removeAdPanel = paragraph.removeAdPanel;
        this.adRoot = paragraph.adRoot;
        this.adTitle = paragraph.adTitle;
        this.adMessage = paragraph.adMessage;
        this.adIcon = paragraph.adIcon;
        this.rewardPanel = paragraph.rewardPanel;
    }

    /**
     * Input for one paragraph: candidate ads in fallback order, reward-video info, remove-ad info,
     * and the position passed to analytics and the show adapter.
     */
    public static class AdvertiseParaData {
        public List<AdvertiseHelper.Advertise> advertises;
        public ProtocolData.WatchVideoDelAdVo watchVideoInfo;
        public ProtocolData.DelAdInfo delAdInfo;
        public int adPosition;

        public AdvertiseParaData() {
        }

        public AdvertiseParaData(int value) {
        }
    }
}
