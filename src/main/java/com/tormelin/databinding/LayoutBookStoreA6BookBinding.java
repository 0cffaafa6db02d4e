package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.bookstore.StoreBookCoverView;

public final class LayoutBookStoreA6BookBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final StoreBookCoverView coverView;

    @NonNull
    public final View maskView;

    @NonNull
    public final TextView nameView;

    /**
     * Found by id like the other children, so the layout must hold a Group with id tag_group under
     * the root.
     */
    @NonNull
    public final Group tagGroup;

    @NonNull
    public final ImageView tagIconView;

    @NonNull
    public final TextView tagNameView;

    public LayoutBookStoreA6BookBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull StoreBookCoverView coverView, @NonNull View maskView,
            @NonNull TextView nameView, @NonNull Group tagGroup, @NonNull ImageView tagIconView,
            @NonNull TextView tagNameView) {
        this.rootLayout = rootLayout;
        this.coverView = coverView;
        this.maskView = maskView;
        this.nameView = nameView;
        this.tagGroup = tagGroup;
        this.tagIconView = tagIconView;
        this.tagNameView = tagNameView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static LayoutBookStoreA6BookBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no parent-derived layout params and stays detached.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreA6BookBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument stays false even when attachToParent is true, so the returned view is
        // the layout root; attaching is done separately with addView.
        View root = inflater.inflate(R.layout.layout_book_store_a6_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBookStoreA6BookBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // id is assigned before each lookup, so the break leaves it at the failing view: with
        // cover and mask present and name absent, id is R.id.name and the tag lookups are skipped.
        missingId: {
            id = R.id.cover;
            StoreBookCoverView coverView = ViewBindings.findChildViewById(rootView, id);
            if (coverView == null) {
                break missingId;
            }

            id = R.id.mask;
            View maskView = ViewBindings.findChildViewById(rootView, id);
            if (maskView == null) {
                break missingId;
            }

            id = R.id.name;
            TextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.tag_group;
            Group tagGroup = ViewBindings.findChildViewById(rootView, id);
            if (tagGroup == null) {
                break missingId;
            }

            id = R.id.tag_icon;
            ImageView tagIconView = ViewBindings.findChildViewById(rootView, id);
            if (tagIconView == null) {
                break missingId;
            }

            id = R.id.tag_name;
            TextView tagNameView = ViewBindings.findChildViewById(rootView, id);
            if (tagNameView == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed; the cast requires the layout's root to be
            // a ConstraintLayout.
            return new LayoutBookStoreA6BookBinding((ConstraintLayout) rootView, coverView,
                    maskView, nameView, tagGroup, tagIconView, tagNameView);
        }
        // getResourceName turns the numeric id into its full name, so the exception message
        // identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
