/*
 * Binds the root ConstraintLayout of setting_first_page_item_layout and its rightArrow, subTitle
 * and title children to final fields. inflate inflates the layout and passes its root to bind,
 * which finds the three children in that order. It throws NullPointerException naming the first
 * missing ID.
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

public final class SettingFirstPageItemLayoutBinding implements ViewBinding {
    /**
     * The root is a ConstraintLayout rather than a LinearLayout, so bind casts to that type and
     * getLayout returns it.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final ImageView rightArrow;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView title;

    public SettingFirstPageItemLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView rightArrow, @NonNull TextView subTitle, @NonNull TextView title) {
        this.layout = rootView;
        this.rightArrow = rightArrow;
        this.subTitle = subTitle;
        this.title = title;
    }

    @NonNull
    public ConstraintLayout getLayout() {
        return layout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return layout;
    }

    /**
     * Searches the root's descendants only, so an ID on the root view itself is never matched. If
     * right_arrow is present but sub_title is not, the search stops there and the message names
     * sub_title without title being checked.
     */
    @NonNull
    public static SettingFirstPageItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.right_arrow;
            ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
            if (rightArrow == null) {
                break missingId;
            }
            id = R.id.sub_title;
            TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The cast to ConstraintLayout comes after all three lookups, so a root of another
            // type passes the lookups and then fails here with ClassCastException.
            return new SettingFirstPageItemLayoutBinding((ConstraintLayout) rootView, rightArrow,
                    subTitle, title);
        }
        // getResourceName converts the ID that broke the block into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SettingFirstPageItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingFirstPageItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the item's own root. When
        // attachToParent is true, addView then needs a non-null parent.
        View root = inflater.inflate(R.layout.setting_first_page_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
