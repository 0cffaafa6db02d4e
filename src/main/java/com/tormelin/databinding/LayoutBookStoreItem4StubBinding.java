/*
 * Binds layout_book_store_item_4_stub, a ConstraintLayout root holding a books list, three filter
 * lists (channel, rank and time), a SmartRefreshLayout and a TextView for the time filter. The
 * inflate overloads create the tree and pass it to bind. bind finds all six children by id in
 * declaration order and either returns a binding with every field set or throws on the first
 * missing one. Unlike the item 3 stub, refreshLayout here is a descendant found by id, not the
 * root.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LayoutBookStoreItem4StubBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView books;

  @NonNull
  public final RecyclerView filterChannel;

  @NonNull
  public final RecyclerView filterRank;

  @NonNull
  public final RecyclerView filterTime;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView txtFilterTime;

  public LayoutBookStoreItem4StubBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView books, @NonNull RecyclerView filterChannel,
      @NonNull RecyclerView filterRank, @NonNull RecyclerView filterTime,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView txtFilterTime) {
    this.rootView = rootView;
    this.books = books;
    this.filterChannel = filterChannel;
    this.filterRank = filterRank;
    this.filterTime = filterTime;
    this.refreshLayout = refreshLayout;
    this.txtFilterTime = txtFilterTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreItem4StubBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater generates no LayoutParams for the root, so callers placing the
    // view in a container should use the overload below.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreItem4StubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, addView is called on parent, so parent must not be null in that
    // case.
    View root = inflater.inflate(R.layout.layout_book_store_item_4_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreItem4StubBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Six lookups run in a fixed order, and id always holds the id of the lookup just tried,
      // which is what the exception reports if it returns null. With filter_rank and
      // txt_filter_time both missing, the message names filter_rank.
      id = R.id.books;
      RecyclerView books = ViewBindings.findChildViewById(rootView, id);
      if (books == null) {
        break missingId;
      }

      id = R.id.filter_channel;
      RecyclerView filterChannel = ViewBindings.findChildViewById(rootView, id);
      if (filterChannel == null) {
        break missingId;
      }

      id = R.id.filter_rank;
      RecyclerView filterRank = ViewBindings.findChildViewById(rootView, id);
      if (filterRank == null) {
        break missingId;
      }

      id = R.id.filter_time;
      RecyclerView filterTime = ViewBindings.findChildViewById(rootView, id);
      if (filterTime == null) {
        break missingId;
      }

      // This refresh layout is found among the root's descendants, so refreshLayout and rootView
      // are different objects here.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.txt_filter_time;
      TextView txtFilterTime = ViewBindings.findChildViewById(rootView, id);
      if (txtFilterTime == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new LayoutBookStoreItem4StubBinding((ConstraintLayout) rootView, books, filterChannel,
          filterRank, filterTime, refreshLayout, txtFilterTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
