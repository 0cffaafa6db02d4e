/*
 * Wraps the pop_watch_ad_unload layout, whose root is a ConstraintLayout, in typed references to
 * nine required child views. inflate creates the views and always hands them to bind. bind finds
 * each child by ID and builds the object through the constructor, and a missing ID throws a
 * NullPointerException naming it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class PopWatchAdUnloadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as the app's SpaceView rather than a framework view, so the element with ID bg_view must
   * be of that class or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SpaceView bgView;

  /**
   * A framework Space, which takes up room in the layout but draws nothing.
   */
  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final TextView bottomTip;

  @NonNull
  public final TextView btnView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView topIcon;

  /**
   * Takes views that have already been found; no ID checks happen here, so only bind ensures they
   * are present.
   */
  public PopWatchAdUnloadBinding(@NonNull ConstraintLayout rootView, @NonNull SpaceView bgView,
      @NonNull Space bottomSpace, @NonNull TextView bottomTip, @NonNull TextView btnView,
      @NonNull ImageView close, @NonNull TextView contentTv, @NonNull TextView subTitle,
      @NonNull TextView title, @NonNull ImageView topIcon) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.bottomSpace = bottomSpace;
    this.bottomTip = bottomTip;
    this.btnView = btnView;
    this.close = close;
    this.contentTv = contentTv;
    this.subTitle = subTitle;
    this.title = title;
    this.topIcon = topIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWatchAdUnloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * As in the one-argument form, passing a null parent with attachToParent set to true fails at
   * addView with a NullPointerException.
   */
  @NonNull
  public static PopWatchAdUnloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so root is always the inflated ConstraintLayout and never
    // parent.
    View root = inflater.inflate(R.layout.pop_watch_ad_unload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWatchAdUnloadBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the ID before looking it up, and the first null breaks out with that ID
    // still in id; bg_view is checked first and top_icon last.
    missingId: {
      id = R.id.bg_view;
      SpaceView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.bottom_tip;
      TextView bottomTip = ViewBindings.findChildViewById(rootView, id);
      if (bottomTip == null) {
        break missingId;
      }

      id = R.id.btn_view;
      TextView btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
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

      id = R.id.top_icon;
      ImageView topIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new PopWatchAdUnloadBinding((ConstraintLayout) rootView, bgView, bottomSpace,
          bottomTip, btnView, close, contentTv, subTitle, title, topIcon);
    }
    // Builds the message from the resource name of the missing ID, in the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
