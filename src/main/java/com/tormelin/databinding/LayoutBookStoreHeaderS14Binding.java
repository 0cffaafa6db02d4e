/*
 * Binds the layout_book_store_header_s14 layout to typed fields. Either inflate overload builds
 * the tree from that resource and passes the root to bind. Bind checks the same seven ids as the
 * h1 header binding, then one more, title_icon, before calling the constructor. Bind throws at the
 * first absent child, so a returned instance always holds all eight children. Every field is
 * final, so the view references stay fixed for the life of the object.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.SpaceView;

public final class LayoutBookStoreHeaderS14Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Bound from the id button; the field name does not follow the id.
     */
    @NonNull
    public final Group buttonGroup;

    @NonNull
    public final SpaceView clickView;

    @NonNull
    public final CustomCountDowView countView;

    /**
     * Bound from the id gap, and of the same type as clickView, so only the id passed in bind
     * separates them.
     */
    @NonNull
    public final SpaceView gapView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView moreView;

    @NonNull
    public final TextView titleView;

    /**
     * A second ImageView besides iconView. The two differ only by their ids, icon and title_icon.
     */
    @NonNull
    public final ImageView titleIconView;

    /**
     * Copies the references in unchanged; it does not check for null.
     */
    public LayoutBookStoreHeaderS14Binding(@NonNull ConstraintLayout rootView, @NonNull Group buttonGroup,
                                           @NonNull SpaceView clickView, @NonNull CustomCountDowView countView,
                                           @NonNull SpaceView gapView, @NonNull ImageView iconView,
                                           @NonNull TextView moreView, @NonNull TextView titleView,
                                           @NonNull ImageView titleIconView) {
        this.rootView = rootView;
        this.buttonGroup = buttonGroup;
        this.clickView = clickView;
        this.countView = countView;
        this.gapView = gapView;
        this.iconView = iconView;
        this.moreView = moreView;
        this.titleView = titleView;
        this.titleIconView = titleIconView;
    }

    /**
     * Returns the root already typed as ConstraintLayout; getRoot returns the same object as a
     * plain View.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBookStoreHeaderS14Binding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the inflated root has no container layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreHeaderS14Binding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done separately below. With true, inflate would return the parent, which
        // bind would search as if it were the root.
        View root = inflater.inflate(R.layout.layout_book_store_header_s14, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBookStoreHeaderS14Binding bind(@NonNull View rootView) {
        // Look up each required child; the first missing one is reported by its resource name.
        int id;
        // title_icon is checked last, so it is reported only when all seven earlier children are
        // present. For example, a layout missing both gap and title_icon is reported as missing
        // gap.
        missingId: {
            id = R.id.button;
            Group buttonGroup = ViewBindings.findChildViewById(rootView, id);
            if (buttonGroup == null) {
                break missingId;
            }

            id = R.id.click_view;
            SpaceView clickView = ViewBindings.findChildViewById(rootView, id);
            if (clickView == null) {
                break missingId;
            }

            id = R.id.count_view;
            CustomCountDowView countView = ViewBindings.findChildViewById(rootView, id);
            if (countView == null) {
                break missingId;
            }

            id = R.id.gap;
            SpaceView gapView = ViewBindings.findChildViewById(rootView, id);
            if (gapView == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.more;
            TextView moreView = ViewBindings.findChildViewById(rootView, id);
            if (moreView == null) {
                break missingId;
            }

            id = R.id.title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.title_icon;
            ImageView titleIconView = ViewBindings.findChildViewById(rootView, id);
            if (titleIconView == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout; a layout with a different root element throws
            // ClassCastException here.
            return new LayoutBookStoreHeaderS14Binding((ConstraintLayout) rootView, buttonGroup, clickView,
                    countView, gapView, iconView, moreView, titleView, titleIconView);
        }
        // Maps the id captured at the break to its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
