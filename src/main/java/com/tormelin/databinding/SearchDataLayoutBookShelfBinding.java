/*
 * Binds the views of the bookshelf search result layout, whose root is a RelativeLayout, to typed
 * fields. inflate creates the tree detached, attaches it if asked, and then calls bind. bind looks
 * up each required child by id in order, exits to a NullPointerException naming the first missing
 * id, and otherwise builds the binding. The root is exposed twice, as rootView and rootLayout, and
 * both refer to the same object.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.BookCoverImageView2;

public final class SearchDataLayoutBookShelfBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView author;

    @NonNull
    public final ImageView btnDelete;

    @NonNull
    public final BookCoverImageView2 cover;

    @NonNull
    public final TextView deleteConfirm;

    @NonNull
    public final TextView readProgress;

    /**
     * Same object as rootView; bind fills it by casting the root, not by an id lookup.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView rightInfo;

    @NonNull
    public final TextView title;

    /**
     * Parameter order differs from field order, with rootLayout third after author; readProgress,
     * rightInfo and title are all TextViews, so swapping any two of them would compile but bind
     * the wrong views.
     */
    public SearchDataLayoutBookShelfBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView author, @NonNull RelativeLayout rootLayout,
            @NonNull ImageView btnDelete,
            @NonNull BookCoverImageView2 cover, @NonNull TextView deleteConfirm,
            @NonNull TextView readProgress,
            @NonNull TextView rightInfo, @NonNull TextView title) {
        this.rootView = rootView;
        this.author = author;
        this.btnDelete = btnDelete;
        this.cover = cover;
        this.deleteConfirm = deleteConfirm;
        this.readProgress = readProgress;
        this.rootLayout = rootLayout;
        this.rightInfo = rightInfo;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchDataLayoutBookShelfBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchDataLayoutBookShelfBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent, if given, is used only for the root's layout params; attachment happens below,
        // so root stays the layout's own root view.
        View root = inflater.inflate(R.layout.search_data_layout_book_shelf, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchDataLayoutBookShelfBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        // Any null lookup breaks to the throw after this block; only a full set of seven children
        // reaches the return.
        missingId: {
            id = R.id.author;
            TextView author = ViewBindings.findChildViewById(rootView, id);
            if (author == null) {
                break missingId;
            }

            // The root cast comes after the author lookup, so a missing author is reported before
            // a wrong root type would raise ClassCastException.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = R.id.btn_delete;
            ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.cover;
            // The view with id cover must be a BookCoverImageView2 or a subclass, or the
            // assignment throws ClassCastException instead of breaking out.
            BookCoverImageView2 cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.deleteConfirm;
            TextView deleteConfirm = ViewBindings.findChildViewById(rootView, id);
            if (deleteConfirm == null) {
                break missingId;
            }

            id = R.id.readProgress;
            TextView readProgress = ViewBindings.findChildViewById(rootView, id);
            if (readProgress == null) {
                break missingId;
            }

            id = R.id.rightInfo;
            TextView rightInfo = ViewBindings.findChildViewById(rootView, id);
            if (rightInfo == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Arguments follow the constructor's order, with rootLayout third; the root fills both
            // the first and third slots.
            return new SearchDataLayoutBookShelfBinding((RelativeLayout) rootView, author, rootLayout,
                btnDelete, cover, deleteConfirm, readProgress, rightInfo, title);
        }
        // For example, if deleteConfirm is missing, author, btn_delete and cover were found, id
        // holds R.id.deleteConfirm, and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
