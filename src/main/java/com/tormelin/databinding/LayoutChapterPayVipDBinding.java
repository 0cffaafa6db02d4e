/*
 * Binds the layout_chapter_pay_vip_d layout: its ConstraintLayout root and the required children
 * vip_text and vip_tip become typed final fields. The fields, id lookups and failure path match
 * the vip binding; only the inflated layout resource differs. bind throws a NullPointerException
 * naming the first missing id.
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

public final class LayoutChapterPayVipDBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView vipText;

    @NonNull
    public final ImageView vipTip;

    /**
     * Takes views that are already found and checks nothing; bind is what supplies views from one
     * tree.
     */
    public LayoutChapterPayVipDBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView vipText, @NonNull ImageView vipTip) {
        this.rootView = rootView;
        this.vipText = vipText;
        this.vipTip = vipTip;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutChapterPayVipDBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.vip_text;
            TextView vipText = ViewBindings.findChildViewById(rootView, id);
            if (vipText == null) {
                break missingId;
            }

            // Reached only after vip_text was found; if vip_tip is absent, id now holds
            // R.id.vip_tip and the message ends with :id/vip_tip.
            id = R.id.vip_tip;
            ImageView vipTip = ViewBindings.findChildViewById(rootView, id);
            if (vipTip == null) {
                break missingId;
            }

            return new LayoutChapterPayVipDBinding((ConstraintLayout) rootView, vipText, vipTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutChapterPayVipDBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutChapterPayVipDBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_chapter_pay_vip_d, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true; the root is attached before
            // bind, so a missing child still leaves it in parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }
}
