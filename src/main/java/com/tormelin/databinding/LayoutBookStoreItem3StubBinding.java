/*
 * Holds direct references to the views of layout_book_store_item_3_stub, whose root is a
 * SmartRefreshLayout, so callers avoid repeated id lookups. Both inflate overloads lead into bind.
 * bind resolves each required child by id in a fixed order and either builds the binding or
 * throws, naming the first id it could not find. Fields are final and set once in the constructor,
 * and getRoot returns the same SmartRefreshLayout object that refreshLayout holds.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LayoutBookStoreItem3StubBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView categories;

  @NonNull
  public final Group msgGroup;

  @NonNull
  public final View left;

  @NonNull
  public final TextView msg;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final View right;

  @NonNull
  public final RecyclerView tabs;

  public LayoutBookStoreItem3StubBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView categories, @NonNull Group msgGroup, @NonNull View left,
      @NonNull TextView msg, @NonNull SmartRefreshLayout refreshLayout, @NonNull View right,
      @NonNull RecyclerView tabs) {
    this.rootView = rootView;
    this.categories = categories;
    this.msgGroup = msgGroup;
    this.left = left;
    this.msg = msg;
    this.refreshLayout = refreshLayout;
    this.right = right;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreItem3StubBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no LayoutParams from the root's layout_* attributes,
    // so use the three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreItem3StubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root, and attaching
    // is done separately below. A true attachToParent therefore needs a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.layout_book_store_item_3_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreItem3StubBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the exception names the
      // earliest: with left and tabs both missing, it reports left.
      id = R.id.categories;
      RecyclerView categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.group_msg;
      Group msgGroup = ViewBindings.findChildViewById(rootView, id);
      if (msgGroup == null) {
        break missingId;
      }

      id = R.id.left;
      View left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      // refreshLayout is not searched for, because it is the root itself cast to
      // SmartRefreshLayout, so it and rootView are one object. A root of any other type fails here
      // with ClassCastException rather than with the missing-view message.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.right;
      View right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.tabs;
      RecyclerView tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new LayoutBookStoreItem3StubBinding((SmartRefreshLayout) rootView, categories,
          msgGroup, left, msg, refreshLayout, right, tabs);
    }
    // Reached only through a break, so id still holds the id of the lookup that returned null.
    // getResourceName turns it into its package:id/name form, such as package:id/msg, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
