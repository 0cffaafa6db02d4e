/*
 * Binds the phone_login layout, whose root is a LinearLayout. inflate creates the view tree and
 * passes it to bind, which looks up twelve child views by id in a fixed order. bind then passes
 * those views and the cast root to the constructor. A missing id ends binding with an exception
 * that names only the first absent id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

/**
 * Keeps one final reference per view; none are reassigned after construction.
 */
public final class PhoneLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Filled from id avalidate_code; it is an EditText despite the Text suffix in its name.
   */
  @NonNull
  public final EditText avalidateCodeText;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final ImageView editPhoneClearIcon;

  @NonNull
  public final LinearLayout editPhoneTipLayout;

  @NonNull
  public final ImageView editPhoneTipImage;

  @NonNull
  public final TextView editPhoneTipStateText;

  @NonNull
  public final TextView editPhoneTipText;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout phoneContainer;

  /**
   * Filled from id phone_no.
   */
  @NonNull
  public final EditText phoneNumberInput;

  @NonNull
  public final TextView requestCodeText;

  /**
   * Filled from id submit.
   */
  @NonNull
  public final Button submitButton;

  /**
   * Assigns each argument as is; the annotations are not checked at runtime, so direct callers
   * must pass non-null views in parameter order.
   */
  public PhoneLoginBinding(@NonNull LinearLayout rootLayout, @NonNull EditText avalidateCodeText,
      @NonNull LinearLayout containerLayout, @NonNull ImageView editPhoneClearIcon,
      @NonNull LinearLayout editPhoneTipLayout, @NonNull ImageView editPhoneTipImage,
      @NonNull TextView editPhoneTipStateText, @NonNull TextView editPhoneTipText,
      @NonNull NavigationBar navigationBar, @NonNull LinearLayout phoneContainer,
      @NonNull EditText phoneNumberInput, @NonNull TextView requestCodeText,
      @NonNull Button submitButton) {
    this.rootLayout = rootLayout;
    this.avalidateCodeText = avalidateCodeText;
    this.containerLayout = containerLayout;
    this.editPhoneClearIcon = editPhoneClearIcon;
    this.editPhoneTipLayout = editPhoneTipLayout;
    this.editPhoneTipImage = editPhoneTipImage;
    this.editPhoneTipStateText = editPhoneTipStateText;
    this.editPhoneTipText = editPhoneTipText;
    this.navigationBar = navigationBar;
    this.phoneContainer = phoneContainer;
    this.phoneNumberInput = phoneNumberInput;
    this.requestCodeText = requestCodeText;
    this.submitButton = submitButton;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static PhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is always the layout's LinearLayout and not
    // the parent passed in.
    View root = inflater.inflate(R.layout.phone_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id before searching, so when a view is missing, the break leaves id holding
   * exactly that view's id.
   */
  @NonNull
  public static PhoneLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.avalidate_code;
      EditText avalidateCode = ViewBindings.findChildViewById(rootView, id);
      if (avalidateCode == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.edit_phone_clear;
      ImageView editPhoneClear = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneClear == null) {
        break missingId;
      }

      id = R.id.edit_phone_tip;
      LinearLayout editPhoneTip = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneTip == null) {
        break missingId;
      }

      id = R.id.edit_phone_tip_img;
      ImageView editPhoneTipImg = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneTipImg == null) {
        break missingId;
      }

      id = R.id.edit_phone_tip_state;
      TextView editPhoneTipState = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneTipState == null) {
        break missingId;
      }

      id = R.id.edit_phone_tip_text;
      TextView editPhoneTipText = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneTipText == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.phone_container;
      LinearLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.phone_no;
      EditText phoneNo = ViewBindings.findChildViewById(rootView, id);
      if (phoneNo == null) {
        break missingId;
      }

      id = R.id.request_code;
      TextView requestCode = ViewBindings.findChildViewById(rootView, id);
      if (requestCode == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The root is cast only here, after all twelve lookups, so a root that is not a LinearLayout
      // throws ClassCastException only when every child is present.
      return new PhoneLoginBinding((LinearLayout) rootView, avalidateCode, container,
          editPhoneClear, editPhoneTip, editPhoneTipImg, editPhoneTipState, editPhoneTipText,
          navigationBar, phoneContainer, phoneNo, requestCode, submit);
    }
    // Converts the stored id to its resource name so the exception message names the view, such as
    // one ending in id/phone_no.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
