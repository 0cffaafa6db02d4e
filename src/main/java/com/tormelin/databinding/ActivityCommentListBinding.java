/*
 * Binds the thirteen child views of the activity_comment_list resource to typed final fields under
 * a FrameLayout root. Each inflate overload builds the tree without attaching it, adds it to a
 * parent only on request, then hands the root to bind. bind looks the ids up one by one in a fixed
 * order and constructs the binding only when all thirteen resolve. The first missing id ends the
 * search and is reported by resource name in a NullPointerException. getRoot and getRootLayout
 * return the same root, typed as View and as FrameLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.zone.style.view.StyleBookCoverView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityCommentListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout bgBook;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final StyleBookCoverView cover;

  @NonNull
  public final TextView fansCount;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView noData;

  @NonNull
  public final FrameLayout panelCommentButton;

  @NonNull
  public final FrameLayout panelNoData;

  @NonNull
  public final SmartRefreshLayout refreshGroup;

  @NonNull
  public final RecyclerView tabs;

  @NonNull
  public final TextView title;

  /**
   * Assigns each argument unchanged; nothing here checks for null, so the NonNull annotations bind
   * direct callers only by contract.
   */
  public ActivityCommentListBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bgBook,
      @NonNull TextView comment, @NonNull TextView commentCount,
      @NonNull RecyclerView commentList, @NonNull StyleBookCoverView cover,
      @NonNull TextView fansCount, @NonNull NavigationBar navigationBar,
      @NonNull TextView noData, @NonNull FrameLayout panelCommentButton,
      @NonNull FrameLayout panelNoData, @NonNull SmartRefreshLayout refreshGroup,
      @NonNull RecyclerView tabs, @NonNull TextView title) {
    this.rootView = rootView;
    this.bgBook = bgBook;
    this.comment = comment;
    this.commentCount = commentCount;
    this.commentList = commentList;
    this.cover = cover;
    this.fansCount = fansCount;
    this.navigationBar = navigationBar;
    this.noData = noData;
    this.panelCommentButton = panelCommentButton;
    this.panelNoData = panelNoData;
    this.refreshGroup = refreshGroup;
    this.tabs = tabs;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Same object as getRootLayout, widened to View.
    return rootView;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's own root; the parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_comment_list, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters for the message: with both bg_book and title missing, only bg_book is
      // reported.
      id = R.id.bg_book;
      LinearLayout bgBook = ViewBindings.findChildViewById(rootView, id);
      if (bgBook == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment_count;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      // This id is commentList in camel case, unlike comment_count above; the layout must use
      // exactly this name.
      id = R.id.commentList;
      RecyclerView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.cover;
      StyleBookCoverView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.fansCount;
      TextView fansCount = ViewBindings.findChildViewById(rootView, id);
      if (fansCount == null) {
        break missingId;
      }

      // Uses R.id.navigationBar, so this layout's bar must carry that id, not navigation_bar.
      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.panel_comment_button;
      FrameLayout panelCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (panelCommentButton == null) {
        break missingId;
      }

      id = R.id.panel_no_data;
      FrameLayout panelNoData = ViewBindings.findChildViewById(rootView, id);
      if (panelNoData == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      SmartRefreshLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      // tabs and commentList are both RecyclerView fields, told apart only by their ids.
      id = R.id.tabs;
      RecyclerView tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast requires a FrameLayout root.
      return new ActivityCommentListBinding((FrameLayout) rootView, bgBook, comment, commentCount,
          commentList, cover, fansCount, navigationBar, noData, panelCommentButton, panelNoData,
          refreshGroup, tabs, title);
    }
    // id still holds the failed lookup, so getResourceName gives that view's package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
