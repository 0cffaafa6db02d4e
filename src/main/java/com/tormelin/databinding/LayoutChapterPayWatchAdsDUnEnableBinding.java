/*
 * Binds the layout_chapter_pay_watch_ads_d_un_enable layout, a FrameLayout root with an icon, a
 * message and one ConstraintLayout panel, to typed final fields. It holds a subset of the views
 * held by the watch_ads_d binding, under the same ids. bind finds icon, message and panel_type_1
 * in that order and throws a NullPointerException naming the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutChapterPayWatchAdsDUnEnableBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView message;

    @NonNull
    public final ConstraintLayout panelType1;

    /**
     * Stores its arguments without checks; views passed in from bind share one root.
     */
    public LayoutChapterPayWatchAdsDUnEnableBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView icon, @NonNull TextView message,
            @NonNull ConstraintLayout panelType1) {
        this.rootView = rootView;
        this.icon = icon;
        this.message = message;
        this.panelType1 = panelType1;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutChapterPayWatchAdsDUnEnableBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            // Checked last, so if icon and message exist but panel_type_1 does not, id holds
            // R.id.panel_type_1 and the message ends with :id/panel_type_1.
            id = R.id.panel_type_1;
            ConstraintLayout panelType1 = ViewBindings.findChildViewById(rootView, id);
            if (panelType1 == null) {
                break missingId;
            }

            // rootView is cast to FrameLayout only after all three lookups; a root of another
            // class throws ClassCastException.
            return new LayoutChapterPayWatchAdsDUnEnableBinding((FrameLayout) rootView, icon,
                    message, panelType1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutChapterPayWatchAdsDUnEnableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutChapterPayWatchAdsDUnEnableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout root is returned for bind; a given parent still
        // shapes its layout params.
        View root = inflater.inflate(R.layout.layout_chapter_pay_watch_ads_d_un_enable, parent, false);
        if (attachToParent) {
            // With attachToParent true and no parent this throws NullPointerException; the root is
            // added before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public FrameLayout getRootLayout() {
        return rootView;
    }
}
