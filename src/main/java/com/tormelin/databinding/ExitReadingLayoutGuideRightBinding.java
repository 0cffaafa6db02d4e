/*
 * Binds a layout with a LinearLayout root and two required TextViews, tv_guide_content and
 * tv_guide_content_other. Both inflate paths end in bind, which checks those ids in that order. It
 * builds the holder once both are found and otherwise throws a NullPointerException carrying the
 * resource name of the first id not found.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ExitReadingLayoutGuideRightBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView contentText;

  /**
   * Bound from tv_guide_content_other; the constructor takes it after contentText, matching bind's
   * lookup order.
   */
  @NonNull
  public final TextView contentOtherText;

  public ExitReadingLayoutGuideRightBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contentText, @NonNull TextView contentOtherText) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.contentOtherText = contentOtherText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitReadingLayoutGuideRightBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes yield no layout params; use the
    // three-argument form when the view will go into a known parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitReadingLayoutGuideRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exit_reading_layout_guide_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitReadingLayoutGuideRightBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.tv_guide_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // Reached only if tv_guide_content was found; id is reassigned before the lookup so a
      // failure here reports this id rather than the previous one.
      id = R.id.tv_guide_content_other;
      TextView contentOtherText = ViewBindings.findChildViewById(rootView, id);
      if (contentOtherText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ExitReadingLayoutGuideRightBinding((LinearLayout) rootView, contentText,
          contentOtherText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
