/*
 * Binds the item_fans_header layout to typed fields under a FrameLayout root. The root holds three
 * matching sets of views (left, middle and right), each with a UserHeadView header, a jifen
 * TextView, a level ImageView and a name TextView, plus one plain View, viewHeaderBottom. inflate
 * creates the tree and passes it to bind. bind resolves all thirteen children in a fixed order and
 * either returns a fully populated binding or throws, naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;

public final class ItemFansHeaderBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final UserHeadView leftHeader;

    @NonNull
    public final TextView leftJifen;

    @NonNull
    public final ImageView leftLevel;

    @NonNull
    public final TextView leftName;

    @NonNull
    public final UserHeadView middleHeader;

    @NonNull
    public final TextView middleJifen;

    @NonNull
    public final ImageView middleLevel;

    @NonNull
    public final TextView middleName;

    @NonNull
    public final UserHeadView rightHeader;

    @NonNull
    public final TextView rightJifen;

    @NonNull
    public final ImageView rightLevel;

    @NonNull
    public final TextView rightName;

    @NonNull
    public final View viewHeaderBottom;

    /**
     * Arguments must follow bind's order. Several share a type (the jifen and name TextViews of
     * each side, for instance), so swapping two of them still compiles but silently puts the wrong
     * view in each field. Nothing here checks the values.
     */
    public ItemFansHeaderBinding(@NonNull FrameLayout rootView,
            @NonNull UserHeadView leftHeader, @NonNull TextView leftJifen,
            @NonNull ImageView leftLevel, @NonNull TextView leftName,
            @NonNull UserHeadView middleHeader, @NonNull TextView middleJifen,
            @NonNull ImageView middleLevel, @NonNull TextView middleName,
            @NonNull UserHeadView rightHeader, @NonNull TextView rightJifen,
            @NonNull ImageView rightLevel, @NonNull TextView rightName,
            @NonNull View viewHeaderBottom) {
        this.rootView = rootView;
        this.leftHeader = leftHeader;
        this.leftJifen = leftJifen;
        this.leftLevel = leftLevel;
        this.leftName = leftName;
        this.middleHeader = middleHeader;
        this.middleJifen = middleJifen;
        this.middleLevel = middleLevel;
        this.middleName = middleName;
        this.rightHeader = rightHeader;
        this.rightJifen = rightJifen;
        this.rightLevel = rightLevel;
        this.rightName = rightName;
        this.viewHeaderBottom = viewHeaderBottom;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFansHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment, so the root gets no layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFansHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; when attachToParent is true the root is added below
        // instead, and a null parent in that case makes addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.item_fans_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFansHeaderBinding bind(@NonNull View rootView) {
        // Each step writes the id it is about to look up before the lookup, so the error path
        // below can report exactly which view was absent.
        int id;
        missingId: {
            // Lookups run left set, then middle, then right, then viewHeaderBottom. With both
            // middle_name and right_level missing, only middle_name is reported, because the block
            // is left at the first failure.
            id = R.id.left_header;
            UserHeadView leftHeader = ViewBindings.findChildViewById(rootView, id);
            if (leftHeader == null) {
                break missingId;
            }

            id = R.id.left_jifen;
            TextView leftJifen = ViewBindings.findChildViewById(rootView, id);
            if (leftJifen == null) {
                break missingId;
            }

            id = R.id.left_level;
            ImageView leftLevel = ViewBindings.findChildViewById(rootView, id);
            if (leftLevel == null) {
                break missingId;
            }

            id = R.id.left_name;
            TextView leftName = ViewBindings.findChildViewById(rootView, id);
            if (leftName == null) {
                break missingId;
            }

            id = R.id.middle_header;
            // A view carrying this id that is not a UserHeadView fails with ClassCastException on
            // this assignment, not through the missing-id path.
            UserHeadView middleHeader = ViewBindings.findChildViewById(rootView, id);
            if (middleHeader == null) {
                break missingId;
            }

            id = R.id.middle_jifen;
            TextView middleJifen = ViewBindings.findChildViewById(rootView, id);
            if (middleJifen == null) {
                break missingId;
            }

            id = R.id.middle_level;
            ImageView middleLevel = ViewBindings.findChildViewById(rootView, id);
            if (middleLevel == null) {
                break missingId;
            }

            id = R.id.middle_name;
            TextView middleName = ViewBindings.findChildViewById(rootView, id);
            if (middleName == null) {
                break missingId;
            }

            id = R.id.right_header;
            UserHeadView rightHeader = ViewBindings.findChildViewById(rootView, id);
            if (rightHeader == null) {
                break missingId;
            }

            id = R.id.right_jifen;
            TextView rightJifen = ViewBindings.findChildViewById(rootView, id);
            if (rightJifen == null) {
                break missingId;
            }

            id = R.id.right_level;
            ImageView rightLevel = ViewBindings.findChildViewById(rootView, id);
            if (rightLevel == null) {
                break missingId;
            }

            id = R.id.right_name;
            TextView rightName = ViewBindings.findChildViewById(rootView, id);
            if (rightName == null) {
                break missingId;
            }

            id = R.id.view_header_bottom;
            // Typed as plain View, so any kind of view with this id satisfies the lookup.
            View viewHeaderBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewHeaderBottom == null) {
                break missingId;
            }

            // The root passed in must be a FrameLayout, or this cast throws ClassCastException.
            return new ItemFansHeaderBinding((FrameLayout) rootView, leftHeader, leftJifen,
                    leftLevel, leftName, middleHeader, middleJifen, middleLevel, middleName,
                    rightHeader, rightJifen, rightLevel, rightName, viewHeaderBottom);
        }
        // Only reachable by a break; turns the numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
