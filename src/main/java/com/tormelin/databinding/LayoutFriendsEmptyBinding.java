/*
 * Holds typed references to an empty-state layout whose ScrollView root contains a single hint
 * text view. It is bound on its own through inflate or bind, and LayoutFriendsBinding also calls
 * bind on each included copy of it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutFriendsEmptyBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView emptyHint;

  public LayoutFriendsEmptyBinding(@NonNull ScrollView rootView, @NonNull TextView emptyHint) {
    this.rootView = rootView;
    this.emptyHint = emptyHint;
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFriendsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFriendsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not allowed to attach; addView below does so when asked, and throws if
    // parent is null.
    View root = inflater.inflate(R.layout.layout_friends_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFriendsEmptyBinding bind(@NonNull View rootView) {
    int id;
    // With only one child to check, a missing empty_hint is the only case that reaches the throw
    // below.
    missingId: {
      id = R.id.empty_hint;
      TextView emptyHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyHint == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView.
      return new LayoutFriendsEmptyBinding((ScrollView) rootView, emptyHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
