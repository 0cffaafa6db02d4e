/*
 * Binds the item_history_content layout: a ConstraintLayout root with eight required children,
 * four TextViews, two SpaceViews, one RoundedImageView and one ImageView. inflate loads the layout
 * with attachToRoot false, optionally adds the root to the parent itself, and passes it to bind.
 * bind resolves the children in a fixed order and either returns a fully filled binding or throws
 * NullPointerException naming the first ID it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class ItemHistoryContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final RoundedImageView cover;

  /**
   * divider and more share the SpaceView type, so swapping their IDs in the layout would still
   * bind without error; only the resource ID tells them apart.
   */
  @NonNull
  public final SpaceView divider;

  @NonNull
  public final ImageView iconEye;

  @NonNull
  public final SpaceView more;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView percent;

  @NonNull
  public final TextView time;

  /**
   * Does no lookups or null checks; bind is what ensures each view exists.
   */
  public ItemHistoryContentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull RoundedImageView cover, @NonNull SpaceView divider, @NonNull ImageView iconEye,
      @NonNull SpaceView more, @NonNull TextView name, @NonNull TextView percent,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.content = content;
    this.cover = cover;
    this.divider = divider;
    this.iconEye = iconEye;
    this.more = more;
    this.name = name;
    this.percent = percent;
    this.time = time;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root's layout_ attributes produce no LayoutParams, so the caller sets
   * them when adding the view.
   */
  @NonNull
  public static ItemHistoryContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_history_content, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryContentBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the code after the labelled block can turn it into a
    // resource name for the error.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundedImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.divider;
      SpaceView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Resource ID icon_eye maps to the field iconEye.
      id = R.id.icon_eye;
      ImageView iconEye = ViewBindings.findChildViewById(rootView, id);
      if (iconEye == null) {
        break missingId;
      }

      id = R.id.more;
      SpaceView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root of another type, but it runs after all
      // lookups, so a missing child is reported first.
      return new ItemHistoryContentBinding((ConstraintLayout) rootView, content, cover, divider,
          iconEye, more, name, percent, time);
    }
    // getResourceName returns the package:type/entry form; for example, if only the time view is
    // absent, the message ends in id/time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
