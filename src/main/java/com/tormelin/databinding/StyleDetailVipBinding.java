/*
 * Binds the style_detail_vip layout, whose root is a ConstraintLayout, to final references for two
 * text views, vipAction and vipTitle. inflate builds the tree and hands it to bind. bind finds
 * both children by id and throws, naming the first one missing, when one is absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/**
 * The Class StyleDetailVipBinding.
 */
public final class StyleDetailVipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView vipAction;

  @NonNull
  public final TextView vipTitle;

  public StyleDetailVipBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView vipAction,
      @NonNull TextView vipTitle) {
    this.rootLayout = rootLayout;
    this.vipAction = vipAction;
    this.vipTitle = vipTitle;
  }

  /**
   * Same object as getRoot, typed as ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static StyleDetailVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleDetailVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the manual attach below requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.style_detail_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleDetailVipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if vip_action is absent, the break leaves id as R.id.vip_action, vip_title is never
    // looked up, and the message names vip_action.
    missingId: {
      id = R.id.vip_action;
      TextView vipAction = ViewBindings.findChildViewById(rootView, id);
      if (vipAction == null) {
        break missingId;
      }

      id = R.id.vip_title;
      TextView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new StyleDetailVipBinding((ConstraintLayout) rootView, vipAction, vipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
