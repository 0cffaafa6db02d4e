/*
 * Binds the views of the layout_chapter_pay_expire layout to typed final fields, so callers reach
 * them without doing their own lookups. Both inflate methods end in bind, and a caller can also
 * pass an already inflated root straight to bind. bind looks up each required child by id and
 * builds the instance only when every one is found, so a constructed binding never holds a missing
 * view.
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
import com.tormelin.common.view.JustifyTextView;

public final class LayoutChapterPayExpireBinding implements ViewBinding {
  /**
   * Root of the layout. getRoot and getRootLayout both return this same view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final View bg;

  @NonNull
  public final View bottom;

  @NonNull
  public final JustifyTextView message;

  /**
   * Same object as rootView, because bind fills it by casting the root rather than by looking up
   * an id.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final View top;

  public LayoutChapterPayExpireBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView action, @NonNull View bg, @NonNull View bottom,
      @NonNull JustifyTextView message, @NonNull ConstraintLayout parentLayout,
      @NonNull TextView title, @NonNull View top) {
    this.rootView = rootView;
    this.action = action;
    this.bg = bg;
    this.bottom = bottom;
    this.message = message;
    this.parentLayout = parentLayout;
    this.title = title;
    this.top = top;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayExpireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayExpireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it. Attaching is always
    // done below instead, and bind receives the root either way. When attachToParent is true the
    // parent must not be null, since addView is then called on it.
    View root = inflater.inflate(R.layout.layout_chapter_pay_expire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayExpireBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the first absent
    // view in this order. For example, if action and bg exist but bottom does not, the error names
    // the bottom id.
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bottom;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.message;
      JustifyTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // This is a cast, not a lookup. A root that is not a ConstraintLayout fails here with
      // ClassCastException instead of the missing-id error.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      return new LayoutChapterPayExpireBinding((ConstraintLayout) rootView, action, bg, bottom,
          message, parentLayout, title, top);
    }
    // Turns the numeric id into its resource name so the error text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
