/*
 * Binds limit_free_progress_item_layout into typed fields: inflate builds the tree and passes it
 * to bind. bind looks up left_img, progress_line and right_img under the root and wraps them with
 * the root ConstraintLayout. It checks them in that order and throws a NullPointerException naming
 * the first one missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class LimitFreeProgressItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RoundedImageView leftImg;

  /**
   * Typed as a plain View, so any view class under progress_line binds here without a cast
   * failure, unlike the two RoundedImageView fields.
   */
  @NonNull
  public final View progressLine;

  @NonNull
  public final RoundedImageView rightImg;

  public LimitFreeProgressItemLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RoundedImageView leftImg, @NonNull View progressLine,
      @NonNull RoundedImageView rightImg) {
    this.rootLayout = rootLayout;
    this.leftImg = leftImg;
    this.progressLine = progressLine;
    this.rightImg = rightImg;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LimitFreeProgressItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LimitFreeProgressItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, comes back for bind. parent only
    // supplies layout params, and attachToParent true requires it to be non-null.
    View root = inflater.inflate(R.layout.limit_free_progress_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LimitFreeProgressItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.left_img;
      RoundedImageView leftImg = ViewBindings.findChildViewById(rootView, id);
      if (leftImg == null) {
        break missingId;
      }

      id = R.id.progress_line;
      View progressLine = ViewBindings.findChildViewById(rootView, id);
      if (progressLine == null) {
        break missingId;
      }

      id = R.id.right_img;
      RoundedImageView rightImg = ViewBindings.findChildViewById(rootView, id);
      if (rightImg == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root of another class throws ClassCastException
      // here, after all three children were found.
      return new LimitFreeProgressItemLayoutBinding((ConstraintLayout) rootView, leftImg,
          progressLine, rightImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
