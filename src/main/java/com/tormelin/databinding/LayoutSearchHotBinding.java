/*
 * Holds the views of the hot search panel layout: a ScrollView root with two TagFlowLayout views,
 * a LinearLayout, a TextView, two ImageViews, a ProgressBar and an AsyncViewStub. bind checks for
 * eight children by id, in order, before building the instance. LayoutSearchBinding.bind calls it
 * on its hotPanel view, so a failure here also surfaces while binding the search layout. inflate
 * gives the same result from a fresh inflation.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.zone.adapter.creator.widget.TagFlowLayout;

public final class LayoutSearchHotBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final AsyncViewStub bookList;

  @NonNull
  public final TextView deleteConfirm;

  @NonNull
  public final TagFlowLayout history;

  @NonNull
  public final LinearLayout historyGroup;

  @NonNull
  public final TagFlowLayout hot;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ProgressBar loading;

  /**
   * Takes the root first, then the children in the same order bind finds them; it performs no
   * checks itself.
   */
  public LayoutSearchHotBinding(@NonNull ScrollView rootView, @NonNull AsyncViewStub bookList,
      @NonNull TextView deleteConfirm, @NonNull TagFlowLayout history,
      @NonNull LinearLayout historyGroup, @NonNull TagFlowLayout hot, @NonNull ImageView ivDelete,
      @NonNull ImageView ivRefresh, @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.bookList = bookList;
    this.deleteConfirm = deleteConfirm;
    this.history = history;
    this.historyGroup = historyGroup;
    this.hot = hot;
    this.ivDelete = ivDelete;
    this.ivRefresh = ivRefresh;
    this.loading = loading;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_search_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchHotBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error below.
    int id;
    // Eight lookups run in sequence, and a break at any of them leaves id at that view's resource
    // id. For example, if deleteConfirm is absent the error names deleteConfirm, and history and
    // the later views are never searched.
    missingId: {
      id = R.id.book_list;
      AsyncViewStub bookList = ViewBindings.findChildViewById(rootView, id);
      if (bookList == null) {
        break missingId;
      }

      id = R.id.deleteConfirm;
      TextView deleteConfirm = ViewBindings.findChildViewById(rootView, id);
      if (deleteConfirm == null) {
        break missingId;
      }

      id = R.id.history;
      TagFlowLayout history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.history_group;
      LinearLayout historyGroup = ViewBindings.findChildViewById(rootView, id);
      if (historyGroup == null) {
        break missingId;
      }

      id = R.id.hot;
      TagFlowLayout hot = ViewBindings.findChildViewById(rootView, id);
      if (hot == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // LayoutSearchBinding relies on this ScrollView cast for its hotPanel view; a different root
      // type throws ClassCastException.
      return new LayoutSearchHotBinding((ScrollView) rootView, bookList, deleteConfirm, history,
          historyGroup, hot, ivDelete, ivRefresh, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
