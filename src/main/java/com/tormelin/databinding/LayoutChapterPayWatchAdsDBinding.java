/*
 * Binds the layout_chapter_pay_watch_ads_d layout, rooted in a FrameLayout, to nine typed child
 * fields: two ConstraintLayout panels, a FrameLayout highlight panel, images, texts and a
 * SpaceView mask. bind finds them by id in declaration order and constructs the binding only once
 * all nine are present; the first absent id raises a NullPointerException naming it. The inflate
 * overloads feed their inflated root into bind, and both root getters return that same
 * FrameLayout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class LayoutChapterPayWatchAdsDBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView highLight;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final SpaceView mask;

    @NonNull
    public final TextView message;

    @NonNull
    public final FrameLayout panelHighLight;

    @NonNull
    public final ConstraintLayout panelType1;

    @NonNull
    public final ConstraintLayout panelType2;

    @NonNull
    public final ImageView starIcon;

    @NonNull
    public final TextView starMessage;

    public LayoutChapterPayWatchAdsDBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView highLight, @NonNull ImageView icon, @NonNull SpaceView mask,
            @NonNull TextView message, @NonNull FrameLayout panelHighLight,
            @NonNull ConstraintLayout panelType1, @NonNull ConstraintLayout panelType2,
            @NonNull ImageView starIcon, @NonNull TextView starMessage) {
        this.rootView = rootView;
        this.highLight = highLight;
        this.icon = icon;
        this.mask = mask;
        this.message = message;
        this.panelHighLight = panelHighLight;
        this.panelType1 = panelType1;
        this.panelType2 = panelType2;
        this.starIcon = starIcon;
        this.starMessage = starMessage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutChapterPayWatchAdsDBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so a missing view can be reported by name.
        int id;
        missingId: {
            // high_light is checked first, so a tree lacking it fails on that id before any other
            // is looked up.
            id = R.id.high_light;
            ImageView highLight = ViewBindings.findChildViewById(rootView, id);
            if (highLight == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.mask;
            // Cast to SpaceView at this assignment; a mask view of another class throws
            // ClassCastException rather than being treated as missing.
            SpaceView mask = ViewBindings.findChildViewById(rootView, id);
            if (mask == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.panel_high_light;
            FrameLayout panelHighLight = ViewBindings.findChildViewById(rootView, id);
            if (panelHighLight == null) {
                break missingId;
            }

            // panel_type_1 and panel_type_2 are looked up separately and both are required, so a
            // tree with only one of them fails on the other.
            id = R.id.panel_type_1;
            ConstraintLayout panelType1 = ViewBindings.findChildViewById(rootView, id);
            if (panelType1 == null) {
                break missingId;
            }

            id = R.id.panel_type_2;
            ConstraintLayout panelType2 = ViewBindings.findChildViewById(rootView, id);
            if (panelType2 == null) {
                break missingId;
            }

            id = R.id.star_icon;
            ImageView starIcon = ViewBindings.findChildViewById(rootView, id);
            if (starIcon == null) {
                break missingId;
            }

            id = R.id.star_message;
            TextView starMessage = ViewBindings.findChildViewById(rootView, id);
            if (starMessage == null) {
                break missingId;
            }

            // The cast to FrameLayout runs after all nine lookups succeeded; a root of another
            // class throws ClassCastException here.
            return new LayoutChapterPayWatchAdsDBinding((FrameLayout) rootView, highLight, icon,
                    mask, message, panelHighLight, panelType1, panelType2, starIcon, starMessage);
        }
        // For example, if every view through star_icon is found but star_message is not, id holds
        // R.id.star_message and the message ends with :id/star_message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutChapterPayWatchAdsDBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutChapterPayWatchAdsDBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout's FrameLayout root, which
        // bind then casts; a non-null parent only supplies layout params here.
        View root = inflater.inflate(R.layout.layout_chapter_pay_watch_ads_d, parent, false);
        if (attachToParent) {
            // Requires a non-null parent; the root is added before bind, so a failed bind leaves
            // it attached to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the root typed as FrameLayout, the same object that getRoot returns as View.
     */
    @NonNull
    public FrameLayout getRootLayout() {
        return rootView;
    }
}
