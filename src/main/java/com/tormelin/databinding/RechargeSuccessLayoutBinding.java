/*
 * Binds recharge_success_layout to five typed child views under a RelativeLayout root. inflate
 * builds the tree and passes its root to bind. bind finds img, navigationBar, success_tv, tv_back
 * and tv_continue in that order, and fails with the resource name of the first one missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class RechargeSuccessLayoutBinding implements ViewBinding {
  /**
   * bind casts the inflated root to RelativeLayout, so the layout's top element must be one, or a
   * ClassCastException is thrown.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView img;

  /**
   * findChildViewById returns a generic type, so the conversion to NavigationBar happens at the
   * assignment in bind; a view of another type under this id fails there with ClassCastException.
   */
  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView successTv;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvContinue;

  public RechargeSuccessLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView img,
      @NonNull NavigationBar navigationBar, @NonNull TextView successTv, @NonNull TextView tvBack,
      @NonNull TextView tvContinue) {
    this.rootView = rootView;
    this.img = img;
    this.navigationBar = navigationBar;
    this.successTv = successTv;
    this.tvBack = tvBack;
    this.tvContinue = tvContinue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself rather than the parent,
    // which is what bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.recharge_success_layout, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeSuccessLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is set before each lookup, so after a break it still names the missing view.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.success_tv;
      TextView successTv = ViewBindings.findChildViewById(rootView, id);
      if (successTv == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      return new RechargeSuccessLayoutBinding((RelativeLayout) rootView, img, navigationBar,
          successTv, tvBack, tvContinue);
    }
    // Converts that id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
