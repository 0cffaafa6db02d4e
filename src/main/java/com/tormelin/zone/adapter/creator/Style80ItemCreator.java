/*
 * Renders a form row as a swipeable pager of Style80 portal items with a circle indicator, one
 * item shown per page. createViewHolder wires the pager, adapter and indicator once per holder;
 * bindViewHolder hands the row's data list to the adapter and replaces the page-change listener,
 * which loads non-rewarded ads into the selected page's ad container. Every page image uses this
 * creator as its click listener. Items without ad info run their href action; items carrying only
 * rewarded-video ads load a rewarded ad and, on reward, send the ad unit id in a 1025 request and
 * toast the reply message.
 */
package com.tormelin.zone.adapter.creator;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.advertise.AdvertiseRewardResult;
import com.tormelin.advertise.AdvertiseTypeConverter;
import com.tormelin.advertise.NormalAdvertiseListenerKt;
import com.tormelin.advertise.RewardVediolAdvertiseListener;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.AndroidCompatUtils;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.widgets.AdapterHeightViewPager;
import com.tormelin.widgets.page.CirclePageIndicator;
import com.tormelin.zone.adapter.AbsPagerAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.FormChild;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The creator itself is the click listener for every page image, passed into each Style80AdAdapter
 * it creates.
 */
public class Style80ItemCreator extends AbstractItemCreator<Style80ItemCreator.PageViewHolder, FormChild>
        implements View.OnClickListener {
    public static final String TAG = Style80ItemCreator.class.getName();

    public Style80ItemCreator() {
        super(R.layout.item_form_style_80);
    }

    @Override
    public PageViewHolder createViewHolder(Context context, View v) {
        PageViewHolder holder = new PageViewHolder();
        holder.indicator = v.findViewById(R.id.indicator);
        holder.pager = v.findViewById(R.id.viewpager);
        // One page on each side of the current page is retained, so neighbouring page views stay
        // attached while swiping.
        holder.pager.setOffscreenPageLimit(1);
        Style80AdAdapter adapter = new Style80AdAdapter(context, this);
        holder.adapter = adapter;
        holder.pager.setAdapter(adapter);

        holder.indicator.setViewPager(holder.pager);
        return holder;
    }

    @Override
    public void bindViewHolder(PageViewHolder holder, FormChild data, IDrawablePullover pullover, final Context context) {

        final List items = data.dataList;

        // Items are applied on a later turn of the pager's message queue, so the adapter still
        // holds the previous list until the posted runnable runs.
        holder.pager.post(new Runnable() {
            @Override
            public void run() {
                holder.adapter.setItems(items);
            }
        });

        // Holders are reused across rows, so the listener from the previous bind is removed first;
        // otherwise every rebind would add one more listener and load ads once per stale listener.
        if (holder.pageChangeListener != null) {
            holder.pager.removeOnPageChangeListener(holder.pageChangeListener);
        }
        holder.pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // bindPageView tags each page view with its Integer position, which is how the
                // selected page is found here; its holder comes from the tag createPageView set.
                View itemView = holder.pager.findViewWithTag(i);
                ViewHolder vh = (ViewHolder) itemView.getTag(R.id.style_view_holder);
                if (vh == null)
                    return;
                // Only the first item of a page is used, matching bindPageView; an empty page
                // returns without loading anything.
                List<ProtocolData.PortalItem_Style80> pageItems = holder.adapter.getPageItems(i);
                ProtocolData.PortalItem_Style80 item = null;
                if (pageItems.size() > 0) {
                    item = pageItems.get(0);
                }
                if (item == null) {
                    return;
                }
                List<AdvertiseHelper.Advertise> l = AdvertiseTypeConverter.convert(item.adInfos);
                // Ads load here only when at least one ad is not a rewarded video; a page holding
                // only rewarded videos is left to the click path.
                if (hasNonRewardedAd(l)) {
                    AdvertiseHelper.loadAds(vh.adContainer, l, null, 0, null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        };
        holder.pager.addOnPageChangeListener(holder.pageChangeListener);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // 防止快速点击
        if (!Utils.isClickAllowed(v.hashCode(), 1000)) {
            // Every exit from onClick reports the click to the analytics helper before returning,
            // including rejected repeat clicks.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.image) {
            // bindData stores the item here only for pages without non-rewarded ads, so a null tag
            // means the page's ads are handled on selection and the click is ignored.
            ProtocolData.PortalItem_Style80 item = (ProtocolData.PortalItem_Style80) v
                    .getTag(R.id.style_click_wrap_data);
            if (item == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // needsLoad is true when the item carries no ad info at all; it then selects the href
            // action path rather than an ad.
            boolean needsLoad = item.adInfos == null || item.adInfos.size() == 0;

            // An item with neither an href nor ad info has nothing to do.
            if (StringUtil.isEmpty(item.href) && needsLoad) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (needsLoad) { // 不含广告
                Activity activity = AndroidCompatUtils.getActivity(v);
                if (activity instanceof BaseActivity) {
                    ((BaseActivity)activity).executeNdAction(item.href);
                }
            } else {
                // The loading hint shows before the rewarded ad request starts, because the result
                // arrives later through the listener.
                ToastHelper.showToast(R.string.hint_loading);

                List<AdvertiseHelper.Advertise> l = AdvertiseTypeConverter.convert(item.adInfos);
                final Activity activity = com.tormelin.AndroidCompatUtils.getActivity(v);
                // The callbacks reach the activity only through this weak reference and return
                // once it has been cleared.
                WeakReference<Activity> reference = new WeakReference<Activity>(activity);
                AdvertiseHelper.loadRewardAdvertise(activity, l, null, new RewardVediolAdvertiseListener() {
                    @Override
                    public void onAdLoaded(@Nullable AdvertiseInfo advertiseInfo) {
                        Activity a = reference.get();
                        if (a == null) {
                            return;
                        }
                    }

                    @Override
                    public void onAdLoad(AdvertiseRewardResult result) {
                        NormalAdvertiseListenerKt.dispatchResult(this, result);
                    }

                    @Override
                    public void onADClicked(AdvertiseInfo info) {
                    }

                    @Override
                    public void onAdError(AdvertiseError e) {
                        // A null error shows a fixed message instead of dereferencing the error.
                        ToastHelper.showToast(e == null ? "unknown error" : e.errorMsg);
                    }

                    @Override
                    public void onAdClose(AdvertiseInfo info) {
                    }

                    @Override
                    public void onAdReward(AdvertiseInfo info) {
                        Activity a = reference.get();
                        if (a == null) {
                            return;
                        }
                        // The reward is reported only when an ad unit id is present; the id goes
                        // out as the AdmobID parameter of the request built for code 1025, which
                        // also serves as the request tag.
                        if (!TextUtils.isEmpty(info.adUnitId)) {
                            NetWriter netWriter = new NetWriter();
                            netWriter.append("AdmobID", info.adUnitId);
                            String url = netWriter.url(1025);

                            HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
                            builder.setDataClass(ProtocolData.BaseResponse.class);
                            builder.setUrl(url);
                            builder.setTag(1025);
                            builder.setForcePull(true);
                            builder.setCallback(new HttpCallback<ProtocolData.BaseResponse>() {
                                @Override
                                public void onPulled(@Nullable ProtocolData.BaseResponse response) {
                                    // Only a non-null response is shown, as a toast of its errMsg;
                                    // request errors are ignored.
                                    if (response == null) {
                                        return;
                                    }
                                    ToastHelper.showToast(response.errMsg);
                                }

                                @Override
                                public void onError(int errorCode, @Nullable Throwable e) {

                                }
                            });
                            builder.get();
                        }
                    }

                    @Override
                    public void onEvent(String s, Bundle bundle) {
                    }

                    @Override
                    public void onPayEvent(AdvertiseInfo info) {
                        NormalAdvertiseListenerKt.dispatchPayEvent(this, info);
                    }

                    @Override
                    public void onAdExposure(AdvertiseInfo info) {
                    }
                });
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public class Style80AdAdapter extends AbsPagerAdapter<ProtocolData.PortalItem_Style80> {

        public View.OnClickListener clickListener;

        public Style80AdAdapter(Context context, View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public View createPageView(Context context) {
            // Inflated without a parent; the ViewHolder is kept on the view under
            // style_view_holder so the page-change listener can reach it.
            View v = LayoutInflater.from(context).inflate(R.layout.style_80_ad_item, null);
            ViewHolder vh = new ViewHolder(v, clickListener);
            v.setTag(R.id.style_view_holder, vh);
            return v;
        }

        @Override
        public void bindPageView(View view, List<ProtocolData.PortalItem_Style80> items, int position) {
            // Each page shows only the first of its items, so the list must be non-empty.
            ProtocolData.PortalItem_Style80 item = items.get(0);

            // This Integer tag is what findViewWithTag matches in onPageSelected; for example,
            // page 2 is found by the tag 2.
            view.setTag(position);

            ViewHolder vh = (ViewHolder) view.getTag(R.id.style_view_holder);
            vh.bindData(item, position);
        }
    }

    /**
     * Holds a page's image and ad container; its click listener is the creator, passed through the
     * adapter.
     */
    public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.PortalItem_Style80> {

        public ImageView image;
        public ViewGroup adContainer;

        public View.OnClickListener clickListener;

        public ViewHolder(View itemView, View.OnClickListener clickListener) {
            super(itemView, 0);
            image = itemView.findViewById(R.id.image);
            adContainer = itemView.findViewById(R.id.advert_container);
            this.clickListener = clickListener;
        }

        @Override
        public void bindData(ProtocolData.PortalItem_Style80 data, int position) {
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(data.img, image);

            // Example: ad types [REWARDED_VIDEO] give false, so the item becomes click data and a
            // click loads a rewarded ad; [BANNER, REWARDED_VIDEO] give true, so the tag is null
            // and the banner loads when the page is selected.
            boolean hasNonRewardedAd = hasNonRewardedAd(AdvertiseTypeConverter.convert(data.adInfos));

            ProtocolData.PortalItem_Style80 wrapData = hasNonRewardedAd ? null : data;
            image.setTag(R.id.style_click_wrap_data, wrapData);
            image.setOnClickListener(clickListener);
        }
    }

    /**
     * Returns true as soon as any ad is BANNER or NORMAL_BANNER; an empty list gives false.
     */
    public static boolean hasBannerAd(List<AdvertiseHelper.Advertise> list) {
        for (AdvertiseHelper.Advertise ad : list) {
            if (ad.adType == AdType.BANNER || ad.adType == AdType.NORMAL_BANNER) {
                return true;
            }
        }

        return false;

    }

    /**
     * Returns true as soon as any ad type differs from REWARDED_VIDEO; an empty list, or one
     * holding only rewarded videos, gives false.
     */
    public static boolean hasNonRewardedAd(List<AdvertiseHelper.Advertise> list) {
        for (AdvertiseHelper.Advertise ad : list) {
            if (ad.adType != AdType.REWARDED_VIDEO) {
                return true;
            }
        }

        return false;

    }

    public class PageViewHolder implements IViewHolder {
        public CirclePageIndicator indicator;
        public AdapterHeightViewPager pager;

        public Style80AdAdapter adapter;

        /**
         * Kept so that the next bind can remove the listener it replaces.
         */
        public ViewPager.OnPageChangeListener pageChangeListener;
    }
}
