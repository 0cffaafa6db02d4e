/*
 * Binds the item_changdu_tab layout to its ConstraintLayout root and five required children. Those
 * children are an icon, a read-point view, a SpaceView used for height, a text label and a
 * top-right tip. inflate builds the tree and calls bind. bind verifies each child by ID in a fixed
 * order and throws on the first one that is absent. The resulting holder keeps all six views in
 * final fields.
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

public final class ItemChangduTabBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * 图标
     */
    @NonNull
    public final ImageView icon;

    /**
     * Typed as plain View, so any view class with R.id.read_point satisfies the lookup.
     */
    @NonNull
    public final View readPoint;

    @NonNull
    public final SpaceView tabHeight;

    /**
     * 文本
     */
    @NonNull
    public final TextView text;

    @NonNull
    public final TextView topRightTip;

    /**
     * Stores the verified views; nothing here checks them, so build instances through bind to get
     * the non-null guarantee.
     */
    public ItemChangduTabBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView icon,
            @NonNull View readPoint,
            @NonNull SpaceView tabHeight,
            @NonNull TextView text,
            @NonNull TextView topRightTip
    ) {
        this.rootView = rootView;
        this.icon = icon;
        this.readPoint = readPoint;
        this.tabHeight = tabHeight;
        this.text = text;
        this.topRightTip = topRightTip;
    }

    /**
     * Returns rootView typed as ConstraintLayout, the same instance getRoot gives as a View.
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
    public static ItemChangduTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies layout params during inflation, but attaching is left to the explicit
     * addView, so attachToParent true with a null parent throws.
     */
    @NonNull
    public static ItemChangduTabBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.item_changdu_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChangduTabBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // id is set just before each lookup, so on a break it still names the missing child; for
        // example, a layout without R.id.tab_height fails with that ID after icon and read_point
        // were found.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.read_point;
            View readPoint = ViewBindings.findChildViewById(rootView, id);
            if (readPoint == null) {
                break missingId;
            }

            id = R.id.tab_height;
            SpaceView tabHeight = ViewBindings.findChildViewById(rootView, id);
            if (tabHeight == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.top_right_tip;
            TextView topRightTip = ViewBindings.findChildViewById(rootView, id);
            if (topRightTip == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new ItemChangduTabBinding((ConstraintLayout) rootView, icon, readPoint, tabHeight,
                    text, topRightTip);
        }
        // Resolves the failed ID to its resource name so the exception names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
