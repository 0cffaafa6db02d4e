/*
 * Holds typed references to the views of the half-screen recharge layout, so callers look each one
 * up only once. Both inflate methods create the layout and pass its root to bind. bind finds each
 * required child by id and either builds the holder or throws, naming the first id it could not
 * find. getRoot returns the ConstraintLayout that bind cast from the given root view.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/**
 * 半屏充值页
 */
public final class LayoutHalfScreenRechargeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Only the ViewStub is held. Its balance content exists only after a caller inflates it, and
   * ViewStub then replaces itself in the hierarchy, so this field still points at the stub rather
   * than at the inflated content.
   */
  @NonNull
  public final ViewStub balanceStub;

  @NonNull
  public final View bgView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final View emptyView;

  /**
   * Works like balanceStub: the coin pack panel must be taken from this stub's inflate result, not
   * from this field.
   */
  @NonNull
  public final ViewStub panelCoinPackStub;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView titleText;

  public LayoutHalfScreenRechargeBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ViewStub balanceStub, @NonNull View bgView, @NonNull ImageView closeIcon,
      @NonNull View emptyView, @NonNull ViewStub panelCoinPackStub, @NonNull TextView tipText,
      @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.balanceStub = balanceStub;
    this.bgView = bgView;
    this.closeIcon = closeIcon;
    this.emptyView = emptyView;
    this.panelCoinPackStub = panelCoinPackStub;
    this.tipText = tipText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutHalfScreenRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, the inflater uses it only to build matching layout params, and
   * attaching is done by hand below. Passing true for attachToParent with a null parent fails at
   * addView with a NullPointerException.
   */
  @NonNull
  public static LayoutHalfScreenRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_half_screen_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the seven children in a fixed order, and the first null result stops the search. A
   * root that is not a ConstraintLayout fails at the final cast with ClassCastException.
   */
  @NonNull
  public static LayoutHalfScreenRechargeBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and goes to the error path, with id
    // still holding the id just checked.
    missingId: {
      id = R.id.balance;
      ViewStub balanceStub = ViewBindings.findChildViewById(rootView, id);
      if (balanceStub == null) {
        break missingId;
      }

      id = R.id.bg;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.empty;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.panel_coin_pack;
      ViewStub panelCoinPackStub = ViewBindings.findChildViewById(rootView, id);
      if (panelCoinPackStub == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new LayoutHalfScreenRechargeBinding((ConstraintLayout) rootView, balanceStub, bgView,
          closeIcon, emptyView, panelCoinPackStub, tipText, titleText);
    }
    // For example, if balance is found but bg is missing, id equals R.id.bg here and the message
    // ends with a name of the form <package>:id/bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
