package com.tormelin.advertise;

import android.view.View;
import android.view.ViewGroup;

public final class AdvertiseViewHelper {

    /**
     * Empties an ad container: the ad views in it free their ads, then all children are removed.
     */
    public static void emptyView(ViewGroup container) {
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            if (child instanceof AdDisposable) {
                ((AdDisposable) child).dispose();
            }
        }
        container.removeAllViews();
    }
}
