/*
 * Gives typed access to the views of the usergrade_type_5 layout, whose ids fall into four groups
 * by suffix (first, second, third, forth). Each group has a list, an included layout, a panel, a
 * panel_none container and a refresh group, and one tab group sits beside them. The inflate
 * overloads create the layout and pass its root to bind. bind looks up twenty-one children by id
 * and wraps each of the four included roots through LayoutFavoriteNoneBinding.bind. It then hands
 * everything to the constructor in the same order. If any lookup returns null, the remaining
 * checks are skipped and a NullPointerException names the first missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.TabGroup;

/**
 * Unlike the other fields, the four none fields hold child bindings rather than views, so views
 * inside those included layouts are reached through them.
 */
public final class UsergradeType5Binding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ListView listFirst;

    @NonNull
    public final ListView listForth;

    @NonNull
    public final ListView listSecond;

    @NonNull
    public final ListView listThird;

    /**
     * Each is built in bind from the view with the matching none_ id, so it describes part of this
     * binding's own view tree rather than a separate one.
     */
    @NonNull
    public final LayoutFavoriteNoneBinding noneFirst;

    @NonNull
    public final LayoutFavoriteNoneBinding noneForth;

    @NonNull
    public final LayoutFavoriteNoneBinding noneSecond;

    @NonNull
    public final LayoutFavoriteNoneBinding noneThird;

    /**
     * The same panel_first id is bound as a LinearLayout in UsergradeType3Binding; the type comes
     * from each layout, so panel fields of the two bindings are not interchangeable.
     */
    @NonNull
    public final FrameLayout panelFirst;

    @NonNull
    public final FrameLayout panelForth;

    @NonNull
    public final FrameLayout panelNoneFirst;

    @NonNull
    public final FrameLayout panelNoneForth;

    @NonNull
    public final FrameLayout panelNoneSecond;

    @NonNull
    public final FrameLayout panelNoneThird;

    @NonNull
    public final FrameLayout panelSecond;

    @NonNull
    public final FrameLayout panelThird;

    /**
     * Each refresh group is read from the rg_ id with the same suffix, for example
     * refreshGroupThird from rg_third.
     */
    @NonNull
    public final RefreshGroup refreshGroupFirst;

    @NonNull
    public final RefreshGroup refreshGroupForth;

    @NonNull
    public final RefreshGroup refreshGroupSecond;

    @NonNull
    public final RefreshGroup refreshGroupThird;

    @NonNull
    public final TabGroup tabGroup;

    /**
     * bind passes arguments in the same order as its lookups. Many neighbouring parameters share a
     * type, so a reordering would still compile but would put views into the wrong fields. Nothing
     * here checks for null.
     */
    public UsergradeType5Binding(@NonNull FrameLayout rootView,
            @NonNull ListView listFirst, @NonNull ListView listForth, @NonNull ListView listSecond,
            @NonNull ListView listThird, @NonNull LayoutFavoriteNoneBinding noneFirst,
            @NonNull LayoutFavoriteNoneBinding noneForth,
            @NonNull LayoutFavoriteNoneBinding noneSecond,
            @NonNull LayoutFavoriteNoneBinding noneThird, @NonNull FrameLayout panelFirst,
            @NonNull FrameLayout panelForth, @NonNull FrameLayout panelNoneFirst,
            @NonNull FrameLayout panelNoneForth, @NonNull FrameLayout panelNoneSecond,
            @NonNull FrameLayout panelNoneThird, @NonNull FrameLayout panelSecond,
            @NonNull FrameLayout panelThird, @NonNull RefreshGroup refreshGroupFirst,
            @NonNull RefreshGroup refreshGroupForth, @NonNull RefreshGroup refreshGroupSecond,
            @NonNull RefreshGroup refreshGroupThird, @NonNull TabGroup tabGroup) {
        this.rootView = rootView;
        this.listFirst = listFirst;
        this.listForth = listForth;
        this.listSecond = listSecond;
        this.listThird = listThird;
        this.noneFirst = noneFirst;
        this.noneForth = noneForth;
        this.noneSecond = noneSecond;
        this.noneThird = noneThird;
        this.panelFirst = panelFirst;
        this.panelForth = panelForth;
        this.panelNoneFirst = panelNoneFirst;
        this.panelNoneForth = panelNoneForth;
        this.panelNoneSecond = panelNoneSecond;
        this.panelNoneThird = panelNoneThird;
        this.panelSecond = panelSecond;
        this.panelThird = panelThird;
        this.refreshGroupFirst = refreshGroupFirst;
        this.refreshGroupForth = refreshGroupForth;
        this.refreshGroupSecond = refreshGroupSecond;
        this.refreshGroupThird = refreshGroupThird;
        this.tabGroup = tabGroup;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UsergradeType5Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UsergradeType5Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the returned view is the layout root that bind expects.
        // Parent, when given, only supplies layout parameters.
        View root = inflater.inflate(R.layout.usergrade_type_5, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; otherwise this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UsergradeType5Binding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception can name the missing view.
        int id;
        // Breaking out of this labeled block skips the return, so control reaches the throw with
        // id set to the lookup that failed.
        missingId: {
            id = R.id.lv_first;
            ListView listFirst = ViewBindings.findChildViewById(rootView, id);
            if (listFirst == null) {
                break missingId;
            }

            id = R.id.lv_forth;
            ListView listForth = ViewBindings.findChildViewById(rootView, id);
            if (listForth == null) {
                break missingId;
            }

            id = R.id.lv_second;
            ListView listSecond = ViewBindings.findChildViewById(rootView, id);
            if (listSecond == null) {
                break missingId;
            }

            id = R.id.lv_third;
            ListView listThird = ViewBindings.findChildViewById(rootView, id);
            if (listThird == null) {
                break missingId;
            }

            id = R.id.none_first;
            // The included layout is found as a plain View because only its root is needed here;
            // the child binding resolves the views inside it.
            View noneFirst = ViewBindings.findChildViewById(rootView, id);
            if (noneFirst == null) {
                break missingId;
            }
            // The child binding is made as soon as its root is found. If a later lookup fails, it
            // is dropped along with everything else when the exception is thrown.
            LayoutFavoriteNoneBinding binding_noneFirst = LayoutFavoriteNoneBinding.bind(noneFirst);

            id = R.id.none_forth;
            View noneForth = ViewBindings.findChildViewById(rootView, id);
            if (noneForth == null) {
                break missingId;
            }
            LayoutFavoriteNoneBinding binding_noneForth = LayoutFavoriteNoneBinding.bind(noneForth);

            id = R.id.none_second;
            View noneSecond = ViewBindings.findChildViewById(rootView, id);
            if (noneSecond == null) {
                break missingId;
            }
            LayoutFavoriteNoneBinding binding_noneSecond = LayoutFavoriteNoneBinding.bind(noneSecond);

            id = R.id.none_third;
            View noneThird = ViewBindings.findChildViewById(rootView, id);
            if (noneThird == null) {
                break missingId;
            }
            LayoutFavoriteNoneBinding binding_noneThird = LayoutFavoriteNoneBinding.bind(noneThird);

            id = R.id.panel_first;
            FrameLayout panelFirst = ViewBindings.findChildViewById(rootView, id);
            if (panelFirst == null) {
                break missingId;
            }

            id = R.id.panel_forth;
            FrameLayout panelForth = ViewBindings.findChildViewById(rootView, id);
            if (panelForth == null) {
                break missingId;
            }

            id = R.id.panel_none_first;
            FrameLayout panelNoneFirst = ViewBindings.findChildViewById(rootView, id);
            if (panelNoneFirst == null) {
                break missingId;
            }

            id = R.id.panel_none_forth;
            FrameLayout panelNoneForth = ViewBindings.findChildViewById(rootView, id);
            if (panelNoneForth == null) {
                break missingId;
            }

            id = R.id.panel_none_second;
            FrameLayout panelNoneSecond = ViewBindings.findChildViewById(rootView, id);
            if (panelNoneSecond == null) {
                break missingId;
            }

            id = R.id.panel_none_third;
            FrameLayout panelNoneThird = ViewBindings.findChildViewById(rootView, id);
            if (panelNoneThird == null) {
                break missingId;
            }

            id = R.id.panel_second;
            FrameLayout panelSecond = ViewBindings.findChildViewById(rootView, id);
            if (panelSecond == null) {
                break missingId;
            }

            id = R.id.panel_third;
            FrameLayout panelThird = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.rg_second;
            RefreshGroup refreshGroupSecond = ViewBindings.findChildViewById(rootView, id);
            if (refreshGroupSecond == null) {
                break missingId;
            }

            id = R.id.rg_third;
            RefreshGroup refreshGroupThird = ViewBindings.findChildViewById(rootView, id);
            if (refreshGroupThird == null) {
                break missingId;
            }

            id = R.id.tabGroup;
            TabGroup tabGroup = ViewBindings.findChildViewById(rootView, id);
            if (tabGroup == null) {
                break missingId;
            }

            // The cast runs only after all twenty-one lookups succeed, so a non-FrameLayout root
            // holding every id fails with a ClassCastException instead of a missing-view message.
            return new UsergradeType5Binding((FrameLayout) rootView, listFirst,
                    listForth, listSecond, listThird, binding_noneFirst, binding_noneForth,
                    binding_noneSecond, binding_noneThird, panelFirst, panelForth, panelNoneFirst,
                    panelNoneForth, panelNoneSecond, panelNoneThird, panelSecond, panelThird,
                    refreshGroupFirst, refreshGroupForth, refreshGroupSecond, refreshGroupThird,
                    tabGroup);
        }
        // Example: with every view from lv_first through none_third present but panel_first
        // absent, id holds R.id.panel_first and the message names it. A missing lv_first would be
        // reported first even if other views were also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
