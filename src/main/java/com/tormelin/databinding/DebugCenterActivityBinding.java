/*
 * Binds the debug_center_activity layout to typed fields: two TextViews, an EditText, a
 * NavigationBar and a ScrollView under a LinearLayout root. bind resolves the required children in
 * order, treats the root itself as contentLayout, and then builds the binding. The first ID it
 * cannot find is reported through a NullPointerException that carries the resource name. The
 * inflate overloads only create the view tree and pass it to bind.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

/**
 * {@link ViewBinding} wrapper class for layout file debug_center_activity.xml.
 */
public final class DebugCenterActivityBinding implements ViewBinding {
  /**
   * Convenience field for {@link #getRoot()}.
   */
  @NonNull public final LinearLayout rootLayout;

  @NonNull
  public final TextView exportBookShelfItemDb;

  @NonNull
  public final TextView exportDb;

  @NonNull
  public final EditText exportDbName;

  @NonNull
  public final NavigationBar navigationBar;

  /**
   * Refers to the same object as rootLayout; it is never looked up by ID.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ScrollView scrollView;

  public DebugCenterActivityBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView exportBookShelfItemDb, @NonNull TextView exportDb,
      @NonNull EditText exportDbName, @NonNull NavigationBar navigationBar,
      @NonNull LinearLayout contentLayout, @NonNull ScrollView scrollView) {
    this.rootLayout = rootLayout;
    this.exportBookShelfItemDb = exportBookShelfItemDb;
    this.exportDb = exportDb;
    this.exportDbName = exportDbName;
    this.navigationBar = navigationBar;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DebugCenterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.debug_center_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugCenterActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.export_book_shelf_item_db;
      // findChildViewById is generic and takes its type from this variable, so a view with this ID
      // but of another class fails with ClassCastException, not with the NullPointerException
      // below.
      TextView exportBookShelfItemDb = ViewBindings.findChildViewById(rootView, id);
      if (exportBookShelfItemDb == null) {
        break missingId;
      }

      id = R.id.export_db;
      TextView exportDb = ViewBindings.findChildViewById(rootView, id);
      if (exportDb == null) {
        break missingId;
      }

      id = R.id.export_db_name;
      EditText exportDbName = ViewBindings.findChildViewById(rootView, id);
      if (exportDbName == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // No lookup is needed because this view is the root, so this step cannot take the missing-ID
      // path. It uses the same unchecked LinearLayout cast as the return below.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.scrollview;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as contentLayout, so both fields hold
      // the same view.
      return new DebugCenterActivityBinding((LinearLayout) rootView, exportBookShelfItemDb,
          exportDb, exportDbName, navigationBar, contentLayout, scrollView);
    }
    // Reached only through a break, with id holding the last ID that was tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
