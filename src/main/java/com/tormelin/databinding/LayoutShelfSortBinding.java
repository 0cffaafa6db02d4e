/*
 * Binds the layout_shelf_sort layout to nine typed views: the LinearLayout root, four LinearLayout
 * panels and four TextViews. inflate creates the tree unattached, adds it to the parent on request
 * and hands the root to bind. bind resolves each ID in turn and either returns a filled holder or
 * throws a NullPointerException naming the first ID it cannot find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/**
 * Every field is final and non-null after a successful bind. getRoot hands back the same
 * LinearLayout that bind received.
 */
public final class LayoutShelfSortBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView chkFolderSite;

  @NonNull
  public final LinearLayout panelFolderSite;

  @NonNull
  public final LinearLayout panelSortFname;

  @NonNull
  public final LinearLayout panelSortLibTime;

  @NonNull
  public final LinearLayout panelSortReadTime;

  @NonNull
  public final TextView rdoFname;

  @NonNull
  public final TextView rdoLibTime;

  @NonNull
  public final TextView rdoReadTime;

  /**
   * The constructor assigns its arguments directly without checking them. bind is what guarantees
   * that they are present and correctly typed.
   */
  public LayoutShelfSortBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView chkFolderSite, @NonNull LinearLayout panelFolderSite,
      @NonNull LinearLayout panelSortFname, @NonNull LinearLayout panelSortLibTime,
      @NonNull LinearLayout panelSortReadTime, @NonNull TextView rdoFname,
      @NonNull TextView rdoLibTime, @NonNull TextView rdoReadTime) {
    this.rootLayout = rootLayout;
    this.chkFolderSite = chkFolderSite;
    this.panelFolderSite = panelFolderSite;
    this.panelSortFname = panelSortFname;
    this.panelSortLibTime = panelSortLibTime;
    this.panelSortReadTime = panelSortReadTime;
    this.rdoFname = rdoFname;
    this.rdoLibTime = rdoLibTime;
    this.rdoReadTime = rdoReadTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutShelfSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShelfSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as this layout's root for bind.
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_shelf_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShelfSortBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Any lookup that returns null breaks out of this block to the throw, with id still holding
    // the ID that failed. For example, if panel_sort_fname is present but panel_sort_lib_time is
    // not, the message names panel_sort_lib_time and the later IDs are never searched.
    missingId: {
      id = R.id.chk_folder_site;
      // Only views below rootView are searched. If rootView is not a ViewGroup, this first lookup
      // already returns null and chk_folder_site is reported.
      TextView chkFolderSite = ViewBindings.findChildViewById(rootView, id);
      if (chkFolderSite == null) {
        break missingId;
      }

      id = R.id.panel_folder_site;
      LinearLayout panelFolderSite = ViewBindings.findChildViewById(rootView, id);
      if (panelFolderSite == null) {
        break missingId;
      }

      id = R.id.panel_sort_fname;
      LinearLayout panelSortFname = ViewBindings.findChildViewById(rootView, id);
      if (panelSortFname == null) {
        break missingId;
      }

      id = R.id.panel_sort_lib_time;
      LinearLayout panelSortLibTime = ViewBindings.findChildViewById(rootView, id);
      if (panelSortLibTime == null) {
        break missingId;
      }

      id = R.id.panel_sort_read_time;
      LinearLayout panelSortReadTime = ViewBindings.findChildViewById(rootView, id);
      if (panelSortReadTime == null) {
        break missingId;
      }

      id = R.id.rdo_fname;
      TextView rdoFname = ViewBindings.findChildViewById(rootView, id);
      if (rdoFname == null) {
        break missingId;
      }

      id = R.id.rdo_lib_time;
      TextView rdoLibTime = ViewBindings.findChildViewById(rootView, id);
      if (rdoLibTime == null) {
        break missingId;
      }

      id = R.id.rdo_read_time;
      TextView rdoReadTime = ViewBindings.findChildViewById(rootView, id);
      if (rdoReadTime == null) {
        break missingId;
      }

      // The root cast comes after all eight lookups. A ViewGroup root of another class fails here
      // with a ClassCastException, not with the missing-view message.
      return new LayoutShelfSortBinding((LinearLayout) rootView, chkFolderSite, panelFolderSite,
          panelSortFname, panelSortLibTime, panelSortReadTime, rdoFname, rdoLibTime, rdoReadTime);
    }
    // getResourceName converts the failed numeric ID into its package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
