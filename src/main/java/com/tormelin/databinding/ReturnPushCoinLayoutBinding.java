/*
 * Binds return_push_coin_layout, a ConstraintLayout root holding two plain Views, an ImageView,
 * three TextViews, an AsyncViewStub and a RecyclerView. The inflate overloads create the root and
 * pass it to bind. bind checks eight children by ID in a fixed order and throws on the first
 * missing one. The root fills both rootView and rootLayout, so either field reaches the same
 * object.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class ReturnPushCoinLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View bgView;

  @NonNull
  public final View dayModeBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AsyncViewStub viewStub;

  @NonNull
  public final RecyclerView payList;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView btnBuy;

  public ReturnPushCoinLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout, @NonNull View bgView, @NonNull View dayModeBg, @NonNull ImageView ivClose, @NonNull TextView tvTitle, @NonNull AsyncViewStub viewStub, @NonNull RecyclerView payList, @NonNull TextView tvTip, @NonNull TextView btnBuy) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.bgView = bgView;
    this.dayModeBg = dayModeBg;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.viewStub = viewStub;
    this.payList = payList;
    this.tvTip = tvTip;
    this.btnBuy = btnBuy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReturnPushCoinLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent and no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturnPushCoinLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params. addView attaches the root when requested and throws
    // NullPointerException on a null parent.
    View root = inflater.inflate(R.layout.return_push_coin_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturnPushCoinLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which ID is reported when several are missing. For example, with both
    // iv_close and btn_buy absent, the message names iv_close because the block exits at the first
    // null.
    missingId: {
      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.day_mode_bg;
      View dayModeBg = ViewBindings.findChildViewById(rootView, id);
      if (dayModeBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_stub;
      AsyncViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      id = R.id.pay_list;
      RecyclerView payList = ViewBindings.findChildViewById(rootView, id);
      if (payList == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      // The same root is cast to ConstraintLayout twice, once for rootView and once for
      // rootLayout; a root of another type throws ClassCastException.
      return new ReturnPushCoinLayoutBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, bgView, dayModeBg, ivClose, tvTitle, viewStub, payList, tvTip, btnBuy);
    }
    // getResourceName gives package:type/entry text, so a missing pay_list ends the message with
    // id/pay_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
