/*
 * Binds the layout welfare_sign_to_sign_num_4_layout to typed fields: three TextViews and four
 * ImageViews under a ConstraintLayout root. Callers can inflate through either inflate overload,
 * both of which end in bind, or can call bind on a view tree that already exists. bind looks up
 * the seven child ids in a fixed order and builds the instance only when all of them are found.
 * Otherwise it throws a NullPointerException that names the first id it could not find. The fields
 * are final references taken at bind time, so views swapped into the tree later are not seen here.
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

public final class WelfareSignToSignNum4LayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView addFlag1;

  @NonNull
  public final TextView addFlag2;

  @NonNull
  public final TextView addFlag3;

  @NonNull
  public final ImageView num41Icon;

  @NonNull
  public final ImageView num42Icon;

  @NonNull
  public final ImageView num43Icon;

  @NonNull
  public final ImageView num44Icon;

  /**
   * Stores the references without checking them; bind is the path that verifies each view exists
   * before calling this.
   */
  public WelfareSignToSignNum4LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addFlag1, @NonNull TextView addFlag2, @NonNull TextView addFlag3,
      @NonNull ImageView num41Icon, @NonNull ImageView num42Icon, @NonNull ImageView num43Icon,
      @NonNull ImageView num44Icon) {
    this.rootView = rootView;
    this.addFlag1 = addFlag1;
    this.addFlag2 = addFlag2;
    this.addFlag3 = addFlag3;
    this.num41Icon = num41Icon;
    this.num42Icon = num42Icon;
    this.num43Icon = num43Icon;
    this.num44Icon = num44Icon;
  }

  /**
   * Returns the same object as getRootLayout, typed as View to satisfy ViewBinding.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static WelfareSignToSignNum4LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a parent and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareSignToSignNum4LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.welfare_sign_to_sign_num_4_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareSignToSignNum4LayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    missingId: {
      // The order of these lookups decides the error. If a layout lacks both add_flag_2 and
      // num_4_1_icon, the exception names add_flag_2.
      id = R.id.add_flag_1;
      TextView addFlag1 = ViewBindings.findChildViewById(rootView, id);
      if (addFlag1 == null) {
        break missingId;
      }

      id = R.id.add_flag_2;
      TextView addFlag2 = ViewBindings.findChildViewById(rootView, id);
      if (addFlag2 == null) {
        break missingId;
      }

      id = R.id.add_flag_3;
      TextView addFlag3 = ViewBindings.findChildViewById(rootView, id);
      if (addFlag3 == null) {
        break missingId;
      }

      id = R.id.num_4_1_icon;
      ImageView num41Icon = ViewBindings.findChildViewById(rootView, id);
      if (num41Icon == null) {
        break missingId;
      }

      id = R.id.num_4_2_icon;
      ImageView num42Icon = ViewBindings.findChildViewById(rootView, id);
      if (num42Icon == null) {
        break missingId;
      }

      id = R.id.num_4_3_icon;
      ImageView num43Icon = ViewBindings.findChildViewById(rootView, id);
      if (num43Icon == null) {
        break missingId;
      }

      id = R.id.num_4_4_icon;
      ImageView num44Icon = ViewBindings.findChildViewById(rootView, id);
      if (num44Icon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new WelfareSignToSignNum4LayoutBinding((ConstraintLayout) rootView, addFlag1, addFlag2,
          addFlag3, num41Icon, num42Icon, num43Icon, num44Icon);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
