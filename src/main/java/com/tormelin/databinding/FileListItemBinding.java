/*
 * Binds a file_list_item row: a LinearLayout root holding ten required children, including the two
 * nested LinearLayouts, the check texts, the file icon, type, description and name texts, and the
 * more-options image. inflate creates the row and bind resolves every child once. After that,
 * callers read the public final fields and do not search again. A missing child aborts the whole
 * binding, so no holder is ever returned with some fields unset.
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

public final class FileListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Filled from R.id.FrameLayout01, not from an id named frame; the field name and the layout id
   * differ.
   */
  @NonNull
  public final FrameLayout frame;

  /**
   * Filled from R.id.LinearLayout02, an id in capitals; the same applies to linearLayout03 and
   * R.id.LinearLayout03.
   */
  @NonNull
  public final LinearLayout linearLayout02;

  @NonNull
  public final LinearLayout linearLayout03;

  @NonNull
  public final TextView check;

  @NonNull
  public final TextView checkIcon;

  @NonNull
  public final TextView discript;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextView fileType;

  @NonNull
  public final ImageView moreFile;

  @NonNull
  public final TextView name;

  public FileListItemBinding(@NonNull LinearLayout rootLayout, @NonNull FrameLayout frame,
      @NonNull LinearLayout linearLayout02, @NonNull LinearLayout linearLayout03,
      @NonNull TextView check, @NonNull TextView checkIcon, @NonNull TextView discript,
      @NonNull ImageView fileIcon, @NonNull TextView fileType, @NonNull ImageView moreFile,
      @NonNull TextView name) {
    this.rootLayout = rootLayout;
    this.frame = frame;
    this.linearLayout02 = linearLayout02;
    this.linearLayout03 = linearLayout03;
    this.check = check;
    this.checkIcon = checkIcon;
    this.discript = discript;
    this.fileIcon = fileIcon;
    this.fileType = fileType;
    this.moreFile = moreFile;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FileListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout params come from parent when one is given, even though attaching is left to the
    // branch below.
    View root = inflater.inflate(R.layout.file_list_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null, because nothing
      // here checks for that pairing.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in a fixed order from FrameLayout01 to name, and the first null ends the block.
    // If two children are missing, only the earlier one in this order is reported.
    missingId: {
      id = R.id.FrameLayout01;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.LinearLayout02;
      LinearLayout linearLayout02 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout02 == null) {
        break missingId;
      }

      id = R.id.LinearLayout03;
      LinearLayout linearLayout03 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout03 == null) {
        break missingId;
      }

      id = R.id.check;
      TextView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.checkIcon;
      TextView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.discript;
      TextView discript = ViewBindings.findChildViewById(rootView, id);
      if (discript == null) {
        break missingId;
      }

      id = R.id.file_icon;
      ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.file_type;
      TextView fileType = ViewBindings.findChildViewById(rootView, id);
      if (fileType == null) {
        break missingId;
      }

      id = R.id.more_file;
      ImageView moreFile = ViewBindings.findChildViewById(rootView, id);
      if (moreFile == null) {
        break missingId;
      }

      // This is the last check. If only name is absent, all nine earlier lookups have already
      // succeeded before the break.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout can still throw ClassCastException after every child
      // was found.
      return new FileListItemBinding((LinearLayout) rootView, frame, linearLayout02, linearLayout03,
          check, checkIcon, discript, fileIcon, fileType, moreFile, name);
    }
    // id here is the id of the failed lookup, never one that succeeded, because each assignment
    // comes right before its null check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
