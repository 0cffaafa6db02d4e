/*
 * Binds layout_book_store_a16 to typed fields for its ConstraintLayout root and seven child views,
 * including two AsyncViewStub placeholders and a SpaceView. inflate builds the tree from the
 * layout resource and hands it to bind. bind resolves every child id in a fixed order and returns
 * a binding only if all seven exist; otherwise it throws a NullPointerException naming the first
 * id not found.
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
import com.tormelin.widgets.SpaceView;

public final class LayoutBookStoreA16Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AsyncViewStub book1;

    @NonNull
    public final RecyclerView books;

    @NonNull
    public final NestedScrollableHost booksParent;

    @NonNull
    public final Space bottomSpace;

    @NonNull
    public final ImageView giftBoxIcon;

    @NonNull
    public final AsyncViewStub header;

    @NonNull
    public final SpaceView topViewBg;

    /**
     * No null or type checks happen here; callers other than bind must supply real views
     * themselves.
     */
    public LayoutBookStoreA16Binding(@NonNull ConstraintLayout rootView,
            @NonNull AsyncViewStub book1, @NonNull RecyclerView books,
            @NonNull NestedScrollableHost booksParent, @NonNull Space bottomSpace,
            @NonNull ImageView giftBoxIcon, @NonNull AsyncViewStub header,
            @NonNull SpaceView topViewBg) {
        this.rootView = rootView;
        this.book1 = book1;
        this.books = books;
        this.booksParent = booksParent;
        this.bottomSpace = bottomSpace;
        this.giftBoxIcon = giftBoxIcon;
        this.header = header;
        this.topViewBg = topViewBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBookStoreA16Binding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreA16Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached even when attachToParent is true, then adds the root with addView. A
        // true flag with a null parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.layout_book_store_a16, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBookStoreA16Binding bind(@NonNull View rootView) {
        // Stops at the first missing view; its id is reported below.
        int id;
        // Each lookup overwrites id before searching, so a break carries the failing id to the
        // error path after the block; later ids are never tried.
        missingId: {
            id = R.id.book_1;
            // The local is named book_1 after the resource id, while the field it fills is book1.
            AsyncViewStub book_1 = ViewBindings.findChildViewById(rootView, id);
            if (book_1 == null) {
                break missingId;
            }

            id = R.id.books;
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

            id = R.id.gift_box_icon;
            ImageView giftBoxIcon = ViewBindings.findChildViewById(rootView, id);
            if (giftBoxIcon == null) {
                break missingId;
            }

            id = R.id.header;
            AsyncViewStub header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.top_view_bg;
            // A view found under this id that is not a SpaceView throws ClassCastException on
            // assignment rather than taking the missing-id path.
            SpaceView topViewBg = ViewBindings.findChildViewById(rootView, id);
            if (topViewBg == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new LayoutBookStoreA16Binding((ConstraintLayout) rootView, book_1, books,
                    booksParent, bottomSpace, giftBoxIcon, header, topViewBg);
        }
        // For example, with gift_box_icon absent, id is R.id.gift_box_icon and the message ends in
        // the full package:id/gift_box_icon name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
