/*
 * Binds the views of the layout_charge_buy_now_float layout: a Barrier, two SpaceView children,
 * two icons and two text views under a ConstraintLayout root. Either inflate overload creates the
 * tree and calls bind, which resolves the seven child ids in order before constructing the
 * immutable holder. Callers then reach each view through its public final field or through
 * getRoot.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class LayoutChargeBuyNowFloatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final SpaceView bg;

  @NonNull
  public final ImageView iconArrow;

  @NonNull
  public final ImageView iconLock;

  @NonNull
  public final SpaceView mask;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * Assigns the references without validation; the non-null guarantee comes from bind, not from
   * this constructor.
   */
  public LayoutChargeBuyNowFloatBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull SpaceView bg, @NonNull ImageView iconArrow,
      @NonNull ImageView iconLock, @NonNull SpaceView mask, @NonNull TextView subTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.bg = bg;
    this.iconArrow = iconArrow;
    this.iconLock = iconLock;
    this.mask = mask;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChargeBuyNowFloatBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root; the caller is responsible for adding it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChargeBuyNowFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the root receive layout params suited to that
    // parent without being added twice.
    View root = inflater.inflate(R.layout.layout_charge_buy_now_float, parent, false);
    // An attach request with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChargeBuyNowFloatBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks run from barrier to title. If, say, mask and title were both absent, id would hold
    // R.id.mask at the break and mask would be reported.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bg;
      SpaceView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.icon_arrow;
      ImageView iconArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconArrow == null) {
        break missingId;
      }

      id = R.id.icon_lock;
      ImageView iconLock = ViewBindings.findChildViewById(rootView, id);
      if (iconLock == null) {
        break missingId;
      }

      id = R.id.mask;
      SpaceView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; a different root type causes a ClassCastException rather
      // than the missing-view error.
      return new LayoutChargeBuyNowFloatBinding((ConstraintLayout) rootView, barrier, bg, iconArrow,
          iconLock, mask, subTitle, title);
    }
    // id still holds the failed lookup, so getResourceName turns it into a readable name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
