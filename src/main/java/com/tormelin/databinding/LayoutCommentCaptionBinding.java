/*
 * Binds R.layout.layout_comment_caption: a LinearLayout root plus three TextViews found by ID,
 * with the root also exposed as captionLayout. inflate inflates and can attach to a parent, then
 * defers to bind, which throws a NullPointerException naming the first absent ID.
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

public final class LayoutCommentCaptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView caption;

  /**
   * Same object as rootView; bind fills both fields from the one root view.
   */
  @NonNull
  public final LinearLayout captionLayout;

  @NonNull
  public final TextView subCaption;

  @NonNull
  public final TextView tabBtnCaption;

  public LayoutCommentCaptionBinding(@NonNull LinearLayout rootView, @NonNull TextView caption,
      @NonNull LinearLayout captionLayout, @NonNull TextView subCaption,
      @NonNull TextView tabBtnCaption) {
    this.rootView = rootView;
    this.caption = caption;
    this.captionLayout = captionLayout;
    this.subCaption = subCaption;
    this.tabBtnCaption = tabBtnCaption;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return this.rootView;
  }

  @NonNull
  public static LayoutCommentCaptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommentCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build suitable layout params; attaching is done
    // afterwards by hand.
    View root = inflater.inflate(R.layout.layout_comment_caption, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommentCaptionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by resource name.
    int id;
    // If subCaption is missing, id is R.id.subCaption at the break and the thrown message names
    // it.
    missingId: {
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The root layout itself also fills the captionLayout field.
      LinearLayout captionLayout = (LinearLayout) rootView;

      id = R.id.subCaption;
      TextView subCaption = ViewBindings.findChildViewById(rootView, id);
      if (subCaption == null) {
        break missingId;
      }

      id = R.id.tabBtnCaption;
      TextView tabBtnCaption = ViewBindings.findChildViewById(rootView, id);
      if (tabBtnCaption == null) {
        break missingId;
      }

      return new LayoutCommentCaptionBinding((LinearLayout) rootView, caption, captionLayout,
          subCaption, tabBtnCaption);
    }
    // The message carries the full package:type/entry name of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
