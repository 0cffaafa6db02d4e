/*
 * Holds typed references to the action, bg and message views of the
 * layout_paragraph_chapter_end_text layout, under its FrameLayout root. The inflate overloads
 * create the tree and pass it into bind. bind resolves the three ids one by one and builds the
 * binding only if all resolve; the first id that does not resolve ends the search with an
 * exception.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutParagraphChapterEndTextBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView action;

  /**
   * Typed as LinearLayout, so a view with id bg of another class makes the assignment in bind fail
   * with ClassCastException.
   */
  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final TextView message;

  public LayoutParagraphChapterEndTextBinding(@NonNull FrameLayout rootView,
      @NonNull TextView action, @NonNull LinearLayout bg, @NonNull TextView message) {
    this.rootView = rootView;
    this.action = action;
    this.bg = bg;
    this.message = message;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutParagraphChapterEndTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater makes no layout params for the root, so the container it is
    // later added to supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutParagraphChapterEndTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_paragraph_chapter_end_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutParagraphChapterEndTextBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported below.
    int id;
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.bg;
      LinearLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new LayoutParagraphChapterEndTextBinding((FrameLayout) rootView, action, bg, message);
    }
    // Example: if action and bg are present but message is absent, id equals R.id.message at the
    // break and the reported name ends in id/message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
