/*
 * Gives typed access to the views of the layout_book_store_a5_book layout: the author, description
 * and name text views, the store book cover and the tag list. Both inflate paths build the view
 * tree, may add it to a parent, then pass it to bind. bind looks up the five children by id in a
 * fixed order and either wraps them in a new binding or throws, naming the first id it could not
 * find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.bookstore.StoreBookCoverView;

public final class LayoutBookStoreA5BookBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView authorView;

    @NonNull
    public final StoreBookCoverView bookCoverView;

    @NonNull
    public final TextView bookDescView;

    @NonNull
    public final TextView bookNameView;

    @NonNull
    public final RecyclerView bookTagsView;

    public LayoutBookStoreA5BookBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextView authorView, @NonNull StoreBookCoverView bookCoverView,
            @NonNull TextView bookDescView, @NonNull TextView bookNameView,
            @NonNull RecyclerView bookTagsView) {
        this.rootLayout = rootLayout;
        this.authorView = authorView;
        this.bookCoverView = bookCoverView;
        this.bookDescView = bookDescView;
        this.bookNameView = bookNameView;
        this.bookTagsView = bookTagsView;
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
    public static LayoutBookStoreA5BookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreA5BookBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the returned view is the layout's own root rather than
        // parent; a non-null parent only supplies layout params, and any attaching happens below.
        View root = inflater.inflate(R.layout.layout_book_store_a5_book, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBookStoreA5BookBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Each lookup sets id first, so after a break id names the missing view: if author and
        // book_cover are found but book_desc is not, id holds R.id.book_desc and the later ids are
        // never searched.
        missingId: {
            id = R.id.author;
            TextView authorView = ViewBindings.findChildViewById(rootView, id);
            if (authorView == null) {
                break missingId;
            }

            id = R.id.book_cover;
            StoreBookCoverView bookCoverView = ViewBindings.findChildViewById(rootView, id);
            if (bookCoverView == null) {
                break missingId;
            }

            id = R.id.book_desc;
            TextView bookDescView = ViewBindings.findChildViewById(rootView, id);
            if (bookDescView == null) {
                break missingId;
            }

            id = R.id.book_name;
            TextView bookNameView = ViewBindings.findChildViewById(rootView, id);
            if (bookNameView == null) {
                break missingId;
            }

            id = R.id.book_tags;
            RecyclerView bookTagsView = ViewBindings.findChildViewById(rootView, id);
            if (bookTagsView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other root type fails this cast with a
            // ClassCastException.
            return new LayoutBookStoreA5BookBinding((ConstraintLayout) rootView, authorView,
                    bookCoverView, bookDescView, bookNameView, bookTagsView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
