/*
 * Binds the activity_vip_book_list_layout tree to typed final fields: a ConstraintLayout root with
 * two RecyclerViews, a SmartRefreshLayout, two SpaceViews and other header views. Both inflate
 * overloads produce the tree and pass its root to bind. bind resolves ten ids in a fixed order and
 * builds the binding only if all of them are found. The first id with no matching view below the
 * root ends the search and is named in the thrown NullPointerException.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityVipBookListLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from back_btn. Like searchButton (search_btn) and titleText (title_tv), the field name
   * differs from its id, so id renames go in bind's R.id lines.
   */
  @NonNull
  public final ImageView backButton;

  /**
   * bookList and tabList are both RecyclerViews, told apart only by their ids book_list and
   * tab_list. Swapping those ids in the layout binds each field to the other list without any
   * error.
   */
  @NonNull
  public final RecyclerView bookList;

  @NonNull
  public final LinearLayout hasNotBookLayout;

  @NonNull
  public final LinearLayout navigationBar;

  @NonNull
  public final SmartRefreshLayout refreshGroup;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final RecyclerView tabList;

  @NonNull
  public final TextView titleText;

  /**
   * topStatusView and topViewBg are both SpaceViews, resolved from top_status_view and
   * top_view_bg. As with the two lists, only the ids keep them apart.
   */
  @NonNull
  public final SpaceView topStatusView;

  @NonNull
  public final SpaceView topViewBg;

  /**
   * Stores the views without checking them; bind is the path that checks each one against the
   * layout before calling this.
   */
  public ActivityVipBookListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull RecyclerView bookList,
      @NonNull LinearLayout hasNotBookLayout, @NonNull LinearLayout navigationBar,
      @NonNull SmartRefreshLayout refreshGroup, @NonNull ImageView searchButton,
      @NonNull RecyclerView tabList, @NonNull TextView titleText,
      @NonNull SpaceView topStatusView, @NonNull SpaceView topViewBg) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bookList = bookList;
    this.hasNotBookLayout = hasNotBookLayout;
    this.navigationBar = navigationBar;
    this.refreshGroup = refreshGroup;
    this.searchButton = searchButton;
    this.tabList = tabList;
    this.titleText = titleText;
    this.topStatusView = topStatusView;
    this.topViewBg = topViewBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityVipBookListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBookListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the ConstraintLayout root is returned. A true attachToParent
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_vip_book_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipBookListLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.back_btn;
      // For example, if search_btn is absent, the lookups from back_btn through refresh_group
      // resolve, id becomes R.id.search_btn, the null result breaks out, and tab_list onward are
      // never looked up.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.book_list;
      RecyclerView bookList = ViewBindings.findChildViewById(rootView, id);
      if (bookList == null) {
        break missingId;
      }

      id = R.id.has_not_book_layout;
      LinearLayout hasNotBookLayout = ViewBindings.findChildViewById(rootView, id);
      if (hasNotBookLayout == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      LinearLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      // The view under refresh_group must be a SmartRefreshLayout or a subclass; any other class
      // makes this assignment throw ClassCastException rather than break out.
      SmartRefreshLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.search_btn;
      ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.tab_list;
      RecyclerView tabList = ViewBindings.findChildViewById(rootView, id);
      if (tabList == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top_status_view;
      SpaceView topStatusView = ViewBindings.findChildViewById(rootView, id);
      if (topStatusView == null) {
        break missingId;
      }

      id = R.id.top_view_bg;
      SpaceView topViewBg = ViewBindings.findChildViewById(rootView, id);
      if (topViewBg == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. A root that is not a ConstraintLayout then
      // fails this cast with ClassCastException.
      return new ActivityVipBookListLayoutBinding((ConstraintLayout) rootView, backButton, bookList,
          hasNotBookLayout, navigationBar, refreshGroup, searchButton, tabList, titleText,
          topStatusView, topViewBg);
    }
    // The failing id is turned into its full resource name so the message shows the entry name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
