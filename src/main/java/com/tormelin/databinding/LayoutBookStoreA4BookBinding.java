/*
 * Binds layout_book_store_a4_book to typed fields for its ConstraintLayout root and seven
 * children: four text views, a cover view, a tag list and a RoundedImageView. inflate builds the
 * tree and hands it to bind. bind resolves the ids in the order author, book_cover, book_desc,
 * book_name, book_tag, hot_index, hot_no, and constructs the binding only when all are found. The
 * first miss throws a NullPointerException naming that id.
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
import com.tormelin.widgets.DisableTouchRecyclerView;
import com.tormelin.zone.bookstore.StoreBookCoverView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class LayoutBookStoreA4BookBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView author;

    @NonNull
    public final StoreBookCoverView bookCover;

    @NonNull
    public final TextView bookDesc;

    @NonNull
    public final TextView bookName;

    @NonNull
    public final DisableTouchRecyclerView bookTag;

    @NonNull
    public final TextView hotIndex;

    /**
     * RoundedImageView comes from a separate image library package; bind expects the view with id
     * hot_no to be of that class.
     */
    @NonNull
    public final RoundedImageView hotNo;

    /**
     * Assigns the references unchecked; bind is what ensures they are non-null.
     */
    public LayoutBookStoreA4BookBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView author, @NonNull StoreBookCoverView bookCover,
            @NonNull TextView bookDesc, @NonNull TextView bookName,
            @NonNull DisableTouchRecyclerView bookTag, @NonNull TextView hotIndex,
            @NonNull RoundedImageView hotNo) {
        this.rootView = rootView;
        this.author = author;
        this.bookCover = bookCover;
        this.bookDesc = bookDesc;
        this.bookName = bookName;
        this.bookTag = bookTag;
        this.hotIndex = hotIndex;
        this.hotNo = hotNo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBookStoreA4BookBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreA4BookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached, then attaches with addView only on request; a null parent with
        // attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_book_store_a4_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBookStoreA4BookBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; its id is reported below.
        int id;
        // The break skips the return and leaves id on the failed lookup. For example, with
        // book_desc absent, the message names book_desc, and book_name, book_tag, hot_index and
        // hot_no are never checked.
        missingId: {
            id = R.id.author;
            TextView author = ViewBindings.findChildViewById(rootView, id);
            if (author == null) {
                break missingId;
            }

            id = R.id.book_cover;
            StoreBookCoverView bookCover = ViewBindings.findChildViewById(rootView, id);
            if (bookCover == null) {
                break missingId;
            }

            id = R.id.book_desc;
            TextView bookDesc = ViewBindings.findChildViewById(rootView, id);
            if (bookDesc == null) {
                break missingId;
            }

            id = R.id.book_name;
            TextView bookName = ViewBindings.findChildViewById(rootView, id);
            if (bookName == null) {
                break missingId;
            }

            id = R.id.book_tag;
            DisableTouchRecyclerView bookTag = ViewBindings.findChildViewById(rootView, id);
            if (bookTag == null) {
                break missingId;
            }

            id = R.id.hot_index;
            TextView hotIndex = ViewBindings.findChildViewById(rootView, id);
            if (hotIndex == null) {
                break missingId;
            }

            id = R.id.hot_no;
            // A view with this id that is not a RoundedImageView throws ClassCastException on
            // assignment, not the missing-id NullPointerException.
            RoundedImageView hotNo = ViewBindings.findChildViewById(rootView, id);
            if (hotNo == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout.
            return new LayoutBookStoreA4BookBinding((ConstraintLayout) rootView, author, bookCover,
                    bookDesc, bookName, bookTag, hotIndex, hotNo);
        }
        // Resolves the numeric id to its package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
