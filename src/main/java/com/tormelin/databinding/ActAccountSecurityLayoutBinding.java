/*
 * Binds a layout whose FrameLayout root holds a single required child, an AsyncViewStub with id
 * account_security_stub; bind throws NullPointerException naming that id when it is absent, and
 * inflate attaches the root to a parent only on request.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class ActAccountSecurityLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    /**
     * Typed as AsyncViewStub, so a view of another class under this id fails the lookup with
     * ClassCastException.
     */
    public final AsyncViewStub accountSecurityStub;

    public ActAccountSecurityLayoutBinding(@NonNull FrameLayout rootLayout, @NonNull AsyncViewStub accountSecurityStub) {
        this.rootLayout = rootLayout;
        this.accountSecurityStub = accountSecurityStub;
    }

    @NonNull
    public static ActAccountSecurityLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.account_security_stub;
            AsyncViewStub accountSecurityStub = ViewBindings.findChildViewById(rootView, id);
            if (accountSecurityStub == null) {
                break missingId;
            }

            // The root is cast only after the stub is found, so a non-FrameLayout root fails here
            // with ClassCastException.
            return new ActAccountSecurityLayoutBinding((FrameLayout) rootView, accountSecurityStub);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActAccountSecurityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActAccountSecurityLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root, which bind requires; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.act_account_security_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public FrameLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
