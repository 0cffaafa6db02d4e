/*
 * Binds the item_bookmark_main layout, whose root is a ConstraintLayout, to five typed child
 * views: two text fields, a rounded cover image, a SpaceView and a time label. Both inflate
 * overloads build the tree and then call bind. bind is also the entry point for a root inflated
 * elsewhere. It finds every child or throws, so any binding that exists holds all five views.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

/**
 * Holds the root and its required children; the fields are final and never reassigned after
 * construction.
 */
public final class ItemBookmarkMainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView content;

    @NonNull
    public final RoundedImageView cover;

    @NonNull
    public final SpaceView more;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView time;

    public ItemBookmarkMainBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView content,
            @NonNull RoundedImageView cover,
            @NonNull SpaceView more,
            @NonNull TextView name,
            @NonNull TextView time
    ) {
        this.rootView = rootView;
        this.content = content;
        this.cover = cover;
        this.more = more;
        this.name = name;
        this.time = time;
    }

    /**
     * Same object as getRoot, typed as ConstraintLayout for callers that need layout methods.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent, so the root gets no layout params from a
     * parent and is not attached anywhere.
     */
    @NonNull
    public static ItemBookmarkMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBookmarkMainBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with attachToParent false always returns the layout root itself, which bind
        // expects; the optional addView then attaches it, so a null parent with attachToParent
        // true throws.
        View root = inflater.inflate(R.layout.item_bookmark_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBookmarkMainBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // Each lookup overwrites id first, so breaking out of this block leaves id set to the
        // first child that could not be found; later children are not searched.
        missingId: {
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.cover;
            RoundedImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.more;
            SpaceView more = ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view passed in is not a ConstraintLayout,
            // even when all five children were found.
            return new ItemBookmarkMainBinding((ConstraintLayout) rootView, content, cover, more,
                    name, time);
        }
        // Turns the failed numeric ID into its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
