/*
 * Wraps the inflated layout_message_right_up_panel view tree, exposing its LinearLayout root and
 * two ImageView children as fields so callers skip repeated id lookups. Both inflate overloads
 * build the tree and pass its root to bind, which resolves each required child or throws; bind can
 * also be called on a tree inflated elsewhere.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutMessageRightUpPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivFriend;

  @NonNull
  public final ImageView ivXiaoan;

  public LayoutMessageRightUpPanelBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFriend,
      @NonNull ImageView ivXiaoan) {
    this.rootView = rootView;
    this.ivFriend = ivFriend;
    this.ivXiaoan = ivXiaoan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMessageRightUpPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessageRightUpPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens below on request, so
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_message_right_up_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMessageRightUpPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_friend;
      ImageView ivFriend = ViewBindings.findChildViewById(rootView, id);
      if (ivFriend == null) {
        break missingId;
      }

      id = R.id.iv_xiaoan;
      ImageView ivXiaoan = ViewBindings.findChildViewById(rootView, id);
      if (ivXiaoan == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new LayoutMessageRightUpPanelBinding((LinearLayout) rootView, ivFriend, ivXiaoan);
    }
    // If both images are missing, the name reported is iv_friend's, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
