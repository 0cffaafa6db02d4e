package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.netprotocol.data.AdmobAdDto20018;

import java.lang.ref.WeakReference;

/**
 * A watch-an-ad part of the pay wall (AdmobAdDto20018): a tap runs the ad's link, and the reward
 * of a watched ad is told to the listener, which reloads the chapter.
 */
public abstract class WatchMultiAdPartAbsHolder extends PayInfoViewHolder<AdmobAdDto20018> {

    /** What the pay wall hears from a watch-ad part; every event is optional. */
    public interface WatchMultiAdListener {
        /** The part was tapped: an ad is requested. */
        default void onAdClick() {
        }

        /** The ad flow the part started is over: a waiting indicator goes. */
        default void stopWaiting() {
        }

        /** An ad was watched to its reward. */
        default void onAdFinished() {
        }

        /** The part's look changed (cool-down progress), which may change its size. */
        default void onAdStateChanged() {
        }

        /** The part was shown with this ad. */
        default void onWatchAdShown(View view, AdmobAdDto20018 ad) {
        }

        /** A frame of the part's icon animation. */
        default void onFrameUpdate() {
        }
    }

    public final WatchMultiAdListener adListener;
    /** A sticky part keeps its room (invisible) when it has nothing to show. */
    public boolean sticky;

    public WatchMultiAdPartAbsHolder(ViewStub viewStub, WatchMultiAdListener listener) {
        super(viewStub);
        this.adListener = listener;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    @Override
    public void setVisible(boolean visible) {
        if (!visible && sticky && contentView != null) {
            contentView.setVisibility(View.INVISIBLE);
            return;
        }
        super.setVisible(visible);
    }

    /** Whether the ad is a page to browse (the browse-task kinds) rather than a video. */
    public boolean isBrowsePage() {
        return data != null && data.showType == AdmobAdDto20018.SHOW_TYPE_BROWSE_THIRD_PAGE;
    }

    /** Runs the ad's link; its reward is told to the listener as {@link WatchMultiAdListener#onAdFinished}. */
    public void handleWatchClick(AdmobAdDto20018 ad) {
        if (ad == null || TextUtils.isEmpty(ad.ndactionLink) || contentView == null) {
            return;
        }
        Activity activity = AndroidCompatUtils.getActivity(contentView);
        if (activity == null) {
            return;
        }
        final WeakReference<WatchMultiAdPartAbsHolder> holderRef = new WeakReference<>(this);
        ActionFactory.executeActionForResult(activity, ad.ndactionLink, () -> {
            WatchMultiAdPartAbsHolder holder = holderRef.get();
            if (holder != null && holder.adListener != null) {
                holder.adListener.stopWaiting();
                holder.adListener.onAdFinished();
            }
        });
    }
}
