/*
 * Resolves fifteen view fields from a LinearLayout-rooted layout. These are an
 * AutoCompleteTextView, an EditText, five ImageViews, six TextViews, a RelativeLayout, and the
 * root itself stored a second time as loginContainer. Both inflate overloads end in bind, which
 * performs fourteen lookups in field order and throws a NullPointerException naming the first
 * absent id. Only loginContainer skips a lookup, because it is taken directly from the root.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutAccountInputLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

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

  @NonNull
  public final AutoCompleteTextView inputUser;

  @NonNull
  public final ImageView ivAccount;

  @NonNull
  public final ImageView ivAccountClear;

  @NonNull
  public final ImageView ivPassword;

  @NonNull
  public final ImageView ivPasswordClear;

  @NonNull
  public final TextView login;

  /**
   * When built by bind, this is the same object as rootView, taken from the root cast rather than
   * found among the children.
   */
  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final TextView resetPassward;

  @NonNull
  public final RelativeLayout userHistory;

  /**
   * Arguments must come in field order. bind passes the root twice, once as rootView and once as
   * loginContainer, though a direct caller may pass different views.
   */
  public LayoutAccountInputLoginBinding(@NonNull LinearLayout rootView,
      @NonNull TextView avalidatePhoneLogin, @NonNull ImageView closeHistoryImg,
      @NonNull TextView history1, @NonNull TextView history2, @NonNull TextView history3,
      @NonNull EditText inputPwd, @NonNull AutoCompleteTextView inputUser,
      @NonNull ImageView ivAccount, @NonNull ImageView ivAccountClear,
      @NonNull ImageView ivPassword, @NonNull ImageView ivPasswordClear, @NonNull TextView login,
      @NonNull LinearLayout loginContainer, @NonNull TextView resetPassward,
      @NonNull RelativeLayout userHistory) {
    this.rootView = rootView;
    this.avalidatePhoneLogin = avalidatePhoneLogin;
    this.closeHistoryImg = closeHistoryImg;
    this.history1 = history1;
    this.history2 = history2;
    this.history3 = history3;
    this.inputPwd = inputPwd;
    this.inputUser = inputUser;
    this.ivAccount = ivAccount;
    this.ivAccountClear = ivAccountClear;
    this.ivPassword = ivPassword;
    this.ivPasswordClear = ivPasswordClear;
    this.login = login;
    this.loginContainer = loginContainer;
    this.resetPassward = resetPassward;
    this.userHistory = userHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccountInputLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccountInputLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here. Attachment is left to addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_account_input_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccountInputLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      // Lookups follow field order, so the reported id is the first absent one in the sequence
      // from avalidate_phone_login through user_history.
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

      // history_1, history_2 and history_3 are separate ids, each checked on its own. A layout
      // with only the first two fails at history_3.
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
      // findChildViewById is generic, so this assignment needs no explicit cast. A view of another
      // class under input_user fails right here with a ClassCastException instead of returning
      // null.
      AutoCompleteTextView inputUser = ViewBindings.findChildViewById(rootView, id);
      if (inputUser == null) {
        break missingId;
      }

      id = R.id.iv_account;
      ImageView ivAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivAccount == null) {
        break missingId;
      }

      id = R.id.iv_account_clear;
      ImageView ivAccountClear = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountClear == null) {
        break missingId;
      }

      id = R.id.iv_password;
      ImageView ivPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivPassword == null) {
        break missingId;
      }

      id = R.id.iv_password_clear;
      ImageView ivPasswordClear = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordClear == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the root's children, so the root is taken
      // directly instead of looked up. id is not reassigned here, and this step cannot break out
      // of the block.
      LinearLayout loginContainer = (LinearLayout) rootView;

      id = R.id.reset_passward;
      TextView resetPassward = ViewBindings.findChildViewById(rootView, id);
      if (resetPassward == null) {
        break missingId;
      }

      id = R.id.user_history;
      RelativeLayout userHistory = ViewBindings.findChildViewById(rootView, id);
      if (userHistory == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as loginContainer. The cast also fixes the root
      // type to LinearLayout.
      return new LayoutAccountInputLoginBinding((LinearLayout) rootView, avalidatePhoneLogin,
          closeHistoryImg, history1, history2, history3, inputPwd, inputUser, ivAccount,
          ivAccountClear, ivPassword, ivPasswordClear, login, loginContainer, resetPassward,
          userHistory);
    }
    // For example, if every lookup succeeded except user_history, id is R.id.user_history and the
    // message ends in "id/user_history".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
