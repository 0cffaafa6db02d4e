/*
 * Binds the views of the session_user_register layout to typed final fields, with the root
 * LinearLayout plus eight children found by ID. inflate inflates the layout and hands the root to
 * bind. bind searches the IDs in declaration order and throws NullPointerException naming the
 * first one absent, so a binding only exists when all eight views were found.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class SessionUserRegisterBinding implements ViewBinding {
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final EditText confirmPwd;

    @NonNull
    public final EditText inputPwd;

    /**
     * A plain TextView here, though the login binding reads input_user as an AutoCompleteTextView.
     * The type must match the view actually placed in this layout.
     */
    @NonNull
    public final TextView inputUser;

    @NonNull
    public final NavigationBar navigationBar;

    @NonNull
    public final TextView register;

    @NonNull
    public final View userDivider;

    @NonNull
    public final TextView userPrivacy;

    @NonNull
    public final TextView userProtocol;

    /**
     * Stores the arguments without checking them. Only bind verifies that each view was found.
     */
    public SessionUserRegisterBinding(@NonNull LinearLayout rootView,
            @NonNull EditText confirmPwd, @NonNull EditText inputPwd, @NonNull TextView inputUser,
            @NonNull NavigationBar navigationBar, @NonNull TextView register,
            @NonNull View userDivider, @NonNull TextView userPrivacy,
            @NonNull TextView userProtocol) {
        this.layout = rootView;
        this.confirmPwd = confirmPwd;
        this.inputPwd = inputPwd;
        this.inputUser = inputUser;
        this.navigationBar = navigationBar;
        this.register = register;
        this.userDivider = userDivider;
        this.userPrivacy = userPrivacy;
        this.userProtocol = userProtocol;
    }

    @NonNull
    public LinearLayout getLayout() {
        return layout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return layout;
    }

    /**
     * Checks confirm_pwd first and user_protocol last. For example, a layout lacking both register
     * and user_privacy reports register, because the search stops at the first null.
     */
    @NonNull
    public static SessionUserRegisterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.confirm_pwd;
            EditText confirmPwd = ViewBindings.findChildViewById(rootView, id);
            if (confirmPwd == null) {
                break missingId;
            }
            id = R.id.input_pwd;
            EditText inputPwd = ViewBindings.findChildViewById(rootView, id);
            if (inputPwd == null) {
                break missingId;
            }
            id = R.id.input_user;
            // The assignment casts the found view to TextView; an AutoCompleteTextView also passes
            // because it is a TextView subclass.
            TextView inputUser = ViewBindings.findChildViewById(rootView, id);
            if (inputUser == null) {
                break missingId;
            }
            id = R.id.navigationBar;
            NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
            if (navigationBar == null) {
                break missingId;
            }
            id = R.id.register;
            TextView register = ViewBindings.findChildViewById(rootView, id);
            if (register == null) {
                break missingId;
            }
            id = R.id.user_divider;
            View userDivider = ViewBindings.findChildViewById(rootView, id);
            if (userDivider == null) {
                break missingId;
            }
            id = R.id.user_privacy;
            TextView userPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (userPrivacy == null) {
                break missingId;
            }
            id = R.id.user_protocol;
            TextView userProtocol = ViewBindings.findChildViewById(rootView, id);
            if (userProtocol == null) {
                break missingId;
            }
            // The root is cast only after all eight lookups succeed, so a root that is not a
            // LinearLayout fails here with ClassCastException.
            return new SessionUserRegisterBinding((LinearLayout) rootView, confirmPwd, inputPwd,
                    inputUser, navigationBar, register, userDivider, userPrivacy, userProtocol);
        }
        // Reached only by a break, so id names the view whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SessionUserRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SessionUserRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters while attachToRoot stays false, so the returned
        // view is the layout root; addView then attaches it and needs a non-null parent.
        View root = inflater.inflate(R.layout.session_user_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
