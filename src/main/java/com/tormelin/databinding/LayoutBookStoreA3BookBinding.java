/*
 * Binds layout_book_store_a3_book to typed fields for its ConstraintLayout root and thirteen
 * children: four text views, a cover view, an image view, a tag list, two guidelines, a space and
 * three plain views. inflate builds the tree from the layout and hands it to bind, which resolves
 * all thirteen ids in a fixed order. A binding is returned only when each id is found. The first
 * id not found stops the search and is reported in a NullPointerException, so later ids are never
 * checked.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.DisableTouchRecyclerView;
import com.tormelin.zone.bookstore.StoreBookCoverView;

public final class LayoutBookStoreA3BookBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView author;

    /**
     * Typed as plain View, so any view class with id bg satisfies the lookup.
     */
    @NonNull
    public final View bg;

    @NonNull
    public final StoreBookCoverView bookCover;

    @NonNull
    public final TextView bookName;

    @NonNull
    public final Space bottomSpace;

    @NonNull
    public final TextView introduce;

    /**
     * Guidelines are invisible helpers that other views in the ConstraintLayout constrain against;
     * this field gives code access to the one with id left.
     */
    @NonNull
    public final Guideline left;

    @NonNull
    public final ImageView readNumIv;

    @NonNull
    public final TextView readNumTv;

    @NonNull
    public final Guideline right;

    @NonNull
    public final View stub;

    @NonNull
    public final DisableTouchRecyclerView tags;

    @NonNull
    public final View topBgView;

    /**
     * Fourteen references are stored unchecked; only bind guarantees they are non-null and found
     * under one root.
     */
    public LayoutBookStoreA3BookBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView author, @NonNull View bg, @NonNull StoreBookCoverView bookCover,
            @NonNull TextView bookName, @NonNull Space bottomSpace, @NonNull TextView introduce,
            @NonNull Guideline left, @NonNull ImageView readNumIv, @NonNull TextView readNumTv,
            @NonNull Guideline right, @NonNull View stub, @NonNull DisableTouchRecyclerView tags,
            @NonNull View topBgView) {
        this.rootView = rootView;
        this.author = author;
        this.bg = bg;
        this.bookCover = bookCover;
        this.bookName = bookName;
        this.bottomSpace = bottomSpace;
        this.introduce = introduce;
        this.left = left;
        this.readNumIv = readNumIv;
        this.readNumTv = readNumTv;
        this.right = right;
        this.stub = stub;
        this.tags = tags;
        this.topBgView = topBgView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBookStoreA3BookBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent, so the root's layout_* attributes from the layout file are not
        // turned into layout params, and the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreA3BookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attachToParent is true; the separate addView throws
        // NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.layout_book_store_a3_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBookStoreA3BookBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; its id is reported below.
        int id;
        // Every lookup sets id first, so a break arrives at the error path with the failing id.
        // For example, with left and right both missing, the message names left, the earlier of
        // the two.
        missingId: {
            id = R.id.author;
            TextView author = ViewBindings.findChildViewById(rootView, id);
            if (author == null) {
                break missingId;
            }

            id = R.id.bg;
            View bg = ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.book_cover;
            StoreBookCoverView bookCover = ViewBindings.findChildViewById(rootView, id);
            if (bookCover == null) {
                break missingId;
            }

            id = R.id.book_name;
            TextView bookName = ViewBindings.findChildViewById(rootView, id);
            if (bookName == null) {
                break missingId;
            }

            id = R.id.bottom_space;
            Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpace == null) {
                break missingId;
            }

            id = R.id.introduce;
            TextView introduce = ViewBindings.findChildViewById(rootView, id);
            if (introduce == null) {
                break missingId;
            }

            id = R.id.left;
            // A view with id left that is not a Guideline throws ClassCastException on assignment
            // instead of breaking out.
            Guideline left = ViewBindings.findChildViewById(rootView, id);
            if (left == null) {
                break missingId;
            }

            id = R.id.read_num_iv;
            ImageView readNumIv = ViewBindings.findChildViewById(rootView, id);
            if (readNumIv == null) {
                break missingId;
            }

            id = R.id.read_num_tv;
            TextView readNumTv = ViewBindings.findChildViewById(rootView, id);
            if (readNumTv == null) {
                break missingId;
            }

            id = R.id.right;
            Guideline right = ViewBindings.findChildViewById(rootView, id);
            if (right == null) {
                break missingId;
            }

            id = R.id.stub;
            // As with bg and topBgView, the View type accepts whatever class carries this id.
            View stub = ViewBindings.findChildViewById(rootView, id);
            if (stub == null) {
                break missingId;
            }

            id = R.id.tags;
            DisableTouchRecyclerView tags = ViewBindings.findChildViewById(rootView, id);
            if (tags == null) {
                break missingId;
            }

            id = R.id.top_bg_view;
            View topBgView = ViewBindings.findChildViewById(rootView, id);
            if (topBgView == null) {
                break missingId;
            }

            // Reached only after all thirteen lookups succeed; the root cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new LayoutBookStoreA3BookBinding((ConstraintLayout) rootView, author, bg,
                    bookCover, bookName, bottomSpace, introduce, left, readNumIv, readNumTv, right,
                    stub, tags, topBgView);
        }
        // getResourceName yields the package:id/entry form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
