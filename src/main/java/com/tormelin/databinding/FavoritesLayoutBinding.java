/*
 * Binds the favorites_layout view tree to typed fields, so callers can reach the frame, back
 * image, title and top tab list without their own id lookups. Both inflate overloads build the
 * tree and pass it to bind. bind looks up each child by id in a fixed order and either returns one
 * holder with final references or throws. getRoot returns the ConstraintLayout under which every
 * lookup searched.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class FavoritesLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView newBack;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView topTabs;

  public FavoritesLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FrameLayout frame, @NonNull ImageView newBack, @NonNull TextView title,
      @NonNull RecyclerView topTabs) {
    this.rootLayout = rootLayout;
    this.frame = frame;
    this.newBack = newBack;
    this.title = title;
    this.topTabs = topTabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FavoritesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent, while
    // addView below does the attaching; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.favorites_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritesLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id always holds the last id tried, so after a break it names the absent view. For example,
    // if frame and new_back exist but title does not, the block exits with id equal to R.id.title.
    missingId: {
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.new_back;
      ImageView newBack = ViewBindings.findChildViewById(rootView, id);
      if (newBack == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_tabs;
      RecyclerView topTabs = ViewBindings.findChildViewById(rootView, id);
      if (topTabs == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type fails with
      // ClassCastException instead of the missing-view message.
      return new FavoritesLayoutBinding((ConstraintLayout) rootView, frame, newBack, title,
          topTabs);
    }
    // getResourceName returns the full form package:type/entry, and that becomes the tail of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
