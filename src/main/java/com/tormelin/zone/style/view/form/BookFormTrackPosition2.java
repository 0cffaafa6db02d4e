package com.tormelin.zone.style.view.form;

import android.text.TextUtils;
import android.view.View;

import com.tormelin.tracking.TrackExtraData;
import com.tormelin.tracking.TrackPositionHelper2;

/**
 * Binds a book view of a form to its tracking element: its sensors data when it has some, else
 * the book's link.
 */
public class BookFormTrackPosition2 {

    public static void bindTrackPosition(View view, String href, String elementId, TrackExtraData extra) {
        if (extra != null && !TextUtils.isEmpty(extra.sensorsData)) {
            TrackPositionHelper2.setViewSensorsData(view, extra.sensorsData, elementId);
        } else {
            TrackPositionHelper2.bindTrackInfo(view, href, elementId);
        }
    }
}
