/*
 * Wraps the views of the useredit_wheel_time layout, which are three WheelView columns named for
 * day, month and year plus cancel and confirm buttons, so callers reach them through typed final
 * fields. Both inflate overloads inflate the layout and hand its root to bind. bind looks up each
 * child id, stops at the first one that is absent, and otherwise builds the instance; the
 * constructor only stores what it receives.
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

public final class UsereditWheelTimeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WheelView dayWheel;

  @NonNull
  public final WheelView monthWheel;

  @NonNull
  public final WheelView yearWheel;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinearLayout timeWheelPanel;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both parameters.
   */
  @NonNull
  public final LinearLayout rootContainer;

  public UsereditWheelTimeBinding(@NonNull LinearLayout rootView, @NonNull WheelView dayWheel,
      @NonNull WheelView monthWheel, @NonNull WheelView yearWheel, @NonNull Button cancelButton,
      @NonNull Button confirmButton, @NonNull LinearLayout timeWheelPanel,
      @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.dayWheel = dayWheel;
    this.monthWheel = monthWheel;
    this.yearWheel = yearWheel;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.timeWheelPanel = timeWheelPanel;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsereditWheelTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsereditWheelTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params, while attaching is left to
    // the flag below. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.useredit_wheel_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsereditWheelTimeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Each id is stored before its lookup, so a break leaves the first missing id in checking
    // order. For example, if id_day is found but id_month is not, the message names id_month and
    // id_year onward are never searched.
    missingId: {
      id = R.id.id_day;
      WheelView dayWheel = ViewBindings.findChildViewById(rootView, id);
      if (dayWheel == null) {
        break missingId;
      }

      id = R.id.id_month;
      WheelView monthWheel = ViewBindings.findChildViewById(rootView, id);
      if (monthWheel == null) {
        break missingId;
      }

      id = R.id.id_year;
      WheelView yearWheel = ViewBindings.findChildViewById(rootView, id);
      if (yearWheel == null) {
        break missingId;
      }

      id = R.id.time_cancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.time_confirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.timeWheelPanel;
      LinearLayout timeWheelPanel = ViewBindings.findChildViewById(rootView, id);
      if (timeWheelPanel == null) {
        break missingId;
      }

      // This is a cast rather than a lookup, so a root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view error.
      LinearLayout rootContainer = (LinearLayout) rootView;

      return new UsereditWheelTimeBinding((LinearLayout) rootView, dayWheel, monthWheel, yearWheel,
          cancelButton, confirmButton, timeWheelPanel, rootContainer);
    }
    // getResourceName returns the full name, of the form package:id/entry, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
