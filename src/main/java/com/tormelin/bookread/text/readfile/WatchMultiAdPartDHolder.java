/*
 * Binds one watchable ad (AdmobAdDto20018) to a pay-wall button that holds two panels, a video
 * panel and a points panel. isVideo picks the panel, and WatchAdPointPartHolder overrides it to
 * force the points panel. bindData shows that panel, puts the ad's first title line in it, and
 * then applies the day or night look through onThemeChanged. A tap tells the listener and runs the
 * ad's link through handleWatchClick. expose reports the shown ad to the listener.
 */
package com.tormelin.bookread.text.readfile;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.netprotocol.data.AdmobAdDto20018;

/**
 * The watch-ad button of the pay wall (layout_chapter_pay_watch_ads_d): a video ad shows the
 * play panel, a points ad the star panel, each with the ad's first title line. A tap runs the ad.
 */
public class WatchMultiAdPartDHolder extends WatchMultiAdPartAbsHolder implements View.OnClickListener {

    public View videoPanel;
    public View starPanel;
    public ImageView iconView;
    public TextView messageView;
    public ImageView starIconView;
    public TextView starMessageView;

    public WatchMultiAdPartDHolder(ViewStub viewStub, WatchMultiAdListener listener) {
        super(viewStub, listener);
    }

    /**
     * Only ads flagged watchable are bound here; null or unwatchable ads go to other parts.
     */
    @Override
    public boolean matches(AdmobAdDto20018 ad) {
        return ad != null && ad.watchable;
    }

    /**
     * Each view lookup may come back null, so later code null-checks every view. The whole card is
     * the click target.
     */
    @Override
    public void initView(View view) {
        videoPanel = findView(R.id.panel_type_1);
        starPanel = findView(R.id.panel_type_2);
        iconView = findView(R.id.icon);
        messageView = findView(R.id.message);
        starIconView = findView(R.id.star_icon);
        starMessageView = findView(R.id.star_message);
        view.setOnClickListener(this);
    }

    /**
     * Every show type except the points type counts as a video. A null ad counts as points.
     */
    public boolean isVideo(AdmobAdDto20018 ad) {
        return ad != null && ad.showType != AdmobAdDto20018.SHOW_TYPE_POINT;
    }

    /**
     * The hidden panel and its views are set to GONE rather than INVISIBLE, so they take no room.
     * onThemeChanged runs last so the icons match the current mode.
     */
    @Override
    public void bindData(View view, AdmobAdDto20018 ad) {
        boolean video = isVideo(ad);
        setVisible(videoPanel, video);
        setVisible(iconView, video);
        setVisible(messageView, video);
        setVisible(starPanel, !video);
        setVisible(starIconView, !video);
        setVisible(starMessageView, !video);
        TextView title = video ? messageView : starMessageView;
        if (title != null) {
            title.setText(ad.titleFirstLine);
        }
        onThemeChanged();
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Nothing is styled before the layout is inflated.
     */
    @Override
    public void onThemeChanged() {
        if (contentView == null) {
            return;
        }
        boolean day = isDayMode();
        if (iconView != null) {
            iconView.setImageResource(day ? R.drawable.icon_watch_ad_play : R.drawable.icon_watch_ad_play_night);
        }
        if (starIconView != null) {
            starIconView.setImageResource(day ? R.drawable.icon_watch_ad_star : R.drawable.icon_watch_ad_star_night);
        }
        ViewModeWorker.applyViewMode(contentView, day);
    }

    /**
     * The tap is dropped when isClickAllowed (keyed by the view's hash, 1000) refuses it, or when
     * no ad is bound. onAdClick is heard before the link runs, and stopWaiting later ends that
     * wait.
     */
    @Override
    public void onClick(View v) {
        if (!com.tormelin.frame.Utils.isClickAllowed(v.hashCode(), 1000) || data == null) {
            return;
        }
        if (adListener != null) {
            adListener.onAdClick();
        }
        handleWatchClick(data);
    }

    @Override
    public void expose() {
        // The listener hears of the ad only while the part is exposable.
        if (isExposable() && adListener != null) {
            adListener.onWatchAdShown(contentView, data);
        }
    }
}
