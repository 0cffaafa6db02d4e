/*
 * Binds the activity center layout, whose RelativeLayout root holds a RecyclerView, a
 * SmartRefreshLayout, a navigation bar, an ImageView, a TextView and a LinearLayout. bind looks up
 * six ids in order and throws NullPointerException naming the first one missing; inflate builds
 * the layout unattached, optionally adds it to a parent, and then binds it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActActivityCenterLayoutBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    public final RecyclerView activityList;

    public final ImageView defaultIcon;

    public final TextView defaultTip;

    public final LinearLayout hasNoDataGroup;

    public final NavigationBar navigationBar;

    public final SmartRefreshLayout refreshGroup;

    /**
     * Stores the given views with no checks; only bind verifies ids.
     */
    public ActActivityCenterLayoutBinding(@NonNull RelativeLayout rootLayout, @NonNull RecyclerView activityList, @NonNull ImageView defaultIcon, @NonNull TextView defaultTip, @NonNull LinearLayout hasNoDataGroup, @NonNull NavigationBar navigationBar, @NonNull SmartRefreshLayout refreshGroup) {
        this.rootLayout = rootLayout;
        this.activityList = activityList;
        this.defaultIcon = defaultIcon;
        this.defaultTip = defaultTip;
        this.hasNoDataGroup = hasNoDataGroup;
        this.navigationBar = navigationBar;
        this.refreshGroup = refreshGroup;
    }

    @NonNull
    public static ActActivityCenterLayoutBinding bind(@NonNull View rootView) {
        // Keeps the id of the most recent lookup so the exception names the view that failed.
        int id;
        missingId: {
            // Checks run in field order, so if several views are missing the earliest one,
            // beginning with activity_list, is the one reported.
            id = R.id.activity_list;
            RecyclerView activityList = ViewBindings.findChildViewById(rootView, id);
            if (activityList == null) {
                break missingId;
            }

            id = R.id.default_icon;
            ImageView defaultIcon = ViewBindings.findChildViewById(rootView, id);
            if (defaultIcon == null) {
                break missingId;
            }

            id = R.id.default_tip;
            TextView defaultTip = ViewBindings.findChildViewById(rootView, id);
            if (defaultTip == null) {
                break missingId;
            }

            id = R.id.has_no_data_group;
            LinearLayout hasNoDataGroup = ViewBindings.findChildViewById(rootView, id);
            if (hasNoDataGroup == null) {
                break missingId;
            }

            id = R.id.navigation_bar;
            NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
            if (navigationBar == null) {
                break missingId;
            }

            id = R.id.refresh_group;
            // The SmartRefreshLayout type comes from the variable, so another view class under
            // refresh_group fails with ClassCastException instead of returning null.
            SmartRefreshLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
            if (refreshGroup == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; the root cast to RelativeLayout happens
            // only now, after the id checks.
            return new ActActivityCenterLayoutBinding((RelativeLayout) rootView, activityList,
                    defaultIcon, defaultTip, hasNoDataGroup, navigationBar, refreshGroup);
        }
        // getResourceName turns the saved id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActActivityCenterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's own layout attributes from the XML are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActActivityCenterLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false so inflate returns the layout root that bind needs, while parent,
        // when given, still supplies layout parameters.
        View root = inflater.inflate(R.layout.act_activity_center_layout, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
