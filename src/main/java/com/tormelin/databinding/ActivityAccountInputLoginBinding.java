/*
 * Binds the account input login screen, giving access to its root container, navigation bar and
 * privacy policy text, plus the views of an included content section through a nested binding.
 * inflate expands the layout and passes its root to bind. bind resolves the three ids in turn and
 * builds the instance only when all are present; otherwise it throws with the resource name of the
 * first missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class ActivityAccountInputLoginBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    /**
     * Not a view but a second binding that wraps the view found under R.id.content, so the
     * included section's views are reached through this object rather than looked up here.
     */
    @NonNull
    public final LayoutAccountInputLoginBinding content;

    @NonNull
    public final NavigationBar navigationBar;

    @NonNull
    public final TextView tvPrivacyPolicy;

    public ActivityAccountInputLoginBinding(@NonNull LinearLayout rootView,
                                             @NonNull LayoutAccountInputLoginBinding content, @NonNull NavigationBar navigationBar,
                                             @NonNull TextView tvPrivacyPolicy) {
        this.rootView = rootView;
        this.content = content;
        this.navigationBar = navigationBar;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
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
    public static ActivityAccountInputLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null. The root is added only after
     * inflation, and bind runs after that.
     */
    @NonNull
    public static ActivityAccountInputLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_account_input_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountInputLoginBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.content;
            View content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            // The found view goes to the nested binding's bind right away, before navigationBar
            // and tvPrivacyPolicy are looked up, so any exception that call raises surfaces before
            // theirs.
            LayoutAccountInputLoginBinding binding_content = LayoutAccountInputLoginBinding.bind(content);

            id = R.id.navigationBar;
            NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
            if (navigationBar == null) {
                break missingId;
            }

            id = R.id.tv_privacy_policy;
            TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyPolicy == null) {
                break missingId;
            }

            return new ActivityAccountInputLoginBinding((LinearLayout) rootView, binding_content, navigationBar,
                    tvPrivacyPolicy);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
