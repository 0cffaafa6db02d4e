/*
 * Binds the useredit_wheel_layout tree: a LinearLayout root, two Buttons, a LinearLayout panel and
 * two WheelView children, each looked up by id in bind, with the root also stored in rootLayout.
 * inflate creates the tree and can add it to a parent before bind runs. bind throws a
 * NullPointerException naming the first of the five ids it cannot find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.wheel.widget.WheelView;

public final class UsereditWheelLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final LinearLayout cityWheelPanel;

  @NonNull
  public final WheelView idCity;

  @NonNull
  public final WheelView idProvince;

  // The root layout again, exposed as its own field.
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * rootView and rootLayout are separate parameters. bind passes the same object for both, but a
   * direct caller could pass two different layouts.
   */
  public UsereditWheelLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull LinearLayout cityWheelPanel, @NonNull WheelView idCity,
      @NonNull WheelView idProvince, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.cityWheelPanel = cityWheelPanel;
    this.idCity = idCity;
    this.idProvince = idProvince;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsereditWheelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsereditWheelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the inflated LinearLayout itself. addView needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.useredit_wheel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsereditWheelLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cityWheelPanel;
      LinearLayout cityWheelPanel = ViewBindings.findChildViewById(rootView, id);
      if (cityWheelPanel == null) {
        break missingId;
      }

      id = R.id.id_city;
      WheelView idCity = ViewBindings.findChildViewById(rootView, id);
      if (idCity == null) {
        break missingId;
      }

      id = R.id.id_province;
      WheelView idProvince = ViewBindings.findChildViewById(rootView, id);
      if (idProvince == null) {
        break missingId;
      }

      // rootLayout comes from casting rootView, not from an id lookup. It therefore can never
      // trigger the missing-view error and always refers to the same object as rootView.
      LinearLayout rootView1 = (LinearLayout) rootView;

      return new UsereditWheelLayoutBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          cityWheelPanel, idCity, idProvince, rootView1);
    }
    // id holds whichever of the five lookups failed first. Example: if id_city is missing,
    // btn_cancel, btn_confirm and cityWheelPanel have passed, and the message names id_city.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
