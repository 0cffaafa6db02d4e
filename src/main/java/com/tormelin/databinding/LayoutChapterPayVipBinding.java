/*
 * Binds the two required children of the layout_chapter_pay_vip layout, a TextView and an
 * ImageView, to typed final fields of a binding rooted in a ConstraintLayout. inflate loads the
 * layout and passes its root to bind, which finds vip_text then vip_tip and throws a
 * NullPointerException naming the first one absent.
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

public final class LayoutChapterPayVipBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView vipText;

    @NonNull
    public final ImageView vipTip;

    public LayoutChapterPayVipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView vipText,
            @NonNull ImageView vipTip) {
        this.rootView = rootView;
        this.vipText = vipText;
        this.vipTip = vipTip;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Looks up vip_text before vip_tip, so if both are missing the message names vip_text.
     */
    @NonNull
    public static LayoutChapterPayVipBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.vip_text;
            TextView vipText = ViewBindings.findChildViewById(rootView, id);
            if (vipText == null) {
                break missingId;
            }

            id = R.id.vip_tip;
            ImageView vipTip = ViewBindings.findChildViewById(rootView, id);
            if (vipTip == null) {
                break missingId;
            }

            // Both views were found by now, so only the cast of rootView can still fail, with
            // ClassCastException if the root is not a ConstraintLayout.
            return new LayoutChapterPayVipBinding((ConstraintLayout) rootView, vipText, vipTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutChapterPayVipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutChapterPayVipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params from parent but
        // keeps the returned view the layout root; attaching is done by hand below.
        View root = inflater.inflate(R.layout.layout_chapter_pay_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }
}
