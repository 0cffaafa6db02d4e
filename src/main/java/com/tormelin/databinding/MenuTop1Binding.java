/*
 * Holds typed references to the views of the menu_top_1 layout, so callers reach each child as a
 * field instead of searching by id. Both inflate overloads build the view tree and pass its root
 * to bind. bind looks up every required child and either returns a fully filled binding or throws
 * naming the first id it could not find. All fields are final and set once in the constructor, so
 * a binding stays tied to the one tree it was built from.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.SpaceView;

/**
 * Each field below is a child found by bind, and none is null once bind returns, because bind
 * throws before constructing if any lookup fails.
 */
public final class MenuTop1Binding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot and the same object as the root field.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView batchBtn;

  @NonNull
  public final CustomCountDowView countDownViewBatchTip;

  @NonNull
  public final ConstraintLayout layoutBatch;

  @NonNull
  public final LinearLayout layoutBatchTip;

  @NonNull
  public final ImageView menuBtn;

  @NonNull
  public final ImageView msgBtn;

  @NonNull
  public final Group msgGroup;

  @NonNull
  public final ImageView msgRedPoint;

  @NonNull
  public final View removeAdBgView;

  @NonNull
  public final ImageView removeAdGo;

  @NonNull
  public final Group removeAdGroup;

  @NonNull
  public final ImageView removeAdIcon;

  @NonNull
  public final TextView removeAdTv;

  /**
   * Not a separate child: bind fills it by casting rootView, so it and rootView always refer to
   * the same layout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SpaceView statusBar;

  @NonNull
  public final SpaceView svBatchTip;

  @NonNull
  public final ImageView topShadow;

  @NonNull
  public final View topSpace;

  @NonNull
  public final TextView tvBatchTip;

  @NonNull
  public final TextView tvBatchToast;

  public MenuTop1Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull ImageView batchBtn, @NonNull CustomCountDowView countDownViewBatchTip,
      @NonNull ConstraintLayout layoutBatch, @NonNull LinearLayout layoutBatchTip,
      @NonNull ImageView menuBtn, @NonNull ImageView msgBtn, @NonNull Group msgGroup,
      @NonNull ImageView msgRedPoint, @NonNull View removeAdBgView, @NonNull ImageView removeAdGo,
      @NonNull Group removeAdGroup, @NonNull ImageView removeAdIcon, @NonNull TextView removeAdTv,
      @NonNull ConstraintLayout root, @NonNull SpaceView statusBar, @NonNull SpaceView svBatchTip,
      @NonNull ImageView topShadow, @NonNull View topSpace, @NonNull TextView tvBatchTip,
      @NonNull TextView tvBatchToast) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.batchBtn = batchBtn;
    this.countDownViewBatchTip = countDownViewBatchTip;
    this.layoutBatch = layoutBatch;
    this.layoutBatchTip = layoutBatchTip;
    this.menuBtn = menuBtn;
    this.msgBtn = msgBtn;
    this.msgGroup = msgGroup;
    this.msgRedPoint = msgRedPoint;
    this.removeAdBgView = removeAdBgView;
    this.removeAdGo = removeAdGo;
    this.removeAdGroup = removeAdGroup;
    this.removeAdIcon = removeAdIcon;
    this.removeAdTv = removeAdTv;
    this.root = root;
    this.statusBar = statusBar;
    this.svBatchTip = svBatchTip;
    this.topShadow = topShadow;
    this.topSpace = topSpace;
    this.tvBatchTip = tvBatchTip;
    this.tvBatchToast = tvBatchToast;
  }

  /**
   * Meets the ViewBinding contract by returning the top view, narrowed to ConstraintLayout so
   * callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and stays unattached
   * until the caller adds it.
   */
  @NonNull
  public static MenuTop1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since addView is called on
   * it directly.
   */
  @NonNull
  public static MenuTop1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so inflate returns the new root view rather than parent;
    // parent is still used to build the root's layout params, and addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.menu_top_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, but the root must be a ConstraintLayout, or the casts below throw
   * ClassCastException.
   */
  @NonNull
  public static MenuTop1Binding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it names the child that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below and skips
    // construction; checks run in field order, so only the first missing id is reported. For
    // example, if back_btn is found but batch_btn is not, id still holds R.id.batch_btn at the
    // break and the message names it.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.batch_btn;
      ImageView batchBtn = ViewBindings.findChildViewById(rootView, id);
      if (batchBtn == null) {
        break missingId;
      }

      id = R.id.count_down_view_batch_tip;
      CustomCountDowView countDownViewBatchTip = ViewBindings.findChildViewById(rootView, id);
      if (countDownViewBatchTip == null) {
        break missingId;
      }

      id = R.id.layout_batch;
      ConstraintLayout layoutBatch = ViewBindings.findChildViewById(rootView, id);
      if (layoutBatch == null) {
        break missingId;
      }

      id = R.id.layout_batch_tip;
      LinearLayout layoutBatchTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutBatchTip == null) {
        break missingId;
      }

      id = R.id.menu_btn;
      ImageView menuBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuBtn == null) {
        break missingId;
      }

      id = R.id.msg_btn;
      ImageView msgBtn = ViewBindings.findChildViewById(rootView, id);
      if (msgBtn == null) {
        break missingId;
      }

      id = R.id.msg_group;
      Group msgGroup = ViewBindings.findChildViewById(rootView, id);
      if (msgGroup == null) {
        break missingId;
      }

      id = R.id.msg_red_point;
      ImageView msgRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (msgRedPoint == null) {
        break missingId;
      }

      id = R.id.remove_ad_bg_view;
      View removeAdBgView = ViewBindings.findChildViewById(rootView, id);
      if (removeAdBgView == null) {
        break missingId;
      }

      id = R.id.remove_ad_go;
      ImageView removeAdGo = ViewBindings.findChildViewById(rootView, id);
      if (removeAdGo == null) {
        break missingId;
      }

      id = R.id.remove_ad_group;
      Group removeAdGroup = ViewBindings.findChildViewById(rootView, id);
      if (removeAdGroup == null) {
        break missingId;
      }

      id = R.id.remove_ad_icon;
      ImageView removeAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (removeAdIcon == null) {
        break missingId;
      }

      id = R.id.remove_ad_tv;
      TextView removeAdTv = ViewBindings.findChildViewById(rootView, id);
      if (removeAdTv == null) {
        break missingId;
      }

      // Sits after the remove-ad lookups and before status_bar, so a root of another type fails
      // here with ClassCastException rather than the missing-view exception.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.status_bar;
      SpaceView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.sv_batch_tip;
      SpaceView svBatchTip = ViewBindings.findChildViewById(rootView, id);
      if (svBatchTip == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      ImageView topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.top_space;
      View topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tv_batch_tip;
      TextView tvBatchTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchTip == null) {
        break missingId;
      }

      id = R.id.tv_batch_toast;
      TextView tvBatchToast = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchToast == null) {
        break missingId;
      }

      return new MenuTop1Binding((ConstraintLayout) rootView, backBtn, batchBtn,
          countDownViewBatchTip, layoutBatch, layoutBatchTip, menuBtn, msgBtn, msgGroup,
          msgRedPoint, removeAdBgView, removeAdGo, removeAdGroup, removeAdIcon, removeAdTv, root,
          statusBar, svBatchTip, topShadow, topSpace, tvBatchTip, tvBatchToast);
    }
    // Reached only through a break; turns the numeric id into its resource name so the message
    // names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
