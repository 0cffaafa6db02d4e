/*
 * Binds the image view and text view of layout_chapter_pay_multi_chapter_auto, whose root is a
 * LinearLayout, to final fields. Every inflate path ends in bind. bind requires
 * img_mulity_check_hint and then mulity_check_hint, and it throws naming whichever of the two is
 * missing first.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutChapterPayMultiChapterAutoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imgMulityCheckHint;

  @NonNull
  public final TextView mulityCheckHint;

  /**
   * Stores the given views with no check; bind is the path that ensures both are non-null.
   */
  public LayoutChapterPayMultiChapterAutoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgMulityCheckHint, @NonNull TextView mulityCheckHint) {
    this.rootView = rootView;
    this.imgMulityCheckHint = imgMulityCheckHint;
    this.mulityCheckHint = mulityCheckHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayMultiChapterAutoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayMultiChapterAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the LinearLayout root that bind expects, even
    // when a parent is given.
    View root = inflater.inflate(R.layout.layout_chapter_pay_multi_chapter_auto, parent, false);
    // Passing true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayMultiChapterAutoBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // A break here jumps past the return to the throw below, with id naming the view that was just
    // not found.
    missingId: {
      id = R.id.img_mulity_check_hint;
      ImageView imgMulityCheckHint = ViewBindings.findChildViewById(rootView, id);
      if (imgMulityCheckHint == null) {
        break missingId;
      }

      id = R.id.mulity_check_hint;
      TextView mulityCheckHint = ViewBindings.findChildViewById(rootView, id);
      if (mulityCheckHint == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after both lookups succeed.
      return new LayoutChapterPayMultiChapterAutoBinding((LinearLayout) rootView,
          imgMulityCheckHint, mulityCheckHint);
    }
    // Example: if only mulity_check_hint is missing, id holds R.id.mulity_check_hint and the
    // message ends with package:id/mulity_check_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
