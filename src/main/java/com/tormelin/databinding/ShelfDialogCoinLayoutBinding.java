/*
 * Holds typed references to the views of the shelf_dialog_coin_layout resource, under a
 * ConstraintLayout root. Callers either inflate the resource through one of the inflate methods or
 * pass an already inflated root to bind. Both paths end in bind, which looks up each required id
 * below the root. It builds the instance only when all six views are found. Views are stored once
 * in final fields, so the binding reflects the tree as it was when bind ran.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ShelfDialogCoinLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tip;

  /**
   * This is the stub itself, not what it inflates. After ViewStub.inflate() the stub leaves the
   * hierarchy, so the inflated content has to be reached through the view that inflate() returns,
   * not through this field.
   */
  @NonNull
  public final ViewStub coinGroup;

  @NonNull
  public final RecyclerView payList;

  @NonNull
  public final TextView btnPay;

  public ShelfDialogCoinLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose, @NonNull TextView title, @NonNull TextView tip, @NonNull ViewStub coinGroup, @NonNull RecyclerView payList, @NonNull TextView btnPay) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.title = title;
    this.tip = tip;
    this.coinGroup = coinGroup;
    this.payList = payList;
    this.btnPay = btnPay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShelfDialogCoinLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfDialogCoinLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout params. Attaching is done
    // by hand below, which means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.shelf_dialog_coin_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfDialogCoinLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id at the first absent
    // view and the message names that view. A root that is not a ConstraintLayout fails instead
    // with ClassCastException at the cast below.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.coin_group;
      ViewStub coinGroup = ViewBindings.findChildViewById(rootView, id);
      if (coinGroup == null) {
        break missingId;
      }

      id = R.id.pay_list;
      RecyclerView payList = ViewBindings.findChildViewById(rootView, id);
      if (payList == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      TextView btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      return new ShelfDialogCoinLayoutBinding((ConstraintLayout) rootView, btnClose, title, tip, coinGroup, payList, btnPay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
