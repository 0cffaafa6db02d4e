/*
 * Binds the person_comment_item_layout resource to two typed fields: an ExpandableHeightListView
 * for comments and a TextView, both under a LinearLayout root. inflate loads the layout and hands
 * the root to bind, which looks up both children in order and either builds the binding or throws
 * a NullPointerException naming the missing ID.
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
import com.tormelin.zone.style.view.ExpandableHeightListView;

@SuppressWarnings("all")
public final class PersonCommentItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ExpandableHeightListView commentList;

  @NonNull
  public final TextView extendTv;

  public PersonCommentItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableHeightListView commentList, @NonNull TextView extendTv) {
    this.rootView = rootView;
    this.commentList = commentList;
    this.extendTv = extendTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonCommentItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root stays detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonCommentItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added manually only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.person_comment_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonCommentItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The ID is comment_list while the field is commentList.
      id = R.id.comment_list;
      ExpandableHeightListView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.extend_tv;
      TextView extendTv = ViewBindings.findChildViewById(rootView, id);
      if (extendTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new PersonCommentItemLayoutBinding((LinearLayout) rootView, commentList, extendTv);
    }
    // id holds the last ID tried, which is the missing one; for example, R.id.extend_tv when the
    // list was found but the text view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
