/*
 * Binds one bookshelf grid cell that shows an ad instead of a book. initView runs once per holder:
 * it sizes the cover background and the ad container from the shared DisplayInfo and installs the
 * remove-ad click handler. bindData2 runs for each item. It hides the cell unless the item carries
 * complete ad data; otherwise it renders the loaded ad into the container and reports the ad
 * position. The remove-ad button gets its target URL through a view tag set during binding, so its
 * listener needs no reference to the current item.
 */
package com.tormelin.bookshelf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.R;
import com.tormelin.advertise.ChangduNormalAdvertiseAdapter;
import com.tormelin.analytics.AnalyticsAdHelper;
import com.tormelin.frame.Utils;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.ndaction.NdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BookShelfAdViewHolder extends BookShelfRecyclerViewAdapter.ViewHolder {
    public View bookCoverBg;
    public View shelfCover;
    public ViewGroup container;
    public View removeAdView;
    public final BookShelfActivity.DisplayInfo displayInfo;
    public BookShelfAdViewHolder(BookShelfRecyclerViewAdapter adapter, BookShelfActivity.DisplayInfo displayInfo) {
        super(adapter);
        enableBindOnAttach();
        this.displayInfo = displayInfo;
    }
    @Override
    public void bindData2(View itemView, BookShelfItem item) {
        ShelfAdData adData = null;
        if (item.attachData instanceof ShelfAdData) {
            adData = (ShelfAdData) item.attachData;
        }
        // A cell is collapsed with GONE rather than left blank in two cases: its attachData is not
        // a ShelfAdData, or the ad info or the loaded result is null.
        boolean error = adData == null || adData.adInfo == null || adData.adResult == null;
        itemView.setVisibility(error ? View.GONE : View.VISIBLE);
        // This is reset first so a reused holder never keeps the remove button from its previous
        // item. The button is shown again below only when adInfo.isShowDelAd is set.
        removeAdView.setVisibility(View.GONE);
        if (!error) {
            ProtocolData.ShelfAdInfo adInfo = adData.adInfo;
            Bundle extras = new Bundle();
            extras.putBoolean("ADVERTISE_PORTRAIT", true);
            extras.putString("KEY_SOURCE", "Core1");
            int adId = adInfo.shelfAdInfoAdPositionId;
            Activity activity = AndroidCompatUtils.getActivity(itemView);
            adData.adResult.show(container, extras, new ChangduNormalAdvertiseAdapter(activity,adId, "bookshelfNativeAdShow"));
            removeAdView.setVisibility(adInfo.isShowDelAd ? View.VISIBLE : View.GONE);
            // The click listener reads this tag; when delAdUrl is null, tapping the button does
            // nothing.
            removeAdView.setTag(R.id.style_click_wrap_data, adInfo.delAdUrl);
            AnalyticsAdHelper.reportAdPosition(AndroidCompatUtils.getActivity(itemView), adId);
        }
    }

    @Override
    public void initView(@NonNull View itemView) {
        Context context = itemView.getContext();
        shelfCover = itemView.findViewById(R.id.shelf_cover);
        bookCoverBg = itemView.findViewById(R.id.book_cover_bg);
        ViewGroup.LayoutParams params = shelfCover.getLayoutParams();
        params.width = displayInfo.coverWidth;
        params.height = displayInfo.coverHeight;
        shelfCover.setBackground(GradientDrawableFactory.create(context, Color.parseColor("#FFF7F7F7"), 0, 0, (int) ResourceExtractor.getDimension(R.dimen.book_cover_corner_large)));

        container = itemView.findViewById(R.id.container);
        removeAdView = itemView.findViewById(R.id.remove_ad);
        removeAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Rapid repeat taps are filtered per view through Utils.isClickAllowed, keyed by
                // the view's hash code.
                if (!Utils.isClickAllowed(v.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                String removeClickUrl = (String) v.getTag(R.id.style_click_wrap_data);
                if (removeClickUrl == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Appends the request_code parameter to the stored URL and hands the result to
                // ActionFactory to run against the clicked view.
                ActionFactory.executeAction(v, NdAction.appendParam(removeClickUrl, "request_code", 178));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The container height is set once per holder here; bindData2 never resizes it.
        container.getLayoutParams().height = this.displayInfo.itemHeight;
    }
}
