/*
 * Binds the item_fans_list layout under a LinearLayout root. The root holds a UserHeadView header,
 * TextViews jifen, name and num, an ImageView level, a RelativeLayout rlInfo and a plain View
 * viewLine. inflate builds the tree and hands it to bind, which resolves all seven children in
 * declaration order. bind returns the binding only if every child is found and otherwise throws,
 * naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;

public final class ItemFansListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final UserHeadView header;

    @NonNull
    public final TextView jifen;

    @NonNull
    public final ImageView level;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView num;

    @NonNull
    public final RelativeLayout rlInfo;

    @NonNull
    public final View viewLine;

    /**
     * Takes the views as they are, with no checks; bind is the path that ensures none are missing.
     */
    public ItemFansListBinding(@NonNull LinearLayout rootView, @NonNull UserHeadView header,
            @NonNull TextView jifen, @NonNull ImageView level, @NonNull TextView name,
            @NonNull TextView num, @NonNull RelativeLayout rlInfo, @NonNull View viewLine) {
        this.rootView = rootView;
        this.header = header;
        this.jifen = jifen;
        this.level = level;
        this.name = name;
        this.num = num;
        this.rlInfo = rlInfo;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFansListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFansListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so parent only shapes layout params; when attachToParent is
        // true the root is added explicitly, and a null parent then throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.item_fans_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFansListBinding bind(@NonNull View rootView) {
        // id keeps the last id tried, so when the block is left early the message names the view
        // that stopped the lookups. For example, a missing num is reported even if rl_info and
        // view_line are also missing.
        int id;
        missingId: {
            id = R.id.header;
            UserHeadView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.jifen;
            TextView jifen = ViewBindings.findChildViewById(rootView, id);
            if (jifen == null) {
                break missingId;
            }

            id = R.id.level;
            ImageView level = ViewBindings.findChildViewById(rootView, id);
            if (level == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.num;
            TextView num = ViewBindings.findChildViewById(rootView, id);
            if (num == null) {
                break missingId;
            }

            id = R.id.rl_info;
            // The lookup's result type follows this assignment. A view with this id that is not a
            // RelativeLayout throws ClassCastException here rather than being reported as missing.
            RelativeLayout rlInfo = ViewBindings.findChildViewById(rootView, id);
            if (rlInfo == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // Requires the root itself to be a LinearLayout; any other type makes this cast throw.
            return new ItemFansListBinding((LinearLayout) rootView, header, jifen, level, name, num,
                    rlInfo, viewLine);
        }
        // Reached only through a break; the message ends with the entry part of the resource name,
        // such as id/num.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
