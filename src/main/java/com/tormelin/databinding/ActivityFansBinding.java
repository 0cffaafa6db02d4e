/*
 * Holds typed references to the fans screen's views so callers reach them without lookups of their
 * own. inflate builds the layout and hands its root to bind, which resolves twelve required
 * children by id in a fixed order and stops at the first missing one with a NullPointerException
 * naming it. The root itself is never looked up; it is cast to ConstraintLayout, so the layout
 * must have that root type.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.common.view.NavigationBar;

/**
 * Every field is set once in the constructor and never changes; when built through bind, each one
 * is non-null.
 */
public final class ActivityFansBinding implements ViewBinding {
  /**
   * The inflated layout root, also returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final ConstraintLayout currentUserLayout;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final UserHeadView userHead;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView fansLevelIcon;

  @NonNull
  public final TextView fansPointText;

  @NonNull
  public final TextView nextLevelText;

  @NonNull
  public final TextView firstActionView;

  @NonNull
  public final TextView secondActionView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView fansList;

  /**
   * Stores the references as given without checking them; bind is the path that guarantees each
   * one is present.
   */
  public ActivityFansBinding(@NonNull ConstraintLayout rootView, @NonNull NavigationBar navigationBar, @NonNull ConstraintLayout currentUserLayout, @NonNull TextView rankText, @NonNull UserHeadView userHead, @NonNull TextView nameText, @NonNull ImageView fansLevelIcon, @NonNull TextView fansPointText, @NonNull TextView nextLevelText, @NonNull TextView firstActionView, @NonNull TextView secondActionView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView fansList) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.currentUserLayout = currentUserLayout;
    this.rankText = rankText;
    this.userHead = userHead;
    this.nameText = nameText;
    this.fansLevelIcon = fansLevelIcon;
    this.fansPointText = fansPointText;
    this.nextLevelText = nextLevelText;
    this.firstActionView = firstActionView;
    this.secondActionView = secondActionView;
    this.refreshLayout = refreshLayout;
    this.fansList = fansList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, so the root's
   * layout attributes take effect only once a caller adds it to one.
   */
  @NonNull
  public static ActivityFansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done by hand below so that bind always receives the layout's own root. If attachToParent is
    // true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.activity_fans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFansBinding bind(@NonNull View rootView) {
    // Holds the id being resolved, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block, skips the return and reaches the throw
    // below.
    missingId: {
      id = R.id.navigation_bar;
      // findChildViewById searches the root's descendants, not the root itself. It returns null if
      // the root is not a ViewGroup, so a wrong root fails here on navigation_bar.
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.current_user_layout;
      ConstraintLayout currentUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentUserLayout == null) {
        break missingId;
      }

      id = R.id.rank_text;
      TextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = R.id.user_head;
      UserHeadView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.fans_level_icon;
      ImageView fansLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (fansLevelIcon == null) {
        break missingId;
      }

      id = R.id.fans_point_text;
      TextView fansPointText = ViewBindings.findChildViewById(rootView, id);
      if (fansPointText == null) {
        break missingId;
      }

      id = R.id.next_level_text;
      TextView nextLevelText = ViewBindings.findChildViewById(rootView, id);
      if (nextLevelText == null) {
        break missingId;
      }

      id = R.id.first_action_view;
      TextView firstActionView = ViewBindings.findChildViewById(rootView, id);
      if (firstActionView == null) {
        break missingId;
      }

      id = R.id.second_action_view;
      TextView secondActionView = ViewBindings.findChildViewById(rootView, id);
      if (secondActionView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.fans_list;
      RecyclerView fansList = ViewBindings.findChildViewById(rootView, id);
      if (fansList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityFansBinding((ConstraintLayout) rootView, navigationBar, currentUserLayout, rankText, userHead, nameText, fansLevelIcon, fansPointText, nextLevelText, firstActionView, secondActionView, refreshLayout, fansList);
    }
    // getResourceName gives the full resource name, ending in id/navigation_bar for the first
    // lookup, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
