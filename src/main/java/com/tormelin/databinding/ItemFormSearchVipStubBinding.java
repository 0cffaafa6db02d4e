/*
 * Binds the item_form_search_vip_stub layout under a FrameLayout root. The tree holds a nested
 * ConstraintLayout mainRoot, a RecyclerView bookList, a SpaceView highLight, a ConstraintLayout
 * Group moreGroup, three ImageViews and two TextViews. inflate builds the tree and passes it to
 * bind, which resolves the nine children in a fixed order. bind returns the binding only when all
 * nine are present and otherwise throws, naming the first id not found.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class ItemFormSearchVipStubBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView bookList;

    @NonNull
    public final SpaceView highLight;

    @NonNull
    public final ConstraintLayout mainRoot;

    @NonNull
    public final Group moreGroup;

    @NonNull
    public final ImageView moreIm;

    @NonNull
    public final TextView moreTv;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final ImageView vipFlag;

    @NonNull
    public final ImageView vipIcon;

    /**
     * Stores references without checking them. moreIm, vipFlag and vipIcon share a type, and so do
     * moreTv and titleTv, so any misordering compiles but swaps fields.
     */
    public ItemFormSearchVipStubBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView bookList, @NonNull SpaceView highLight,
            @NonNull ConstraintLayout mainRoot, @NonNull Group moreGroup,
            @NonNull ImageView moreIm, @NonNull TextView moreTv, @NonNull TextView titleTv,
            @NonNull ImageView vipFlag, @NonNull ImageView vipIcon) {
        this.rootView = rootView;
        this.bookList = bookList;
        this.highLight = highLight;
        this.mainRoot = mainRoot;
        this.moreGroup = moreGroup;
        this.moreIm = moreIm;
        this.moreTv = moreTv;
        this.titleTv = titleTv;
        this.vipFlag = vipFlag;
        this.vipIcon = vipIcon;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFormSearchVipStubBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFormSearchVipStubBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching. The root is added below only if
        // attachToParent is true, and addView throws NullPointerException if parent is null then.
        View root = inflater.inflate(R.layout.item_form_search_vip_stub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFormSearchVipStubBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so that the error path reports the first absent view.
        // With both high_light and vip_icon missing, only high_light is reported.
        int id;
        missingId: {
            id = R.id.book_list;
            RecyclerView bookList = ViewBindings.findChildViewById(rootView, id);
            if (bookList == null) {
                break missingId;
            }

            id = R.id.high_light;
            SpaceView highLight = ViewBindings.findChildViewById(rootView, id);
            if (highLight == null) {
                break missingId;
            }

            id = R.id.main_root;
            // mainRoot is looked up among the root's descendants, so it is a ConstraintLayout
            // nested inside the FrameLayout root, not the root itself.
            ConstraintLayout mainRoot = ViewBindings.findChildViewById(rootView, id);
            if (mainRoot == null) {
                break missingId;
            }

            id = R.id.more_group;
            // Group is a ConstraintLayout helper and a View subclass, so it is found like any
            // other child. Visibility set on it applies to the views it references.
            Group moreGroup = ViewBindings.findChildViewById(rootView, id);
            if (moreGroup == null) {
                break missingId;
            }

            id = R.id.more_im;
            ImageView moreIm = ViewBindings.findChildViewById(rootView, id);
            if (moreIm == null) {
                break missingId;
            }

            id = R.id.more_tv;
            TextView moreTv = ViewBindings.findChildViewById(rootView, id);
            if (moreTv == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            id = R.id.vip_flag;
            ImageView vipFlag = ViewBindings.findChildViewById(rootView, id);
            if (vipFlag == null) {
                break missingId;
            }

            id = R.id.vip_icon;
            // Last lookup; reaching it means the other eight children were all found.
            ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
            if (vipIcon == null) {
                break missingId;
            }

            // The root must be a FrameLayout; a ConstraintLayout root would fail this cast even
            // though mainRoot is one.
            return new ItemFormSearchVipStubBinding((FrameLayout) rootView, bookList, highLight,
                    mainRoot, moreGroup, moreIm, moreTv, titleTv, vipFlag, vipIcon);
        }
        // Only reachable through a break. The message ends with the resource entry, for example
        // id/vip_flag.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
