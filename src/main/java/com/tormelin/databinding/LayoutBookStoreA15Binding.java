/*
 * Binds layout_book_store_a15 to typed fields for its ConstraintLayout root and five child views.
 * Both inflate overloads build the view tree from that layout and pass it to bind. bind looks each
 * child up by id and constructs the binding only once all five are found; otherwise it throws, so
 * a returned binding never holds a null view.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.welfare.view.NestedScrollableHost;

public final class LayoutBookStoreA15Binding implements ViewBinding {
    /**
     * getRoot returns this same object; the cast in bind requires the layout's root to be a
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView books;

    @NonNull
    public final NestedScrollableHost booksParent;

    @NonNull
    public final Space bottomSpace;

    @NonNull
    public final ImageView disIcon;

    @NonNull
    public final AsyncViewStub header;

    /**
     * Stores the references as given, with no checks; bind is the path that ensures each one is
     * non-null.
     */
    public LayoutBookStoreA15Binding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView books, @NonNull NestedScrollableHost booksParent,
            @NonNull Space bottomSpace, @NonNull ImageView disIcon,
            @NonNull AsyncViewStub header) {
        this.rootView = rootView;
        this.books = books;
        this.booksParent = booksParent;
        this.bottomSpace = bottomSpace;
        this.disIcon = disIcon;
        this.header = header;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBookStoreA15Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreA15Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so the parent only supplies layout params. Attaching is a
        // separate addView, which throws NullPointerException if attachToParent is true with a
        // null parent.
        View root = inflater.inflate(R.layout.layout_book_store_a15, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBookStoreA15Binding bind(@NonNull View rootView) {
        // Stops at the first missing view; its id is reported below.
        int id;
        // A break leaves this block with id still set to the lookup that failed. For example, if
        // books is found but books_parent is not, the message names books_parent.
        missingId: {
            id = R.id.books;
            // The lookup searches the views under rootView. If the view with this id is of another
            // class, the assignment throws ClassCastException instead of reaching the missing-id
            // path.
            RecyclerView books = ViewBindings.findChildViewById(rootView, id);
            if (books == null) {
                break missingId;
            }

            id = R.id.books_parent;
            NestedScrollableHost booksParent = ViewBindings.findChildViewById(rootView, id);
            if (booksParent == null) {
                break missingId;
            }

            id = R.id.bottom_space;
            Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpace == null) {
                break missingId;
            }

            id = R.id.dis_icon;
            ImageView disIcon = ViewBindings.findChildViewById(rootView, id);
            if (disIcon == null) {
                break missingId;
            }

            id = R.id.header;
            AsyncViewStub header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            return new LayoutBookStoreA15Binding((ConstraintLayout) rootView, books, booksParent,
                    bottomSpace, disIcon, header);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
