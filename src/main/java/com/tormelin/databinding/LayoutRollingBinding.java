/*
 * Holds typed references to the views of the rolling layout resource, so callers reach them
 * without repeated lookups. Either inflate method creates the layout and passes it to bind, and
 * bind can also be called on a view inflated elsewhere. bind finds each required child by id in a
 * fixed order. A missing child ends the lookup with a NullPointerException naming that id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.ReadVelocityControlView;

public final class LayoutRollingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btScrollLeft;

  @NonNull
  public final TextView btScrollMid;

  @NonNull
  public final TextView btScrollRight;

  @NonNull
  public final ImageView btnRollingImg;

  @NonNull
  public final View exitGroup;

  @NonNull
  public final View mainPane;

  @NonNull
  public final View modeTypeView;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ReadVelocityControlView speedChoice;

  @NonNull
  public final TextView textRollingExit;

  @NonNull
  public final TextView txtPercent;

  /**
   * Stores each reference as given, with no null or type checks; bind is the path that checks
   * every view was found.
   */
  public LayoutRollingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btScrollLeft,
      @NonNull TextView btScrollMid, @NonNull TextView btScrollRight,
      @NonNull ImageView btnRollingImg, @NonNull View exitGroup, @NonNull View mainPane,
      @NonNull View modeTypeView, @NonNull ConstraintLayout rootLayout,
      @NonNull ReadVelocityControlView speedChoice, @NonNull TextView textRollingExit,
      @NonNull TextView txtPercent) {
    this.rootView = rootView;
    this.btScrollLeft = btScrollLeft;
    this.btScrollMid = btScrollMid;
    this.btScrollRight = btScrollRight;
    this.btnRollingImg = btnRollingImg;
    this.exitGroup = exitGroup;
    this.mainPane = mainPane;
    this.modeTypeView = modeTypeView;
    this.rootLayout = rootLayout;
    this.speedChoice = speedChoice;
    this.textRollingExit = textRollingExit;
    this.txtPercent = txtPercent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRollingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRollingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_rolling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRollingBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error below.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first child not found
    // and skips the later lookups. For example, if bt_scroll_left is found but bt_scroll_mid is
    // not, the block exits with id equal to R.id.bt_scroll_mid.
    missingId: {
      id = R.id.bt_scroll_left;
      TextView btScrollLeft = ViewBindings.findChildViewById(rootView, id);
      if (btScrollLeft == null) {
        break missingId;
      }

      id = R.id.bt_scroll_mid;
      TextView btScrollMid = ViewBindings.findChildViewById(rootView, id);
      if (btScrollMid == null) {
        break missingId;
      }

      id = R.id.bt_scroll_right;
      TextView btScrollRight = ViewBindings.findChildViewById(rootView, id);
      if (btScrollRight == null) {
        break missingId;
      }

      id = R.id.btn_rolling_img;
      ImageView btnRollingImg = ViewBindings.findChildViewById(rootView, id);
      if (btnRollingImg == null) {
        break missingId;
      }

      id = R.id.exit_group;
      View exitGroup = ViewBindings.findChildViewById(rootView, id);
      if (exitGroup == null) {
        break missingId;
      }

      id = R.id.main_pane;
      View mainPane = ViewBindings.findChildViewById(rootView, id);
      if (mainPane == null) {
        break missingId;
      }

      id = R.id.mode_type_view;
      View modeTypeView = ViewBindings.findChildViewById(rootView, id);
      if (modeTypeView == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so it needs no null check; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.speed_choice;
      ReadVelocityControlView speedChoice = ViewBindings.findChildViewById(rootView, id);
      if (speedChoice == null) {
        break missingId;
      }

      id = R.id.text_rolling_exit;
      TextView textRollingExit = ViewBindings.findChildViewById(rootView, id);
      if (textRollingExit == null) {
        break missingId;
      }

      id = R.id.txt_percent;
      TextView txtPercent = ViewBindings.findChildViewById(rootView, id);
      if (txtPercent == null) {
        break missingId;
      }

      return new LayoutRollingBinding((ConstraintLayout) rootView, btScrollLeft, btScrollMid,
          btScrollRight, btnRollingImg, exitGroup, mainPane, modeTypeView, rootLayout, speedChoice,
          textRollingExit, txtPercent);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
