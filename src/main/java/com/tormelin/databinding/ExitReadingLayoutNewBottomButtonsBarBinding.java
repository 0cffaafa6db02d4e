/*
 * Binds a bar layout with a LinearLayout root and three required children: btn_dislike and
 * btn_like as Buttons and btn_read as a TextView. It can be inflated on its own, and it is also
 * bound inside ExitReadingLayoutNewBinding, which passes the included bar view straight to bind.
 * Either way, a missing child ends in a NullPointerException naming its id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ExitReadingLayoutNewBottomButtonsBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button dislikeButton;

  @NonNull
  public final Button likeButton;

  /**
   * Typed as TextView, so the btn_read view may be a plain TextView or any subclass; a view that
   * is not a TextView fails the cast in bind.
   */
  @NonNull
  public final TextView readButton;

  public ExitReadingLayoutNewBottomButtonsBarBinding(@NonNull LinearLayout rootView,
      @NonNull Button dislikeButton, @NonNull Button likeButton, @NonNull TextView readButton) {
    this.rootView = rootView;
    this.dislikeButton = dislikeButton;
    this.likeButton = likeButton;
    this.readButton = readButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitReadingLayoutNewBottomButtonsBarBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitReadingLayoutNewBottomButtonsBarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root to parent only when attachToParent is true,
    // before binding; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.exit_reading_layout_new_bottom_buttons_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also the entry point for the nested bar in ExitReadingLayoutNewBinding, which calls it with
   * the view found under the include id, so that view must be this layout's LinearLayout root.
   */
  @NonNull
  public static ExitReadingLayoutNewBottomButtonsBarBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.btn_dislike;
      Button dislikeButton = ViewBindings.findChildViewById(rootView, id);
      if (dislikeButton == null) {
        break missingId;
      }

      id = R.id.btn_like;
      Button likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.btn_read;
      TextView readButton = ViewBindings.findChildViewById(rootView, id);
      if (readButton == null) {
        break missingId;
      }

      // Each child was already cast at its assignment above; only the root cast to LinearLayout
      // remains, and it throws ClassCastException for any other root type.
      return new ExitReadingLayoutNewBottomButtonsBarBinding((LinearLayout) rootView, dislikeButton,
          likeButton, readButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
