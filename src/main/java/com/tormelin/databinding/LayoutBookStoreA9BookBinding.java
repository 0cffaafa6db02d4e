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
import com.tormelin.zone.bookstore.StoreBookCoverView;

public final class LayoutBookStoreA9BookBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView bookTagsView;

    @NonNull
    public final StoreBookCoverView coverView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final TextView numView;

    /**
     * Assigns the views without checks; only bind verifies that they exist under the root.
     */
    public LayoutBookStoreA9BookBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull RecyclerView bookTagsView, @NonNull StoreBookCoverView coverView,
            @NonNull ImageView iconView, @NonNull TextView nameView, @NonNull TextView numView) {
        this.rootLayout = rootLayout;
        this.bookTagsView = bookTagsView;
        this.coverView = coverView;
        this.iconView = iconView;
        this.nameView = nameView;
        this.numView = numView;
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
    public static LayoutBookStoreA9BookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreA9BookBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent may be null here; when it is not, it shapes the root's layout params without
        // attaching it, since attachToRoot is false.
        View root = inflater.inflate(R.layout.layout_book_store_a9_book, parent, false);
        // A true flag with a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBookStoreA9BookBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // The order only affects the message: if both icon and num are missing, the break happens
        // at icon, so the exception names icon.
        missingId: {
            id = R.id.book_tags;
            RecyclerView bookTagsView = ViewBindings.findChildViewById(rootView, id);
            if (bookTagsView == null) {
                break missingId;
            }

            id = R.id.cover;
            StoreBookCoverView coverView = ViewBindings.findChildViewById(rootView, id);
            if (coverView == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.name;
            TextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.num;
            TextView numView = ViewBindings.findChildViewById(rootView, id);
            if (numView == null) {
                break missingId;
            }

            // Requires a ConstraintLayout root; any other root type throws a ClassCastException at
            // this cast.
            return new LayoutBookStoreA9BookBinding((ConstraintLayout) rootView, bookTagsView,
                    coverView, iconView, nameView, numView);
        }
        // Converts id, which still holds the failing lookup, into a readable resource name for the
        // exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
