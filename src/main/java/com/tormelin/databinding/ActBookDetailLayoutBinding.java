/*
 * Holds typed references to the views of the act_book_detail_layout resource. Both inflate methods
 * inflate that layout and pass its root to bind. bind finds each required child by id in a fixed
 * order and builds the binding through the constructor only when every lookup succeeded. The first
 * absent id ends the search with a NullPointerException that names it. The navigation bar child is
 * kept as its own nested binding rather than as a plain view, and all fields are final, so a built
 * binding never changes.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActBookDetailLayoutBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot. bind casts the view it receives to ConstraintLayout, so
   * a root of another type fails with a ClassCastException even after every lookup succeeded.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AsyncViewStub arrowMessageGroup;

  @NonNull
  public final View blurView;

  @NonNull
  public final AsyncViewStub bottomParent;

  @NonNull
  public final CoordinatorLayout coordinatorlayout;

  @NonNull
  public final RecyclerView detailList;

  /**
   * This is the nested binding for the navigation bar view, so that view's own children are
   * reached through this object and not through fields here.
   */
  @NonNull
  public final LayoutBookDetailNavigationBarBinding navigationBar;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final View radiuView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final ConstraintLayout topRootView;

  /**
   * The constructor only assigns the views as given and does no lookups or checks. The NonNull
   * annotations are not enforced at run time, so a direct caller must supply every view itself.
   */
  public ActBookDetailLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull AsyncViewStub arrowMessageGroup, @NonNull View blurView,
      @NonNull AsyncViewStub bottomParent, @NonNull CoordinatorLayout coordinatorlayout,
      @NonNull RecyclerView detailList, @NonNull LayoutBookDetailNavigationBarBinding navigationBar,
      @NonNull ViewPager2 pager, @NonNull View radiuView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull ConstraintLayout topRootView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.arrowMessageGroup = arrowMessageGroup;
    this.blurView = blurView;
    this.bottomParent = bottomParent;
    this.coordinatorlayout = coordinatorlayout;
    this.detailList = detailList;
    this.navigationBar = navigationBar;
    this.pager = pager;
    this.radiuView = radiuView;
    this.refreshLayout = refreshLayout;
    this.toolbarLayout = toolbarLayout;
    this.topRootView = topRootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActBookDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActBookDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can turn the root's layout_ attributes into layout
    // params. Attaching is left to the next step, and when attachToParent is true the parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.act_book_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActBookDetailLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.app_bar;
      // Lookups search rootView's descendants. A null result breaks out with id still holding the
      // id that was not found, for the message below.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.arrow_message_group;
      AsyncViewStub arrowMessageGroup = ViewBindings.findChildViewById(rootView, id);
      if (arrowMessageGroup == null) {
        break missingId;
      }

      id = R.id.blur_view;
      View blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.bottom_parent;
      AsyncViewStub bottomParent = ViewBindings.findChildViewById(rootView, id);
      if (bottomParent == null) {
        break missingId;
      }

      id = R.id.coordinatorlayout;
      CoordinatorLayout coordinatorlayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorlayout == null) {
        break missingId;
      }

      id = R.id.detail_list;
      RecyclerView detailList = ViewBindings.findChildViewById(rootView, id);
      if (detailList == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      // The navigation bar's root is found as a plain View first and wrapped afterwards. If that
      // view is missing, this id is reported before anything inside it is looked up.
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }
      // This nested binding is built before the remaining lookups. If a later id is missing, it is
      // discarded along with everything else.
      LayoutBookDetailNavigationBarBinding bindingNavigationBar = LayoutBookDetailNavigationBarBinding.bind(navigationBar);

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.radiu_view;
      View radiuView = ViewBindings.findChildViewById(rootView, id);
      if (radiuView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.top_root_view;
      ConstraintLayout topRootView = ViewBindings.findChildViewById(rootView, id);
      if (topRootView == null) {
        break missingId;
      }

      // Execution reaches this point only when all twelve lookups returned non-null.
      return new ActBookDetailLayoutBinding((ConstraintLayout) rootView, appBar, arrowMessageGroup,
          blurView, bottomParent, coordinatorlayout, detailList, bindingNavigationBar, pager,
          radiuView, refreshLayout, toolbarLayout, topRootView);
    }
    // This point is reached only through a break, so id is the first id not found. For example, if
    // app_bar exists but arrow_message_group does not, the message reads "Missing required view
    // with ID: <package>:id/arrow_message_group".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
