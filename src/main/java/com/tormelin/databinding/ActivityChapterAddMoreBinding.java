/*
 * Binds the views of the activity_chapter_add_more resource, whose root is a RelativeLayout, to
 * typed final fields. The inflate overloads build the tree and forward its root to bind, which
 * looks up five required ids one after another. It constructs the binding only when all five
 * resolve. If any is absent it throws a NullPointerException carrying that id's resource name, so
 * a layout that drops or renames one of these views fails at bind time rather than later.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityChapterAddMoreBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final ImageView noneData;

  @NonNull
  public final SmartRefreshLayout refreshGroup;

  @NonNull
  public final TextView sendAdd;

  public ActivityChapterAddMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView listView, @NonNull NavigationBar navigationBar,
      @NonNull ImageView noneData, @NonNull SmartRefreshLayout refreshGroup,
      @NonNull TextView sendAdd) {
    this.rootView = rootView;
    this.listView = listView;
    this.navigationBar = navigationBar;
    this.noneData = noneData;
    this.refreshGroup = refreshGroup;
    this.sendAdd = sendAdd;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ActivityChapterAddMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller must place the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChapterAddMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chapter_add_more, parent, false);
    // Adding here rather than inside inflate keeps bind working on this layout's root instead of
    // on the parent it would have been attached to.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChapterAddMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.lv_add_more_List;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // Looks up R.id.navigationBar, not navigation_bar, so the bar in this layout must carry that
      // exact id.
      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.none_data;
      ImageView noneData = ViewBindings.findChildViewById(rootView, id);
      if (noneData == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      SmartRefreshLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.send_add;
      TextView sendAdd = ViewBindings.findChildViewById(rootView, id);
      if (sendAdd == null) {
        break missingId;
      }

      return new ActivityChapterAddMoreBinding((RelativeLayout) rootView, listView, navigationBar,
          noneData, refreshGroup, sendAdd);
    }
    // getResourceName gives the package:type/entry form, so the message names the view rather than
    // showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
