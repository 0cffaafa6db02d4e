/*
 * Wraps the inflated layout_paragraph_book_info tree, a ConstraintLayout root with twenty required
 * children of mixed kinds: text and image views, AsyncViewStub children, SpaceView spacers, a
 * StoreBookCoverView, a RecyclerView, a nested ConstraintLayout and a constraint Group. Both
 * inflate overloads pass the root to bind, which looks the children up in alphabetical id order
 * and stops at the first absent one. A binding is returned only when all twenty are found;
 * otherwise a NullPointerException names the missing resource.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.SpaceView;
import com.tormelin.zone.bookstore.StoreBookCoverView;

public final class LayoutParagraphBookInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AsyncViewStub asyncReward;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final ImageView back;

  /**
   * The SpaceView fields bgAction and bottomGap are required like any other child, so removing
   * either from the layout makes bind throw.
   */
  @NonNull
  public final SpaceView bgAction;

  @NonNull
  public final AsyncViewStub bookMarket;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final SpaceView bottomGap;

  /**
   * Typed as the store's cover view class, so callers can use its own methods without casting.
   */
  @NonNull
  public final StoreBookCoverView cover;

  @NonNull
  public final ImageView detail;

  @NonNull
  public final ImageView expandIm;

  @NonNull
  public final Group groupAction;

  @NonNull
  public final ImageView iconAction;

  @NonNull
  public final ImageView iconAction1;

  @NonNull
  public final TextView introduce;

  @NonNull
  public final ConstraintLayout navigationBar;

  @NonNull
  public final AsyncViewStub panelComment;

  @NonNull
  public final ImageView reward;

  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final TextView tagTv;

  @NonNull
  public final TextView textAction;

  /**
   * Takes all twenty children after the root, in the same alphabetical order bind passes them;
   * several parameters share a type, so a swapped argument would still compile.
   */
  public LayoutParagraphBookInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AsyncViewStub asyncReward, @NonNull TextView authorName, @NonNull ImageView back,
      @NonNull SpaceView bgAction, @NonNull AsyncViewStub bookMarket, @NonNull TextView bookName,
      @NonNull SpaceView bottomGap, @NonNull StoreBookCoverView cover, @NonNull ImageView detail,
      @NonNull ImageView expandIm, @NonNull Group groupAction, @NonNull ImageView iconAction,
      @NonNull ImageView iconAction1, @NonNull TextView introduce,
      @NonNull ConstraintLayout navigationBar, @NonNull AsyncViewStub panelComment,
      @NonNull ImageView reward, @NonNull RecyclerView tagList, @NonNull TextView tagTv,
      @NonNull TextView textAction) {
    this.rootView = rootView;
    this.asyncReward = asyncReward;
    this.authorName = authorName;
    this.back = back;
    this.bgAction = bgAction;
    this.bookMarket = bookMarket;
    this.bookName = bookName;
    this.bottomGap = bottomGap;
    this.cover = cover;
    this.detail = detail;
    this.expandIm = expandIm;
    this.groupAction = groupAction;
    this.iconAction = iconAction;
    this.iconAction1 = iconAction1;
    this.introduce = introduce;
    this.navigationBar = navigationBar;
    this.panelComment = panelComment;
    this.reward = reward;
    this.tagList = tagList;
    this.tagTv = tagTv;
    this.textAction = textAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutParagraphBookInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root has no container-derived layout params until
    // added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutParagraphBookInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's ConstraintLayout, not the parent,
    // which bind then casts.
    View root = inflater.inflate(R.layout.layout_paragraph_book_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutParagraphBookInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked first, so a tree missing every child reports async_reward.
      id = R.id.async_reward;
      AsyncViewStub asyncReward = ViewBindings.findChildViewById(rootView, id);
      if (asyncReward == null) {
        break missingId;
      }

      id = R.id.author_name;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bg_action;
      SpaceView bgAction = ViewBindings.findChildViewById(rootView, id);
      if (bgAction == null) {
        break missingId;
      }

      id = R.id.book_market;
      AsyncViewStub bookMarket = ViewBindings.findChildViewById(rootView, id);
      if (bookMarket == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.bottom_gap;
      SpaceView bottomGap = ViewBindings.findChildViewById(rootView, id);
      if (bottomGap == null) {
        break missingId;
      }

      id = R.id.cover;
      StoreBookCoverView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.detail;
      ImageView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.expand_im;
      ImageView expandIm = ViewBindings.findChildViewById(rootView, id);
      if (expandIm == null) {
        break missingId;
      }

      id = R.id.group_action;
      Group groupAction = ViewBindings.findChildViewById(rootView, id);
      if (groupAction == null) {
        break missingId;
      }

      id = R.id.icon_action;
      ImageView iconAction = ViewBindings.findChildViewById(rootView, id);
      if (iconAction == null) {
        break missingId;
      }

      // icon_action1 is looked up separately from icon_action; both must exist for bind to
      // succeed.
      id = R.id.icon_action1;
      ImageView iconAction1 = ViewBindings.findChildViewById(rootView, id);
      if (iconAction1 == null) {
        break missingId;
      }

      id = R.id.introduce;
      TextView introduce = ViewBindings.findChildViewById(rootView, id);
      if (introduce == null) {
        break missingId;
      }

      // Uses the snake case id navigation_bar, unlike the navigationBar id looked up by the meta
      // detail and comment bindings.
      id = R.id.navigation_bar;
      ConstraintLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.panel_comment;
      AsyncViewStub panelComment = ViewBindings.findChildViewById(rootView, id);
      if (panelComment == null) {
        break missingId;
      }

      id = R.id.reward;
      ImageView reward = ViewBindings.findChildViewById(rootView, id);
      if (reward == null) {
        break missingId;
      }

      id = R.id.tag_list;
      RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = R.id.tag_tv;
      TextView tagTv = ViewBindings.findChildViewById(rootView, id);
      if (tagTv == null) {
        break missingId;
      }

      // Last lookup: getting past it means all twenty children were found.
      id = R.id.text_action;
      TextView textAction = ViewBindings.findChildViewById(rootView, id);
      if (textAction == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout whose root has another type throws
      // ClassCastException here.
      return new LayoutParagraphBookInfoBinding((ConstraintLayout) rootView, asyncReward,
          authorName, back, bgAction, bookMarket, bookName, bottomGap, cover, detail, expandIm,
          groupAction, iconAction, iconAction1, introduce, navigationBar, panelComment, reward,
          tagList, tagTv, textAction);
    }
    // id still holds the failed lookup; if tag_list alone is missing, the message ends with that
    // name after seventeen earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
