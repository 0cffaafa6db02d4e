/*
 * Binds the views of the session_user_login layout to typed final fields, with the root
 * LinearLayout plus 23 children found by ID. inflate inflates the layout and hands its root to
 * bind. bind searches beneath the root in declaration order and builds the binding only when every
 * lookup succeeds. Callers then read the views straight from the public fields, and getLayout and
 * getRoot both return the root.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class SessionUserLoginBinding implements ViewBinding {
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TextView avalidatePhoneLogin;

    @NonNull
    public final ImageView closeHistoryImg;

    @NonNull
    public final TextView history1;

    @NonNull
    public final TextView history2;

    @NonNull
    public final TextView history3;

    @NonNull
    public final EditText inputPwd;

    /**
     * Typed as AutoCompleteTextView, while SessionUserRegisterBinding reads the same input_user ID
     * as a plain TextView. Each layout must supply the matching class.
     */
    @NonNull
    public final AutoCompleteTextView inputUser;

    @NonNull
    public final ImageView leftCircle;

    @NonNull
    public final ImageView leftLine;

    @NonNull
    public final Button login;

    @NonNull
    public final TextView logoutTipTv;

    /**
     * Always a view beneath the root and never the root itself, because findChildViewById searches
     * only the root's children and their descendants.
     */
    @NonNull
    public final LinearLayout mainLl;

    @NonNull
    public final NavigationBar navigationBar;

    @NonNull
    public final TextView resetPassward;

    @NonNull
    public final ImageView rightCircle;

    @NonNull
    public final ImageView rightLine;

    @NonNull
    public final TextView show;

    @NonNull
    public final FrameLayout thirdLoginButton;

    @NonNull
    public final RelativeLayout thirdLoginTip;

    /**
     * Declared as plain View, so any view class under user_divider is accepted without a cast
     * failure.
     */
    @NonNull
    public final View userDivider;

    @NonNull
    public final RelativeLayout userHistory;

    @NonNull
    public final TextView userPrivacy;

    @NonNull
    public final TextView userProtocol;

    /**
     * Stores each argument as given without checking it. bind is the path that ensures no view is
     * null, so a direct caller must supply all 24 views itself.
     */
    public SessionUserLoginBinding(@NonNull LinearLayout rootView,
            @NonNull TextView avalidatePhoneLogin, @NonNull ImageView closeHistoryImg,
            @NonNull TextView history1, @NonNull TextView history2, @NonNull TextView history3,
            @NonNull EditText inputPwd, @NonNull AutoCompleteTextView inputUser,
            @NonNull ImageView leftCircle, @NonNull ImageView leftLine, @NonNull Button login,
            @NonNull TextView logoutTipTv, @NonNull LinearLayout mainLl,
            @NonNull NavigationBar navigationBar, @NonNull TextView resetPassward,
            @NonNull ImageView rightCircle, @NonNull ImageView rightLine, @NonNull TextView show,
            @NonNull FrameLayout thirdLoginButton, @NonNull RelativeLayout thirdLoginTip,
            @NonNull View userDivider, @NonNull RelativeLayout userHistory,
            @NonNull TextView userPrivacy, @NonNull TextView userProtocol) {
        this.layout = rootView;
        this.avalidatePhoneLogin = avalidatePhoneLogin;
        this.closeHistoryImg = closeHistoryImg;
        this.history1 = history1;
        this.history2 = history2;
        this.history3 = history3;
        this.inputPwd = inputPwd;
        this.inputUser = inputUser;
        this.leftCircle = leftCircle;
        this.leftLine = leftLine;
        this.login = login;
        this.logoutTipTv = logoutTipTv;
        this.mainLl = mainLl;
        this.navigationBar = navigationBar;
        this.resetPassward = resetPassward;
        this.rightCircle = rightCircle;
        this.rightLine = rightLine;
        this.show = show;
        this.thirdLoginButton = thirdLoginButton;
        this.thirdLoginTip = thirdLoginTip;
        this.userDivider = userDivider;
        this.userHistory = userHistory;
        this.userPrivacy = userPrivacy;
        this.userProtocol = userProtocol;
    }

    /**
     * Returns the same object as getRoot, typed as LinearLayout so callers need no cast.
     */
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
     * Looks up the 23 children in declaration order and stops at the first one absent. If several
     * views are missing, only the earliest in this order is reported; for example, with both
     * history_2 and input_pwd absent the message names history_2.
     */
    @NonNull
    public static SessionUserLoginBinding bind(@NonNull View rootView) {
        int id;
        // Every break from this labelled block leaves id holding the lookup that returned null.
        // Reaching the end of the block means all views were found.
        missingId: {
            id = R.id.avalidate_phone_login;
            TextView avalidatePhoneLogin = ViewBindings.findChildViewById(rootView, id);
            if (avalidatePhoneLogin == null) {
                break missingId;
            }
            id = R.id.close_history_img;
            ImageView closeHistoryImg = ViewBindings.findChildViewById(rootView, id);
            if (closeHistoryImg == null) {
                break missingId;
            }
            id = R.id.history_1;
            TextView history1 = ViewBindings.findChildViewById(rootView, id);
            if (history1 == null) {
                break missingId;
            }
            id = R.id.history_2;
            TextView history2 = ViewBindings.findChildViewById(rootView, id);
            if (history2 == null) {
                break missingId;
            }
            id = R.id.history_3;
            TextView history3 = ViewBindings.findChildViewById(rootView, id);
            if (history3 == null) {
                break missingId;
            }
            id = R.id.input_pwd;
            EditText inputPwd = ViewBindings.findChildViewById(rootView, id);
            if (inputPwd == null) {
                break missingId;
            }
            id = R.id.input_user;
            // The cast to AutoCompleteTextView happens at this assignment, so a view of another
            // class under input_user throws ClassCastException rather than breaking out of the
            // block.
            AutoCompleteTextView inputUser = ViewBindings.findChildViewById(rootView, id);
            if (inputUser == null) {
                break missingId;
            }
            id = R.id.left_circle;
            ImageView leftCircle = ViewBindings.findChildViewById(rootView, id);
            if (leftCircle == null) {
                break missingId;
            }
            id = R.id.left_line;
            ImageView leftLine = ViewBindings.findChildViewById(rootView, id);
            if (leftLine == null) {
                break missingId;
            }
            id = R.id.login;
            Button login = ViewBindings.findChildViewById(rootView, id);
            if (login == null) {
                break missingId;
            }
            id = R.id.logout_tip_tv;
            TextView logoutTipTv = ViewBindings.findChildViewById(rootView, id);
            if (logoutTipTv == null) {
                break missingId;
            }
            id = R.id.main_ll;
            LinearLayout mainLl = ViewBindings.findChildViewById(rootView, id);
            if (mainLl == null) {
                break missingId;
            }
            id = R.id.navigationBar;
            NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
            if (navigationBar == null) {
                break missingId;
            }
            id = R.id.reset_passward;
            TextView resetPassward = ViewBindings.findChildViewById(rootView, id);
            if (resetPassward == null) {
                break missingId;
            }
            id = R.id.right_circle;
            ImageView rightCircle = ViewBindings.findChildViewById(rootView, id);
            if (rightCircle == null) {
                break missingId;
            }
            id = R.id.right_line;
            ImageView rightLine = ViewBindings.findChildViewById(rootView, id);
            if (rightLine == null) {
                break missingId;
            }
            id = R.id.show;
            TextView show = ViewBindings.findChildViewById(rootView, id);
            if (show == null) {
                break missingId;
            }
            id = R.id.third_login_button;
            FrameLayout thirdLoginButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdLoginButton == null) {
                break missingId;
            }
            id = R.id.third_login_tip;
            RelativeLayout thirdLoginTip = ViewBindings.findChildViewById(rootView, id);
            if (thirdLoginTip == null) {
                break missingId;
            }
            id = R.id.user_divider;
            View userDivider = ViewBindings.findChildViewById(rootView, id);
            if (userDivider == null) {
                break missingId;
            }
            id = R.id.user_history;
            RelativeLayout userHistory = ViewBindings.findChildViewById(rootView, id);
            if (userHistory == null) {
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
            // The root is cast to LinearLayout only here, after all lookups succeed. A root of
            // another type throws ClassCastException at this point and not the missing-ID
            // exception.
            return new SessionUserLoginBinding((LinearLayout) rootView, avalidatePhoneLogin,
                    closeHistoryImg, history1, history2, history3, inputPwd, inputUser, leftCircle,
                    leftLine, login, logoutTipTv, mainLl, navigationBar, resetPassward, rightCircle,
                    rightLine, show, thirdLoginButton, thirdLoginTip, userDivider, userHistory,
                    userPrivacy, userProtocol);
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message.
        // This line is reached only through a break, so id is always a lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SessionUserLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout parameters from a container and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SessionUserLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the inflater returns the layout root itself. When
        // attaching is requested it is done by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.session_user_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
