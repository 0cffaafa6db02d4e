/*
 * Binds the layout_book_store_header layout to typed fields. Either inflate overload builds the
 * tree from that resource and passes its root to bind, which resolves eight required children and
 * gives them, with the root, to the constructor. Bind stops at the first absent child and throws,
 * so a returned object always has all eight fields set. The fields are final, so one instance
 * keeps pointing at the same views for its whole life.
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
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.SpaceView;

public final class LayoutBookStoreHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Found under the id button, so the field name and the id name differ. A rename of the id in
     * the layout must be matched in bind, not here.
     */
    @NonNull
    public final Group buttonGroup;

    @NonNull
    public final SpaceView clickView;

    @NonNull
    public final CustomCountDowView countView;

    /**
     * Found under the id gap. It shares its type with clickView, so only the id passed in bind
     * tells the two apart.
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
     * Unlike the other children, this field is an AsyncViewStub placeholder rather than a finished
     * widget.
     */
    @NonNull
    public final AsyncViewStub watchAdGroup;

    /**
     * Assigns the references without checks; the null tests live in bind.
     */
    public LayoutBookStoreHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull Group buttonGroup,
                                        @NonNull SpaceView clickView, @NonNull CustomCountDowView countView,
                                        @NonNull SpaceView gapView, @NonNull ImageView iconView,
                                        @NonNull TextView moreView, @NonNull TextView titleView,
                                        @NonNull AsyncViewStub watchAdGroup) {
        this.rootView = rootView;
        this.buttonGroup = buttonGroup;
        this.clickView = clickView;
        this.countView = countView;
        this.gapView = gapView;
        this.iconView = iconView;
        this.moreView = moreView;
        this.titleView = titleView;
        this.watchAdGroup = watchAdGroup;
    }

    /**
     * Returns the same root as getRoot, typed as ConstraintLayout.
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
    public static LayoutBookStoreHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the root has no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to the next step. Passing true would make inflate return the parent,
        // which bind would then wrongly treat as the layout root.
        View root = inflater.inflate(R.layout.layout_book_store_header, parent, false);
        if (attachToParent) {
            // When attachToParent is true, the parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBookStoreHeaderBinding bind(@NonNull View rootView) {
        // Look up each required child; the first missing one is reported by its resource name.
        int id;
        // Lookups run in a fixed order, from button to watch_ad_group. If both title and
        // watch_ad_group are missing, the message names title, because the block breaks at the
        // first null.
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

            id = R.id.watch_ad_group;
            AsyncViewStub watchAdGroup = ViewBindings.findChildViewById(rootView, id);
            if (watchAdGroup == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root element is not a ConstraintLayout.
            return new LayoutBookStoreHeaderBinding((ConstraintLayout) rootView, buttonGroup, clickView,
                    countView, gapView, iconView, moreView, titleView, watchAdGroup);
        }
        // This point is reached only through a break, when id holds the child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
