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

/**
 * View binding for the `gift_num_choice_layout` layout.
 */
public final class GiftNumChoiceLayoutBinding implements ViewBinding {
  /**
   * The layout's root view.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The `gift_num_tv` view in the `gift_num_choice_layout` layout file.
   */
  @NonNull
  public final TextView giftNumTv;

  /**
   * Initializes a new instance of the `GiftNumChoiceLayoutBinding` class.
   */
  public GiftNumChoiceLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull TextView giftNumTv) {
    // When built through bind, giftNumTv is the view with ID gift_num_tv below root.
    this.root = root;
    this.giftNumTv = giftNumTv;
  }

  /**
   * Returns the root view of the layout file.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return root;
  }

  /**
   * Returns the root view of the layout file.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Inflates the layout without a parent.
   */
  @NonNull
  public static GiftNumChoiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root are ignored until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaching it to the given parent.
   */
  @NonNull
  public static GiftNumChoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflated root, not the parent, is bound. If attachToParent is true
    // with a null parent, addView throws.
    View root = inflater.inflate(R.layout.gift_num_choice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views in the layout file to the binding class.
   */
  @NonNull
  public static GiftNumChoiceLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID and ends in an exception.
    int id;
    missingId: {
      TextView giftNumTv = ViewBindings.findChildViewById(rootView, R.id.gift_num_tv);
      if (giftNumTv == null) {
        id = R.id.gift_num_tv;
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other class throws ClassCastException after the
      // single lookup succeeds.
      return new GiftNumChoiceLayoutBinding((ConstraintLayout) rootView, giftNumTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
