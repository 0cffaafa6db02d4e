/*
 * Binds the usergrade_type_6_ebase layout, rooted at a RelativeLayout, to nine child views. It
 * covers the same ids as UsergradeType6Binding plus panel_first, read as a LinearLayout, and
 * view_more, read as a TextView. Because the root types differ, code that handles both layouts
 * cannot share one binding type. The inflate overloads create the layout and delegate to bind,
 * which resolves each id in order and either builds the binding or throws a NullPointerException
 * naming the first missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.TabGroup;

public final class UsergradeType6EbaseBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout, so getRoot here returns a RelativeLayout, while
     * UsergradeType6Binding's getRoot returns a FrameLayout.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ListView listMore;

    @NonNull
    public final ListView listMoreAuto;

    @NonNull
    public final LinearLayout panelFirst;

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

    /**
     * Named textViewMore but read from the view_more id, so a search by field name will not find
     * the layout entry.
     */
    @NonNull
    public final TextView textViewMore;

    /**
     * Only stores references, with no null checks. bind passes arguments in its lookup order, and
     * several neighbouring parameters share a type, so a swapped order would still compile.
     */
    public UsergradeType6EbaseBinding(@NonNull RelativeLayout rootView,
            @NonNull ListView listMore,
            @NonNull ListView listMoreAuto, @NonNull LinearLayout panelFirst,
            @NonNull RefreshGroup refreshGroup, @NonNull RefreshGroup refreshGroupAuto,
            @NonNull TabGroup tabGroup, @NonNull TextView textTitle,
            @NonNull TextView textTitleAuto, @NonNull TextView textViewMore) {
        this.rootView = rootView;
        this.listMore = listMore;
        this.listMoreAuto = listMoreAuto;
        this.panelFirst = panelFirst;
        this.refreshGroup = refreshGroup;
        this.refreshGroupAuto = refreshGroupAuto;
        this.tabGroup = tabGroup;
        this.textTitle = textTitle;
        this.textTitleAuto = textTitleAuto;
        this.textViewMore = textViewMore;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UsergradeType6EbaseBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UsergradeType6EbaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is always refused so the returned view is the layout root that bind expects.
        // Parent, if given, only supplies layout parameters.
        View root = inflater.inflate(R.layout.usergrade_type_6_ebase, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UsergradeType6EbaseBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception can name the missing view.
        int id;
        // A failed lookup breaks out of this block past the return, so the throw below sees id set
        // to that lookup.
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

            id = R.id.panel_first;
            LinearLayout panelFirst = ViewBindings.findChildViewById(rootView, id);
            if (panelFirst == null) {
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

            // Checked last, so if view_more and any earlier view are both missing, the earlier one
            // is reported.
            id = R.id.view_more;
            TextView textViewMore = ViewBindings.findChildViewById(rootView, id);
            if (textViewMore == null) {
                break missingId;
            }

            // The cast runs only after all nine lookups succeed, so a root that is not a
            // RelativeLayout fails here with a ClassCastException.
            return new UsergradeType6EbaseBinding((RelativeLayout) rootView, listMore,
                    listMoreAuto, panelFirst, refreshGroup, refreshGroupAuto, tabGroup, textTitle,
                    textTitleAuto, textViewMore);
        }
        // Example: if every view except panel_first is present, id holds R.id.panel_first, because
        // lookup stopped there, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
