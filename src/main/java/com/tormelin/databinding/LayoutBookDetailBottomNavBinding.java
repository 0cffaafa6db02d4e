/*
 * Turns the bottom navigation layout into one holder: bind finds three add-shelf views and
 * read_btn by ID, and hands the download_parent view to LayoutBookDetailDownloadBinding.bind so
 * that block's six children arrive as a nested binding. A missing ID here or inside
 * download_parent ends in a NullPointerException naming it, so both layouts must keep their IDs in
 * step with this code.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutBookDetailBottomNavBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView addShelfImg;

  @NonNull
  public final LinearLayout addShelfParent;

  @NonNull
  public final TextView addShelfTv;

  /**
   * download_parent must be a ConstraintLayout holding all six IDs that
   * LayoutBookDetailDownloadBinding.bind looks for, or binding this class fails.
   */
  @NonNull
  public final LayoutBookDetailDownloadBinding downloadParent;

  @NonNull
  public final TextView readBtn;

  public LayoutBookDetailBottomNavBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addShelfImg, @NonNull LinearLayout addShelfParent,
      @NonNull TextView addShelfTv, @NonNull LayoutBookDetailDownloadBinding downloadParent,
      @NonNull TextView readBtn) {
    this.rootView = rootView;
    this.addShelfImg = addShelfImg;
    this.addShelfParent = addShelfParent;
    this.addShelfTv = addShelfTv;
    this.downloadParent = downloadParent;
    this.readBtn = readBtn;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookDetailBottomNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookDetailBottomNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_book_detail_bottom_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookDetailBottomNavBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_shelf_img;
      ImageView addShelfImg = ViewBindings.findChildViewById(rootView, id);
      if (addShelfImg == null) {
        break missingId;
      }

      id = R.id.add_shelf_parent;
      LinearLayout addShelfParent = ViewBindings.findChildViewById(rootView, id);
      if (addShelfParent == null) {
        break missingId;
      }

      id = R.id.add_shelf_tv;
      TextView addShelfTv = ViewBindings.findChildViewById(rootView, id);
      if (addShelfTv == null) {
        break missingId;
      }

      id = R.id.download_parent;
      // Found as a plain View; its type is checked only by the cast inside
      // LayoutBookDetailDownloadBinding.bind.
      View downloadParent = ViewBindings.findChildViewById(rootView, id);
      if (downloadParent == null) {
        break missingId;
      }
      // A missing child inside download_parent makes this call throw with that child's ID, so
      // read_btn is never checked in that case.
      LayoutBookDetailDownloadBinding binding_downloadParent = LayoutBookDetailDownloadBinding.bind(downloadParent);

      id = R.id.read_btn;
      TextView readBtn = ViewBindings.findChildViewById(rootView, id);
      if (readBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutBookDetailBottomNavBinding((LinearLayout) rootView, addShelfImg,
          addShelfParent, addShelfTv, binding_downloadParent, readBtn);
    }
    // For example, a missing read_btn leaves id at R.id.read_btn, and the message ends with a name
    // of the form package:id/read_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
