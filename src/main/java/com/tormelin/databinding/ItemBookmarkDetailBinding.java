/*
 * Binds the item_bookmark_detail layout to typed view fields. inflate builds the view tree from
 * the layout and passes its root to bind. bind looks up eight required children by ID and stores
 * them, with the ConstraintLayout root, in one holder whose fields never change. Callers can
 * inflate a fresh tree or bind a root that already exists. Both paths end in bind, so a layout
 * that lacks any of those IDs fails in the same way either way.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

/**
 * Every field is final and set once in the constructor, so a binding always describes the tree it
 * was built from; a different root needs a new bind call.
 */
public final class ItemBookmarkDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView bookmarkDetail;

    @NonNull
    public final TextView content;

    @NonNull
    public final SpaceView divider;

    @NonNull
    public final SpaceView endLine;

    @NonNull
    public final ImageView iconEye;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView percent;

    @NonNull
    public final TextView time;

    /**
     * Stores the views exactly as given and checks nothing; only bind guarantees that each view
     * was found under the same root.
     */
    public ItemBookmarkDetailBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView bookmarkDetail,
            @NonNull TextView content,
            @NonNull SpaceView divider,
            @NonNull SpaceView endLine,
            @NonNull ImageView iconEye,
            @NonNull TextView name,
            @NonNull TextView percent,
            @NonNull TextView time
    ) {
        this.rootView = rootView;
        this.bookmarkDetail = bookmarkDetail;
        this.content = content;
        this.divider = divider;
        this.endLine = endLine;
        this.iconEye = iconEye;
        this.name = name;
        this.percent = percent;
        this.time = time;
    }

    /**
     * Returns the same object as getRoot but typed as ConstraintLayout, so callers can use
     * layout-specific methods without a cast.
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

    @NonNull
    public static ItemBookmarkDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater only so that the root gets layout params suited to that
     * parent; attaching is a separate addView call, so attachToParent true requires a non-null
     * parent.
     */
    @NonNull
    public static ItemBookmarkDetailBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.item_bookmark_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBookmarkDetailBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // id is reassigned before each lookup, so after a break leaves this labeled block it still
        // holds the ID that failed; for example, if content is absent, id equals R.id.content.
        missingId: {
            id = R.id.bookmark_detail;
            ImageView bookmarkDetail = ViewBindings.findChildViewById(rootView, id);
            if (bookmarkDetail == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.divider;
            SpaceView divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.end_line;
            SpaceView endLine = ViewBindings.findChildViewById(rootView, id);
            if (endLine == null) {
                break missingId;
            }

            id = R.id.icon_eye;
            ImageView iconEye = ViewBindings.findChildViewById(rootView, id);
            if (iconEye == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.percent;
            TextView percent = ViewBindings.findChildViewById(rootView, id);
            if (percent == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new ItemBookmarkDetailBinding((ConstraintLayout) rootView, bookmarkDetail,
                    content, divider, endLine, iconEye, name, percent, time);
        }
        // getResourceName yields the full package:type/entry form of the failed ID, which makes
        // the exception message name the exact view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
