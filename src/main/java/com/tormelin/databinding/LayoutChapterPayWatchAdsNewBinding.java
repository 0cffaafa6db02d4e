/*
 * Binds the layout_chapter_pay_watch_ads_new layout, a ConstraintLayout root with a SpaceView
 * background, an icon and a message, to typed final fields. inflate loads the layout and passes
 * the root to bind. bind looks up bg_view, icon and message in that order and builds the binding
 * only when all three are found. The first absent id ends binding with a NullPointerException that
 * names it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class LayoutChapterPayWatchAdsNewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final SpaceView bgView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView message;

    public LayoutChapterPayWatchAdsNewBinding(@NonNull ConstraintLayout rootView,
            @NonNull SpaceView bgView, @NonNull ImageView icon, @NonNull TextView message) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.icon = icon;
        this.message = message;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutChapterPayWatchAdsNewBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.bg_view;
            // The result is cast to SpaceView here, so a bg_view of another class throws
            // ClassCastException rather than counting as missing.
            SpaceView bgView = ViewBindings.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            // The root cast follows all lookups; a root that is not a ConstraintLayout throws
            // ClassCastException at this point.
            return new LayoutChapterPayWatchAdsNewBinding((ConstraintLayout) rootView, bgView, icon,
                    message);
        }
        // If bg_view is present but icon is not, id holds R.id.icon and the message ends with
        // :id/icon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutChapterPayWatchAdsNewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root gets no layout params from its XML layout attributes and stays
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutChapterPayWatchAdsNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_chapter_pay_watch_ads_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }
}
