/*
 * Turns the notification-setting layout into one object that holds typed references to its root
 * LinearLayout and three required child views. Both inflate overloads lead to bind, which looks
 * each child up by id and either builds the binding or throws. A binding returned by inflate or
 * bind therefore never holds a null field. Callers attach the hierarchy through getRoot or
 * getRootLayout and reach the children through the public final fields.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ActNotificationSettingLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout everydaySign;

    @NonNull
    public final Button everydaySignSelected;

    @NonNull
    public final TextView toOpenNotification;

    /**
     * Stores the views exactly as given, with no checks; only bind verifies that each view exists
     * and has the right type.
     */
    public ActNotificationSettingLayoutBinding(@NonNull LinearLayout rootView,
                                               @NonNull LinearLayout everydaySign, @NonNull Button everydaySignSelected,
                                               @NonNull TextView toOpenNotification) {
        this.rootView = rootView;
        this.everydaySign = everydaySign;
        this.everydaySignSelected = everydaySignSelected;
        this.toOpenNotification = toOpenNotification;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActNotificationSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActNotificationSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than the parent,
        // and bind needs that root; when attachToParent is true the parent must be non-null, since
        // addView is then called on it.
        View root = inflater.inflate(R.layout.act_notification_setting_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActNotificationSettingLayoutBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so after a break it names the first missing view.
        // For example, if everyday_sign is found but everyday_sign_selected is not, the message
        // ends with the resource name of everyday_sign_selected.
        int id;
        missingId: {
            id = R.id.everyday_sign;
            LinearLayout everydaySign = ViewBindings.findChildViewById(rootView, id);
            if (everydaySign == null) {
                break missingId;
            }

            id = R.id.everyday_sign_selected;
            Button everydaySignSelected = ViewBindings.findChildViewById(rootView, id);
            if (everydaySignSelected == null) {
                break missingId;
            }

            id = R.id.to_open_notification;
            TextView toOpenNotification = ViewBindings.findChildViewById(rootView, id);
            if (toOpenNotification == null) {
                break missingId;
            }

            // Only reached when all three lookups succeed; the cast requires the layout's root
            // element to be a LinearLayout.
            return new ActNotificationSettingLayoutBinding((LinearLayout) rootView, everydaySign,
                    everydaySignSelected, toOpenNotification);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
