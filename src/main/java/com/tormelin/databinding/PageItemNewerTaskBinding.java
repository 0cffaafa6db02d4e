/*
 * Gives typed access to a FrameLayout root and the eleven child views of
 * R.layout.page_item_newer_task, so callers use fields instead of repeated ID lookups. Both
 * inflate methods build the view tree and end in bind, which finds each child by its R.id in a
 * fixed order and passes them all to the constructor. Calling bind directly wraps a tree that
 * already exists. The fields are final, so a binding never looks its views up again, and a
 * re-inflated layout needs a new binding.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.style.view.ExpandableHeightGridView;

public final class PageItemNewerTaskBinding implements ViewBinding {
  /**
   * This is the exact view handed to bind, cast to FrameLayout there, and it is what getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final LinearLayout bgDayTaskItem;

  @NonNull
  public final TextView dayLabel;

  @NonNull
  public final TextView daySubTitle;

  @NonNull
  public final ExpandableHeightGridView dayTaskItems;

  @NonNull
  public final TextView dayTaskTitle;

  @NonNull
  public final TextView dayTitle;

  @NonNull
  public final TextView endTip;

  @NonNull
  public final LinearLayout panelTask;

  @NonNull
  public final ImageView showTypeImg;

  @NonNull
  public final TextView txtTaskState;

  /**
   * Only assigns fields, with no lookup or null check; bind is the route that confirms every view
   * was found before calling it.
   */
  public PageItemNewerTaskBinding(@NonNull FrameLayout rootView, @NonNull TextView action,
      @NonNull LinearLayout bgDayTaskItem, @NonNull TextView dayLabel,
      @NonNull TextView daySubTitle, @NonNull ExpandableHeightGridView dayTaskItems,
      @NonNull TextView dayTaskTitle, @NonNull TextView dayTitle, @NonNull TextView endTip,
      @NonNull LinearLayout panelTask, @NonNull ImageView showTypeImg,
      @NonNull TextView txtTaskState) {
    this.rootView = rootView;
    this.action = action;
    this.bgDayTaskItem = bgDayTaskItem;
    this.dayLabel = dayLabel;
    this.daySubTitle = daySubTitle;
    this.dayTaskItems = dayTaskItems;
    this.dayTaskTitle = dayTaskTitle;
    this.dayTitle = dayTitle;
    this.endTip = endTip;
    this.panelTask = panelTask;
    this.showTypeImg = showTypeImg;
    this.txtTaskState = txtTaskState;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers get the concrete root without
   * casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays detached until
   * the caller adds it somewhere.
   */
  @NonNull
  public static PageItemNewerTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it by a
   * direct addView call.
   */
  @NonNull
  public static PageItemNewerTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is wanted, because LayoutInflater
    // returns the parent rather than the new view when it attaches on its own. Passing parent
    // still lets it build layout params for the root.
    View root = inflater.inflate(R.layout.page_item_newer_task, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root as the layout's own view, which is what bind
      // needs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose descendants carry these IDs, whether it came from inflate or elsewhere.
   * The root itself must be a FrameLayout, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static PageItemNewerTaskBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first required view that is missing.
    int id;
    missingId: {
      // id is reassigned before each lookup, so at a break it holds the first absent view. For
      // example, if action is found but nothing has R.id.bg_day_task_item, the block exits there
      // and that ID is reported even if later ones are missing too.
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.bg_day_task_item;
      LinearLayout bgDayTaskItem = ViewBindings.findChildViewById(rootView, id);
      if (bgDayTaskItem == null) {
        break missingId;
      }

      id = R.id.day_label;
      TextView dayLabel = ViewBindings.findChildViewById(rootView, id);
      if (dayLabel == null) {
        break missingId;
      }

      id = R.id.day_sub_title;
      TextView daySubTitle = ViewBindings.findChildViewById(rootView, id);
      if (daySubTitle == null) {
        break missingId;
      }

      id = R.id.day_task_items;
      ExpandableHeightGridView dayTaskItems = ViewBindings.findChildViewById(rootView, id);
      if (dayTaskItems == null) {
        break missingId;
      }

      id = R.id.day_task_title;
      TextView dayTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (dayTaskTitle == null) {
        break missingId;
      }

      id = R.id.day_title;
      TextView dayTitle = ViewBindings.findChildViewById(rootView, id);
      if (dayTitle == null) {
        break missingId;
      }

      id = R.id.end_tip;
      TextView endTip = ViewBindings.findChildViewById(rootView, id);
      if (endTip == null) {
        break missingId;
      }

      id = R.id.panel_task;
      LinearLayout panelTask = ViewBindings.findChildViewById(rootView, id);
      if (panelTask == null) {
        break missingId;
      }

      id = R.id.show_type_img;
      ImageView showTypeImg = ViewBindings.findChildViewById(rootView, id);
      if (showTypeImg == null) {
        break missingId;
      }

      id = R.id.txt_task_state;
      TextView txtTaskState = ViewBindings.findChildViewById(rootView, id);
      if (txtTaskState == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. Seven arguments share the TextView type, so
      // a swap here would still compile, and the order must match the constructor's parameters.
      return new PageItemNewerTaskBinding((FrameLayout) rootView, action, bgDayTaskItem, dayLabel,
          daySubTitle, dayTaskItems, dayTaskTitle, dayTitle, endTip, panelTask, showTypeImg,
          txtTaskState);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
