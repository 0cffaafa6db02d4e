/*
 * Binds the usergrade_type_6 layout, rooted at a FrameLayout, to seven typed child views: two
 * lists, two refresh groups, two title text views and a tab group. inflate creates the layout and
 * calls bind. bind finds each child by id in a fixed order, then builds the binding, or throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.TabGroup;

public final class UsergradeType6Binding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ListView listMore;

    /**
     * Each _auto field pairs with a plain one by id, for example listMoreAuto from lv_more_auto
     * and refreshGroupAuto from refreshGroup_auto.
     */
    @NonNull
    public final ListView listMoreAuto;

    @NonNull
    public final RefreshGroup refreshGroup;

    @NonNull
    public final RefreshGroup refreshGroupAuto;

    @NonNull
    public final TabGroup tabGroup;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final TextView textTitleAuto;

    public UsergradeType6Binding(@NonNull FrameLayout rootView,
            @NonNull ListView listMore, @NonNull ListView listMoreAuto,
            @NonNull RefreshGroup refreshGroup, @NonNull RefreshGroup refreshGroupAuto,
            @NonNull TabGroup tabGroup, @NonNull TextView textTitle,
            @NonNull TextView textTitleAuto) {
        this.rootView = rootView;
        this.listMore = listMore;
        this.listMoreAuto = listMoreAuto;
        this.refreshGroup = refreshGroup;
        this.refreshGroupAuto = refreshGroupAuto;
        this.tabGroup = tabGroup;
        this.textTitle = textTitle;
        this.textTitleAuto = textTitleAuto;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UsergradeType6Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UsergradeType6Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is always refused here so bind receives the layout root. Parent, if given,
        // only supplies layout parameters.
        View root = inflater.inflate(R.layout.usergrade_type_6, parent, false);
        if (attachToParent) {
            // Parent must be non-null whenever attachToParent is true, or this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UsergradeType6Binding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception can name the missing view.
        int id;
        // Any null lookup breaks out of this block past the return, leaving id set to the failed
        // lookup for the message below.
        missingId: {
            id = R.id.lv_more;
            ListView listMore = ViewBindings.findChildViewById(rootView, id);
            if (listMore == null) {
                break missingId;
            }

            id = R.id.lv_more_auto;
            ListView listMoreAuto = ViewBindings.findChildViewById(rootView, id);
            if (listMoreAuto == null) {
                break missingId;
            }

            id = R.id.refreshGroup;
            RefreshGroup refreshGroup = ViewBindings.findChildViewById(rootView, id);
            if (refreshGroup == null) {
                break missingId;
            }

            id = R.id.refreshGroup_auto;
            RefreshGroup refreshGroupAuto = ViewBindings.findChildViewById(rootView, id);
            if (refreshGroupAuto == null) {
                break missingId;
            }

            id = R.id.tabGroup;
            TabGroup tabGroup = ViewBindings.findChildViewById(rootView, id);
            if (tabGroup == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.tv_title_auto;
            TextView textTitleAuto = ViewBindings.findChildViewById(rootView, id);
            if (textTitleAuto == null) {
                break missingId;
            }

            // The root is cast only after all seven lookups succeed, so a root of the wrong type
            // fails here with a ClassCastException.
            return new UsergradeType6Binding((FrameLayout) rootView, listMore,
                    listMoreAuto, refreshGroup, refreshGroupAuto, tabGroup, textTitle,
                    textTitleAuto);
        }
        // Example: if lv_more is found but lv_more_auto is not, id holds R.id.lv_more_auto and the
        // message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
