/*
 * Holds typed references to the views of the usergrade_type_3 layout, so callers use fields
 * instead of repeated id lookups. Both inflate overloads create the layout and hand its root to
 * bind. bind can also be called directly on a root that already exists. bind looks up fifteen
 * child views by id in a fixed order, and only when all are found passes them with the root to the
 * constructor. The first id that cannot be found ends the lookups and is reported by name in a
 * NullPointerException, so a binding returned by bind has no null field.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.TabGroup;

/**
 * Every field is final and assigned once in the constructor, so an instance stays tied to the one
 * view tree it was built from.
 */
public final class UsergradeType3Binding implements ViewBinding {
    /**
     * Returned by getRoot. bind fills it by casting the view it was given, so that view must be a
     * FrameLayout.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ListView listForth;

    @NonNull
    public final LinearLayout panelContent;

    @NonNull
    public final LinearLayout panelFirst;

    @NonNull
    public final LinearLayout panelFooter;

    @NonNull
    public final LinearLayout panelForth;

    @NonNull
    public final LinearLayout panelSecond;

    @NonNull
    public final LinearLayout panelThird;

    /**
     * Field names do not match their layout ids exactly: refreshGroupFirst comes from rg_first and
     * textUrl from url, so trace a field back to the layout through bind.
     */
    @NonNull
    public final RefreshGroup refreshGroupFirst;

    @NonNull
    public final RefreshGroup refreshGroupForth;

    @NonNull
    public final ScrollView scrollMore;

    @NonNull
    public final TabGroup tabGroup;

    @NonNull
    public final TextView textLine1;

    @NonNull
    public final TextView textLine2;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final TextView textUrl;

    public UsergradeType3Binding(@NonNull FrameLayout rootView,
            @NonNull ListView listForth, @NonNull LinearLayout panelContent,
            @NonNull LinearLayout panelFirst, @NonNull LinearLayout panelFooter,
            @NonNull LinearLayout panelForth, @NonNull LinearLayout panelSecond,
            @NonNull LinearLayout panelThird, @NonNull RefreshGroup refreshGroupFirst,
            @NonNull RefreshGroup refreshGroupForth, @NonNull ScrollView scrollMore,
            @NonNull TabGroup tabGroup, @NonNull TextView textLine1, @NonNull TextView textLine2,
            @NonNull TextView textTitle, @NonNull TextView textUrl) {
        this.rootView = rootView;
        this.listForth = listForth;
        this.panelContent = panelContent;
        this.panelFirst = panelFirst;
        this.panelFooter = panelFooter;
        this.panelForth = panelForth;
        this.panelSecond = panelSecond;
        this.panelThird = panelThird;
        this.refreshGroupFirst = refreshGroupFirst;
        this.refreshGroupForth = refreshGroupForth;
        this.scrollMore = scrollMore;
        this.tabGroup = tabGroup;
        this.textLine1 = textLine1;
        this.textLine2 = textLine2;
        this.textTitle = textTitle;
        this.textUrl = textUrl;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UsergradeType3Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container; use the
        // three-argument form when the view will be placed in a known parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UsergradeType3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only so the inflater can build layout parameters for the root, and
        // attaching is always refused here, so the returned view is the layout root that bind
        // expects rather than the parent.
        View root = inflater.inflate(R.layout.usergrade_type_3, parent, false);
        if (attachToParent) {
            // Whenever attachToParent is true, parent must be non-null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UsergradeType3Binding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception can name the missing view.
        int id;
        // A missing view breaks out of this labeled block, which skips the return and falls
        // through to the throw with id still holding the failed lookup.
        missingId: {
            id = R.id.lv_forth;
            // Lookups run in this fixed order, so when several views are missing only the first in
            // order is reported.
            ListView listForth = ViewBindings.findChildViewById(rootView, id);
            if (listForth == null) {
                break missingId;
            }

            id = R.id.panel_content;
            LinearLayout panelContent = ViewBindings.findChildViewById(rootView, id);
            if (panelContent == null) {
                break missingId;
            }

            id = R.id.panel_first;
            LinearLayout panelFirst = ViewBindings.findChildViewById(rootView, id);
            if (panelFirst == null) {
                break missingId;
            }

            id = R.id.panel_footer;
            LinearLayout panelFooter = ViewBindings.findChildViewById(rootView, id);
            if (panelFooter == null) {
                break missingId;
            }

            id = R.id.panel_forth;
            LinearLayout panelForth = ViewBindings.findChildViewById(rootView, id);
            if (panelForth == null) {
                break missingId;
            }

            id = R.id.panel_second;
            LinearLayout panelSecond = ViewBindings.findChildViewById(rootView, id);
            if (panelSecond == null) {
                break missingId;
            }

            id = R.id.panel_third;
            LinearLayout panelThird = ViewBindings.findChildViewById(rootView, id);
            if (panelThird == null) {
                break missingId;
            }

            id = R.id.rg_first;
            RefreshGroup refreshGroupFirst = ViewBindings.findChildViewById(rootView, id);
            if (refreshGroupFirst == null) {
                break missingId;
            }

            id = R.id.rg_forth;
            RefreshGroup refreshGroupForth = ViewBindings.findChildViewById(rootView, id);
            if (refreshGroupForth == null) {
                break missingId;
            }

            id = R.id.sv_more;
            ScrollView scrollMore = ViewBindings.findChildViewById(rootView, id);
            if (scrollMore == null) {
                break missingId;
            }

            id = R.id.tabGroup;
            TabGroup tabGroup = ViewBindings.findChildViewById(rootView, id);
            if (tabGroup == null) {
                break missingId;
            }

            id = R.id.tv_line_1;
            TextView textLine1 = ViewBindings.findChildViewById(rootView, id);
            if (textLine1 == null) {
                break missingId;
            }

            id = R.id.tv_line_2;
            TextView textLine2 = ViewBindings.findChildViewById(rootView, id);
            if (textLine2 == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.url;
            TextView textUrl = ViewBindings.findChildViewById(rootView, id);
            if (textUrl == null) {
                break missingId;
            }

            // The cast comes after all lookups, so a root that is not a FrameLayout but contains
            // every id fails with a ClassCastException instead of a missing-view message.
            return new UsergradeType3Binding((FrameLayout) rootView, listForth,
                    panelContent, panelFirst, panelFooter, panelForth, panelSecond, panelThird,
                    refreshGroupFirst, refreshGroupForth, scrollMore, tabGroup, textLine1,
                    textLine2, textTitle, textUrl);
        }
        // Example: if lv_forth and panel_content are found but panel_first is not, id still equals
        // R.id.panel_first and the message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
