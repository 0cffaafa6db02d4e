/*
 * Binds the views of the layout_chapter_pay_svip layout to typed final fields. The inflate
 * overloads load the layout and pass its root to bind. bind looks up eleven required children by
 * id in a fixed order and builds the binding only when all of them are present. A missing child
 * aborts with a NullPointerException naming its id, so a returned binding holds no null view.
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
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.RollingTextView;
import com.tormelin.widgets.SimpleTextView;
import com.tormelin.widgets.SpaceView;

public final class LayoutChapterPaySvipBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RollingTextView action;

    @NonNull
    public final SpaceView bg;

    @NonNull
    public final ImageView hint;

    @NonNull
    public final ImageView iconSvip;

    @NonNull
    public final SpaceView mask;

    @NonNull
    public final TextView origin;

    @NonNull
    public final SpaceView stateDefault;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView suffix;

    @NonNull
    public final SimpleTextView title;

    @NonNull
    public final AsyncViewStub topGroup;

    /**
     * Stores the views as given without checking that they belong to rootView; bind is the path
     * that supplies children found under one root.
     */
    public LayoutChapterPaySvipBinding(@NonNull ConstraintLayout rootView,
            @NonNull RollingTextView action, @NonNull SpaceView bg, @NonNull ImageView hint,
            @NonNull ImageView iconSvip, @NonNull SpaceView mask, @NonNull TextView origin,
            @NonNull SpaceView stateDefault, @NonNull TextView subTitle, @NonNull TextView suffix,
            @NonNull SimpleTextView title, @NonNull AsyncViewStub topGroup) {
        this.rootView = rootView;
        this.action = action;
        this.bg = bg;
        this.hint = hint;
        this.iconSvip = iconSvip;
        this.mask = mask;
        this.origin = origin;
        this.stateDefault = stateDefault;
        this.subTitle = subTitle;
        this.suffix = suffix;
        this.title = title;
        this.topGroup = topGroup;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Stops at the first absent child, so only that one id is reported even when several are
     * missing.
     */
    @NonNull
    public static LayoutChapterPaySvipBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this block with id still set to the id that was not found;
        // otherwise the block ends in a return.
        missingId: {
            id = R.id.action;
            // The generic result is cast to RollingTextView at this assignment, so a view with
            // this id of another class throws ClassCastException instead of yielding null.
            RollingTextView action = ViewBindings.findChildViewById(rootView, id);
            if (action == null) {
                break missingId;
            }

            id = R.id.bg;
            SpaceView bg = ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.hint;
            ImageView hint = ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }

            id = R.id.icon_svip;
            ImageView iconSvip = ViewBindings.findChildViewById(rootView, id);
            if (iconSvip == null) {
                break missingId;
            }

            id = R.id.mask;
            SpaceView mask = ViewBindings.findChildViewById(rootView, id);
            if (mask == null) {
                break missingId;
            }

            id = R.id.origin;
            TextView origin = ViewBindings.findChildViewById(rootView, id);
            if (origin == null) {
                break missingId;
            }

            id = R.id.state_default;
            SpaceView stateDefault = ViewBindings.findChildViewById(rootView, id);
            if (stateDefault == null) {
                break missingId;
            }

            id = R.id.sub_title;
            TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.suffix;
            TextView suffix = ViewBindings.findChildViewById(rootView, id);
            if (suffix == null) {
                break missingId;
            }

            id = R.id.title;
            SimpleTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.top_group;
            AsyncViewStub topGroup = ViewBindings.findChildViewById(rootView, id);
            if (topGroup == null) {
                break missingId;
            }

            // rootView is cast only after every lookup has succeeded, so a root that is not a
            // ConstraintLayout fails here with ClassCastException.
            return new LayoutChapterPaySvipBinding((ConstraintLayout) rootView, action, bg, hint,
                    iconSvip, mask, origin, stateDefault, subTitle, suffix, title, topGroup);
        }
        // getResourceName returns the form package:id/entry; if action is found but bg is not, id
        // holds R.id.bg and the message ends with :id/bg.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With a null parent the root gets no layout params from its XML layout attributes and is not
     * attached anywhere.
     */
    @NonNull
    public static LayoutChapterPaySvipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutChapterPaySvipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the layout root rather than parent, while a
        // non-null parent still supplies matching layout params.
        View root = inflater.inflate(R.layout.layout_chapter_pay_svip, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent; the root is added before bind runs, so
            // a bind failure leaves it attached.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Same object as getRoot, typed as ConstraintLayout so callers need no cast.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }
}
