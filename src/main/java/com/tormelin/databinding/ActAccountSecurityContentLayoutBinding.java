/*
 * Binds the views of the account security content layout: bind checks eight child ids in order and
 * throws NullPointerException naming the first missing one, then casts the root to LinearLayout.
 * The root is stored twice, as rootLayout and rootContainer; inflate creates the layout,
 * optionally attaches it to a parent, and passes the root to bind.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class ActAccountSecurityContentLayoutBinding implements ViewBinding {
    /**
     * When built by bind, this and rootContainer are the same root view object.
     */
    @NonNull
    public final LinearLayout rootLayout;

    public final ConstraintLayout deleteAccountParentGroup;

    public final ImageView deleteAccountRightArrow;

    public final TextView deleteAccountTitle;

    /**
     * Bound from R.id.main_ll, an id whose name does not match this field.
     */
    public final LinearLayout mainLayout;

    public final ConstraintLayout myDeviceParentGroup;

    public final ImageView myDeviceRightArrow;

    public final TextView myDeviceTitle;

    public final NavigationBar navigationBar;

    @NonNull
    public final LinearLayout rootContainer;

    /**
     * No checks here; bind is what verifies the ids.
     */
    public ActAccountSecurityContentLayoutBinding(@NonNull LinearLayout rootLayout, @NonNull ConstraintLayout deleteAccountParentGroup, @NonNull ImageView deleteAccountRightArrow, @NonNull TextView deleteAccountTitle, @NonNull LinearLayout mainLayout, @NonNull ConstraintLayout myDeviceParentGroup, @NonNull ImageView myDeviceRightArrow, @NonNull TextView myDeviceTitle, @NonNull NavigationBar navigationBar, @NonNull LinearLayout rootContainer) {
        this.rootLayout = rootLayout;
        this.deleteAccountParentGroup = deleteAccountParentGroup;
        this.deleteAccountRightArrow = deleteAccountRightArrow;
        this.deleteAccountTitle = deleteAccountTitle;
        this.mainLayout = mainLayout;
        this.myDeviceParentGroup = myDeviceParentGroup;
        this.myDeviceRightArrow = myDeviceRightArrow;
        this.myDeviceTitle = myDeviceTitle;
        this.navigationBar = navigationBar;
        this.rootContainer = rootContainer;
    }

    @NonNull
    public static ActAccountSecurityContentLayoutBinding bind(@NonNull View rootView) {
        // Keeps the id of the latest lookup so the message after a break names the missing view.
        int id;
        missingId: {
            // Lookups run in field order, so if several views are absent only the earliest,
            // starting with delete_account_parent_group, is reported.
            id = R.id.delete_account_parent_group;
            ConstraintLayout deleteAccountParentGroup = ViewBindings.findChildViewById(rootView, id);
            if (deleteAccountParentGroup == null) {
                break missingId;
            }

            id = R.id.delete_account_right_arrow;
            ImageView deleteAccountRightArrow = ViewBindings.findChildViewById(rootView, id);
            if (deleteAccountRightArrow == null) {
                break missingId;
            }

            id = R.id.delete_account_title;
            TextView deleteAccountTitle = ViewBindings.findChildViewById(rootView, id);
            if (deleteAccountTitle == null) {
                break missingId;
            }

            id = R.id.main_ll;
            LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.my_device_parent_group;
            ConstraintLayout myDeviceParentGroup = ViewBindings.findChildViewById(rootView, id);
            if (myDeviceParentGroup == null) {
                break missingId;
            }

            id = R.id.my_device_right_arrow;
            ImageView myDeviceRightArrow = ViewBindings.findChildViewById(rootView, id);
            if (myDeviceRightArrow == null) {
                break missingId;
            }

            id = R.id.my_device_title;
            TextView myDeviceTitle = ViewBindings.findChildViewById(rootView, id);
            if (myDeviceTitle == null) {
                break missingId;
            }

            // This layout uses navigation_bar, not the navigationBar id that the about layout
            // uses.
            id = R.id.navigation_bar;
            NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
            if (navigationBar == null) {
                break missingId;
            }

            // The root cast comes after every lookup, so a root of the wrong type passes all id
            // checks and then fails here with ClassCastException; the next line casts it again to
            // the same object.
            LinearLayout rootContainer = (LinearLayout) rootView;

            return new ActAccountSecurityContentLayoutBinding((LinearLayout) rootView,
                    deleteAccountParentGroup, deleteAccountRightArrow, deleteAccountTitle, mainLayout,
                    myDeviceParentGroup, myDeviceRightArrow, myDeviceTitle, navigationBar,
                    rootContainer);
        }
        // getResourceName expands the saved id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActAccountSecurityContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActAccountSecurityContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the layout root instead of the parent, so bind gets the
        // view it expects.
        View root = inflater.inflate(R.layout.act_account_security_content_layout, parent, false);
        if (attachToParent) {
            // parent may only be null when attachToParent is false; otherwise this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Same object as getRootLayout.
        return rootLayout;
    }
}
