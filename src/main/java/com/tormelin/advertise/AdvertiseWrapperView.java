package com.tormelin.advertise;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Frame around an SDK ad view.
 */
public abstract class AdvertiseWrapperView extends FrameLayout implements AdStyleable, AdDisposable {

    public AdvertiseWrapperView(Context context) {
        super(context);
    }
}
