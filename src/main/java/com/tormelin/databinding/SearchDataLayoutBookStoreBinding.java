/*
 * Binds the views of the bookstore search result layout to typed fields: a ConstraintLayout root
 * holding a cover, a rating bar, a Group, and text and icon views. inflate builds the tree
 * detached, attaches it if asked, and passes it to bind. bind first casts the root, then looks up
 * ten children by id in a fixed order. The first null lookup leaves the labeled block and raises a
 * NullPointerException naming that id. Otherwise, one root object is passed as both rootView and
 * rootLayout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.bookstore.ConnerMarkView;
import com.tormelin.zone.style.view.IconView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class SearchDataLayoutBookStoreBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConnerMarkView corner;

    @NonNull
    public final RoundedImageView cover;

    @NonNull
    public final TextView introduce;

    @NonNull
    public final TextView rightInfo;

    /**
     * Same object as rootView; it comes from the cast at the start of bind, not from an id lookup.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView searchReadIcon;

    @NonNull
    public final RatingBar star;

    @NonNull
    public final Group starGroup;

    @NonNull
    public final TextView starTv;

    @NonNull
    public final IconView statInfo;

    @NonNull
    public final TextView title;

    /**
     * rootLayout is the second parameter, ahead of corner, though it is declared later among the
     * fields; bind passes the root in both of the first two slots.
     */
    public SearchDataLayoutBookStoreBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout rootLayout,
            @NonNull ConnerMarkView corner, @NonNull RoundedImageView cover,
            @NonNull TextView introduce, @NonNull TextView rightInfo,
            @NonNull ImageView searchReadIcon,
            @NonNull RatingBar star, @NonNull Group starGroup, @NonNull TextView starTv,
            @NonNull IconView statInfo, @NonNull TextView title) {
        this.rootView = rootView;
        this.corner = corner;
        this.cover = cover;
        this.introduce = introduce;
        this.rightInfo = rightInfo;
        this.rootLayout = rootLayout;
        this.searchReadIcon = searchReadIcon;
        this.star = star;
        this.starGroup = starGroup;
        this.starTv = starTv;
        this.statInfo = statInfo;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchDataLayoutBookStoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes from the XML are not applied as layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchDataLayoutBookStoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so root is the layout's own root; attaching with addView below
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.search_data_layout_book_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchDataLayoutBookStoreBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;

        // The root was cast before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException before any missing child can be reported.
        int id;
        // Lookups run in the order below; when several children are absent, only the first one in
        // this order is named.
        missingId: {
            id = R.id.corner;
            ConnerMarkView corner = ViewBindings.findChildViewById(rootView, id);
            if (corner == null) {
                break missingId;
            }

            id = R.id.cover;
            RoundedImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.introduce;
            TextView introduce = ViewBindings.findChildViewById(rootView, id);
            if (introduce == null) {
                break missingId;
            }

            id = R.id.rightInfo;
            TextView rightInfo = ViewBindings.findChildViewById(rootView, id);
            if (rightInfo == null) {
                break missingId;
            }

            id = R.id.search_read_icon;
            ImageView searchReadIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchReadIcon == null) {
                break missingId;
            }

            id = R.id.star;
            RatingBar star = ViewBindings.findChildViewById(rootView, id);
            if (star == null) {
                break missingId;
            }

            id = R.id.star_group;
            // Group is a ConstraintLayout helper that is itself a View with an id in the tree, so
            // it is found like any other child.
            Group starGroup = ViewBindings.findChildViewById(rootView, id);
            if (starGroup == null) {
                break missingId;
            }

            id = R.id.star_tv;
            TextView starTv = ViewBindings.findChildViewById(rootView, id);
            if (starTv == null) {
                break missingId;
            }

            id = R.id.stat_info;
            IconView statInfo = ViewBindings.findChildViewById(rootView, id);
            if (statInfo == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast root fills both the rootView and rootLayout slots, so those fields are one
            // object.
            return new SearchDataLayoutBookStoreBinding(rootLayout, rootLayout, corner, cover,
                introduce, rightInfo, searchReadIcon, star, starGroup, starTv, statInfo,
                title);
        }
        // For example, if star_group is missing, the six lookups before it succeeded, id holds
        // R.id.star_group, and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
