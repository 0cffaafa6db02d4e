/*
 * Binds an item layout that holds a countdown section and an icon, giving typed access to the
 * section's group, label, countdown view and icon. bind resolves these four ids in a fixed order
 * and builds the binding only if all of them exist. inflate expands the layout resource and passes
 * its root to bind. The fields are final, so the binding keeps the views found at bind time.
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
import com.tormelin.widgets.CustomCountDowView;

public final class ActivityCenterItemLayoutBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout cdvGroup;

    @NonNull
    public final TextView cdvLabel;

    @NonNull
    public final CustomCountDowView countDown;

    @NonNull
    public final ImageView iconView;

    /**
     * Stores the given views with no checks. rootView is what getRoot and getRootLayout return;
     * cdvGroup is a separate ConstraintLayout that bind finds among the root's descendants, not
     * the root itself.
     */
    public ActivityCenterItemLayoutBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull ConstraintLayout cdvGroup, @NonNull TextView cdvLabel, @NonNull CustomCountDowView countDown,
                                            @NonNull ImageView iconView) {
        this.rootView = rootView;
        this.cdvGroup = cdvGroup;
        this.cdvLabel = cdvLabel;
        this.countDown = countDown;
        this.iconView = iconView;
    }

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
    public static ActivityCenterItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflated root is attached only when attachToParent is true, and that case needs a
     * non-null parent. With a parent but no attach, the parent still shapes the root's
     * LayoutParams.
     */
    @NonNull
    public static ActivityCenterItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_center_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * If cdv_group exists but cdv_label does not, the break leaves id as R.id.cdv_label and the
     * thrown message ends with id/cdv_label. count_down and icon_view are then never searched.
     */
    @NonNull
    public static ActivityCenterItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cdv_group;
            ConstraintLayout cdvGroup = ViewBindings.findChildViewById(rootView, id);
            if (cdvGroup == null) {
                break missingId;
            }

            id = R.id.cdv_label;
            TextView cdvLabel = ViewBindings.findChildViewById(rootView, id);
            if (cdvLabel == null) {
                break missingId;
            }

            id = R.id.count_down;
            CustomCountDowView countDown = ViewBindings.findChildViewById(rootView, id);
            if (countDown == null) {
                break missingId;
            }

            id = R.id.icon_view;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            return new ActivityCenterItemLayoutBinding((ConstraintLayout) rootView, cdvGroup, cdvLabel, countDown,
                    iconView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
