/*
 * Binds the welfare_bottom_float_layout layout to typed final fields: a button, a countdown and
 * the frame that holds it, an icon, a title and two close views. inflate creates the tree and
 * hands its root to bind. bind resolves seven child IDs in a fixed order and stops at the first
 * one that is missing. The constructor only stores the views bind found, so every field is set
 * once and never changes.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.CountdownView;

public final class WelfareBottomFloatLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView floatButton;

  @NonNull
  public final CountdownView countdownView;

  @NonNull
  public final FrameLayout countdownGroup;

  @NonNull
  public final ImageView closeButton;

  /**
   * Not a child view: bind sets it to the root itself, so container and rootView are the same
   * object and changes through either one affect both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View closeView;

  public WelfareBottomFloatLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView floatButton, @NonNull CountdownView countdownView,
      @NonNull FrameLayout countdownGroup, @NonNull ImageView closeButton,
      @NonNull ConstraintLayout container, @NonNull ImageView icon, @NonNull TextView titleText,
      @NonNull View closeView) {
    this.rootView = rootView;
    this.floatButton = floatButton;
    this.countdownView = countdownView;
    this.countdownGroup = countdownGroup;
    this.closeButton = closeButton;
    this.container = container;
    this.icon = icon;
    this.titleText = titleText;
    this.closeView = closeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareBottomFloatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareBottomFloatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach false so the inflater can still build layout params for the
    // root from parent, while the attach, if asked for, happens below; attachToParent true with a
    // null parent throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.welfare_bottom_float_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareBottomFloatLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // Each lookup writes its ID into id before it searches, so at a break id names exactly the
    // view that was missing, and IDs later in the order are never checked. For example, if
    // bottom_float_cdv and close_view are both absent, only bottom_float_cdv is reported.
    missingId: {
      id = R.id.bottom_float_btn;
      TextView floatButton = ViewBindings.findChildViewById(rootView, id);
      if (floatButton == null) {
        break missingId;
      }

      id = R.id.bottom_float_cdv;
      CountdownView countdownView = ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.bottom_float_cdv_group;
      FrameLayout countdownGroup = ViewBindings.findChildViewById(rootView, id);
      if (countdownGroup == null) {
        break missingId;
      }

      id = R.id.bottom_float_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root is cast here with no lookup, so this step can never break out; a root that is not
      // a ConstraintLayout throws ClassCastException rather than the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.bottom_float_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.bottom_float_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Bound as a plain View, so a view of any type with this ID is accepted, unlike the typed
      // lookups above, where a wrong type fails with ClassCastException at the assignment.
      id = R.id.close_view;
      View closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      return new WelfareBottomFloatLayoutBinding((ConstraintLayout) rootView, floatButton,
          countdownView, countdownGroup, closeButton, container, icon, titleText, closeView);
    }
    // Gives the full name, e.g. "com.tormelin:id/bottom_float_cdv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
