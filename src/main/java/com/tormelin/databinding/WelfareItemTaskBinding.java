/*
 * Binds the welfare_item_task layout: a ConstraintLayout root with eighteen required children,
 * among them three ViewStubs, a RecyclerView under ID reward and a CustomCountDowView. inflate
 * loads the layout and passes the root to bind, which resolves every ID in order and either
 * constructs the binding or throws naming the first ID not found. Because the fields are final and
 * only assigned in the constructor, the stub references stay those captured at bind time even
 * after a stub is inflated.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.SpaceView;

public final class WelfareItemTaskBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * actBottom, actTop and actionSpace are plain android.widget.Space views, distinct from the
   * SpaceView used for titleSpace; each field type must match the layout, or the assignment of the
   * lookup result in bind throws ClassCastException.
   */
  @NonNull
  public final Space actBottom;

  @NonNull
  public final Space actTop;

  @NonNull
  public final ConstraintLayout action;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final Space actionSpace;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView bg;

  /**
   * ViewStub.inflate replaces the stub in its parent with the inflated layout and detaches the
   * stub, so this field keeps pointing at the detached stub; the panel content is reached through
   * the view that inflate returns. The same holds for dailyTaskPanel and gameTaskPanel.
   */
  @NonNull
  public final ViewStub bookTaskPanel;

  @NonNull
  public final CustomCountDowView countDown;

  @NonNull
  public final ViewStub dailyTaskPanel;

  @NonNull
  public final ViewStub gameTaskPanel;

  @NonNull
  public final ImageView iconDone;

  @NonNull
  public final ImageView iconTask;

  @NonNull
  public final FrameLayout panelTaskInfo;

  @NonNull
  public final RecyclerView reward;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final SpaceView titleSpace;

  /**
   * Takes the root and all eighteen children in field order and stores them without checks; bind
   * is the caller that makes sure each argument is non-null.
   */
  public WelfareItemTaskBinding(@NonNull ConstraintLayout rootView, @NonNull Space actBottom,
      @NonNull Space actTop, @NonNull ConstraintLayout action, @NonNull ImageView actionIcon,
      @NonNull Space actionSpace, @NonNull TextView actionText, @NonNull ImageView bg,
      @NonNull ViewStub bookTaskPanel, @NonNull CustomCountDowView countDown,
      @NonNull ViewStub dailyTaskPanel, @NonNull ViewStub gameTaskPanel,
      @NonNull ImageView iconDone, @NonNull ImageView iconTask,
      @NonNull FrameLayout panelTaskInfo, @NonNull RecyclerView reward,
      @NonNull TextView subTitle, @NonNull TextView title, @NonNull SpaceView titleSpace) {
    this.rootView = rootView;
    this.actBottom = actBottom;
    this.actTop = actTop;
    this.action = action;
    this.actionIcon = actionIcon;
    this.actionSpace = actionSpace;
    this.actionText = actionText;
    this.bg = bg;
    this.bookTaskPanel = bookTaskPanel;
    this.countDown = countDown;
    this.dailyTaskPanel = dailyTaskPanel;
    this.gameTaskPanel = gameTaskPanel;
    this.iconDone = iconDone;
    this.iconTask = iconTask;
    this.panelTaskInfo = panelTaskInfo;
    this.reward = reward;
    this.subTitle = subTitle;
    this.title = title;
    this.titleSpace = titleSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate: no parent, so the root's layout_ attributes are ignored and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to derive layout params; attaching is done by the explicit addView
    // below, which throws NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.welfare_item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareItemTaskBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the next ID in id before the lookup, so when a lookup returns null and
    // breaks out, id identifies that view for the error message.
    missingId: {
      id = R.id.act_bottom;
      Space actBottom = ViewBindings.findChildViewById(rootView, id);
      if (actBottom == null) {
        break missingId;
      }

      id = R.id.act_top;
      Space actTop = ViewBindings.findChildViewById(rootView, id);
      if (actTop == null) {
        break missingId;
      }

      id = R.id.action;
      ConstraintLayout action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.action_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.action_space;
      Space actionSpace = ViewBindings.findChildViewById(rootView, id);
      if (actionSpace == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      // bind expects the stubs to still be in the tree: once ViewStub.inflate has removed a stub
      // from its parent, this lookup can no longer return it.
      id = R.id.book_task_panel;
      ViewStub bookTaskPanel = ViewBindings.findChildViewById(rootView, id);
      if (bookTaskPanel == null) {
        break missingId;
      }

      id = R.id.count_down;
      CustomCountDowView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.daily_task_panel;
      ViewStub dailyTaskPanel = ViewBindings.findChildViewById(rootView, id);
      if (dailyTaskPanel == null) {
        break missingId;
      }

      id = R.id.game_task_panel;
      ViewStub gameTaskPanel = ViewBindings.findChildViewById(rootView, id);
      if (gameTaskPanel == null) {
        break missingId;
      }

      id = R.id.icon_done;
      ImageView iconDone = ViewBindings.findChildViewById(rootView, id);
      if (iconDone == null) {
        break missingId;
      }

      id = R.id.icon_task;
      ImageView iconTask = ViewBindings.findChildViewById(rootView, id);
      if (iconTask == null) {
        break missingId;
      }

      id = R.id.panel_task_info;
      FrameLayout panelTaskInfo = ViewBindings.findChildViewById(rootView, id);
      if (panelTaskInfo == null) {
        break missingId;
      }

      id = R.id.reward;
      RecyclerView reward = ViewBindings.findChildViewById(rootView, id);
      if (reward == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_space;
      SpaceView titleSpace = ViewBindings.findChildViewById(rootView, id);
      if (titleSpace == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a ConstraintLayout; bind applied to another
      // kind of view throws ClassCastException here, after all lookups have passed.
      return new WelfareItemTaskBinding((ConstraintLayout) rootView, actBottom, actTop, action,
          actionIcon, actionSpace, actionText, bg, bookTaskPanel, countDown, dailyTaskPanel,
          gameTaskPanel, iconDone, iconTask, panelTaskInfo, reward, subTitle, title, titleSpace);
    }
    // Only reached by break; getResourceName turns the int ID into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
