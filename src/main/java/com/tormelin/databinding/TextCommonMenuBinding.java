/*
 * Binds the views of the text_common_menu layout to typed final fields. inflate creates the tree,
 * and bind finds the RecyclerView, SpaceView and Space children by ID. It hands them, with the
 * ConstraintLayout root, to the constructor. A missing child stops binding with a
 * NullPointerException naming that child.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class TextCommonMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView commonMenuContain;

  @NonNull
  public final SpaceView statusBar;

  @NonNull
  public final Space topSpace;

  /**
   * Stores the views as given. Every argument is expected to be non-null, which bind ensures by
   * checking each lookup before calling this.
   */
  public TextCommonMenuBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView commonMenuContain, @NonNull SpaceView statusBar,
      @NonNull Space topSpace) {
    this.rootLayout = rootLayout;
    this.commonMenuContain = commonMenuContain;
    this.statusBar = statusBar;
    this.topSpace = topSpace;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TextCommonMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order common_menu_contain, status_bar, top_space, and id keeps the last
    // one tried. A failure at status_bar reports status_bar even if top_space is also absent.
    missingId: {
      id = R.id.common_menu_contain;
      RecyclerView commonMenuContain = ViewBindings.findChildViewById(rootView, id);
      if (commonMenuContain == null) {
        break missingId;
      }

      id = R.id.status_bar;
      SpaceView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.top_space;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      return new TextCommonMenuBinding((ConstraintLayout) rootView, commonMenuContain, statusBar,
          topSpace);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextCommonMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextCommonMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent only shapes layout params here. The root is attached below only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.text_common_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
