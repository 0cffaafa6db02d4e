/*
 * Binds a small card layout: a ConstraintLayout root and three TextViews found by id. inflate
 * creates the view tree and passes it to bind. bind either returns a binding holding all three
 * texts or throws a NullPointerException naming the first id it could not find. The root must be a
 * ConstraintLayout because bind casts it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ShelfTopLimitCardItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView actionTv;

  @NonNull
  public final TextView tipLeft;

  @NonNull
  public final TextView titleTv;

  /**
   * Plain field assignment with no checks. Callers normally get instances from bind, which ensures
   * every view exists.
   */
  public ShelfTopLimitCardItemLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull TextView actionTv, @NonNull TextView tipLeft, @NonNull TextView titleTv) {
    this.root = root;
    this.actionTv = actionTv;
    this.tipLeft = tipLeft;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShelfTopLimitCardItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfTopLimitCardItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is a separate step below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.shelf_top_limit_card_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfTopLimitCardItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run action_tv, tip_left, title_tv in that order. If tip_left and title_tv are both
      // absent, id still holds tip_left when the block is left, and that is the name reported.
      id = R.id.action_tv;
      TextView actionTv = ViewBindings.findChildViewById(rootView, id);
      if (actionTv == null) {
        break missingId;
      }

      id = R.id.tip_left;
      TextView tipLeft = ViewBindings.findChildViewById(rootView, id);
      if (tipLeft == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Only reached after all three lookups return views.
      return new ShelfTopLimitCardItemLayoutBinding((ConstraintLayout) rootView, actionTv, tipLeft,
          titleTv);
    }
    // The id that caused the early exit is resolved to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
