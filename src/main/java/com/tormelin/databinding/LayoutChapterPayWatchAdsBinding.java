/*
 * Binds the layout_chapter_pay_watch_ads layout, rooted in a ConstraintLayout, to six typed child
 * fields, among them a nested ConstraintLayout panel and a RecyclerView. inflate produces the
 * tree, and bind looks up icon, mask, message, panel_progress, rcv_progress and text_progress in
 * that order. The binding is built only when all six are found. The first absent id ends binding
 * with a NullPointerException naming it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutChapterPayWatchAdsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    /**
     * Typed as plain View, so any view class with the mask id is accepted here, unlike the layouts
     * that bind mask as SpaceView.
     */
    @NonNull
    public final View mask;

    @NonNull
    public final TextView message;

    @NonNull
    public final ConstraintLayout panelProgress;

    /**
     * Only the view is held; this binding sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView rcvProgress;

    @NonNull
    public final TextView textProgress;

    public LayoutChapterPayWatchAdsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView icon, @NonNull View mask, @NonNull TextView message,
            @NonNull ConstraintLayout panelProgress, @NonNull RecyclerView rcvProgress,
            @NonNull TextView textProgress) {
        this.rootView = rootView;
        this.icon = icon;
        this.mask = mask;
        this.message = message;
        this.panelProgress = panelProgress;
        this.rcvProgress = rcvProgress;
        this.textProgress = textProgress;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutChapterPayWatchAdsBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.mask;
            View mask = ViewBindings.findChildViewById(rootView, id);
            if (mask == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.panel_progress;
            // The result is cast to ConstraintLayout at this assignment, so a view with this id of
            // another class throws ClassCastException.
            ConstraintLayout panelProgress = ViewBindings.findChildViewById(rootView, id);
            if (panelProgress == null) {
                break missingId;
            }

            id = R.id.rcv_progress;
            RecyclerView rcvProgress = ViewBindings.findChildViewById(rootView, id);
            if (rcvProgress == null) {
                break missingId;
            }

            id = R.id.text_progress;
            TextView textProgress = ViewBindings.findChildViewById(rootView, id);
            if (textProgress == null) {
                break missingId;
            }

            // The root cast runs after all six lookups succeeded; a root that is not a
            // ConstraintLayout then throws ClassCastException.
            return new LayoutChapterPayWatchAdsBinding((ConstraintLayout) rootView, icon, mask,
                    message, panelProgress, rcvProgress, textProgress);
        }
        // For example, with icon, mask and message found but panel_progress absent, id holds
        // R.id.panel_progress and the message ends with :id/panel_progress.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutChapterPayWatchAdsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's XML layout attributes yield no layout params and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutChapterPayWatchAdsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_chapter_pay_watch_ads, parent, false);
        if (attachToParent) {
            // Adding happens before bind; with attachToParent true, a null parent throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }
}
