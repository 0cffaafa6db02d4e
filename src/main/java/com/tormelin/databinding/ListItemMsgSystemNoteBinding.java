/*
 * Binds the list_item_msg_system_note layout: a FrameLayout root with one required TextView,
 * content. There is only one lookup, so bind checks it directly instead of tracking which id
 * failed.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ListItemMsgSystemNoteBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The note's only child. bind guarantees it is non-null.
   */
  @NonNull
  public final TextView content;

  public ListItemMsgSystemNoteBinding(@NonNull FrameLayout rootView, @NonNull TextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMsgSystemNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMsgSystemNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the FrameLayout itself is returned. parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_msg_system_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMsgSystemNoteBinding bind(@NonNull View rootView) {
    // R.id.content is used directly because only one id can be missing, so no id variable or
    // labelled block is needed.
    TextView content = ViewBindings.findChildViewById(rootView, R.id.content);
    if (content == null) {
      String missingId = rootView.getResources().getResourceName(R.id.content);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws a ClassCastException when the root is not a FrameLayout.
    return new ListItemMsgSystemNoteBinding((FrameLayout) rootView,
        content);
  }
}
