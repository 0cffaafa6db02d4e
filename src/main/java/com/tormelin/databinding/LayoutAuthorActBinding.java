/*
 * Gives typed access to the author page layout: a back icon, a bar, a title, and an included
 * section that gets its own nested binding. The inflate overloads create the layout and pass the
 * root to bind. bind looks up each required child by id and throws, naming the first one absent.
 * For the included section, bind wraps the found view with LayoutBookStoreItem1Binding.bind and
 * keeps that nested binding. The included section's views are therefore reached through the
 * dtoFrame field.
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

public final class LayoutAuthorActBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final SpaceView bar;

  /**
   * Holds a nested binding rather than a view. Its root is the view that has the id dto_frame
   * inside this layout.
   */
  @NonNull
  public final LayoutBookStoreItem1Binding dtoFrame;

  @NonNull
  public final TextView title;

  public LayoutAuthorActBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull SpaceView bar, @NonNull LayoutBookStoreItem1Binding dtoFrame,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.bar = bar;
    this.dtoFrame = dtoFrame;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAuthorActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAuthorActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching happens below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_author_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAuthorActBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bar;
      SpaceView bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.dto_frame;
      // Kept as a plain View because it is only handed to the nested binding's bind and is not
      // stored itself.
      View dtoFrame = ViewBindings.findChildViewById(rootView, id);
      if (dtoFrame == null) {
        break missingId;
      }
      // This nested bind runs before the title lookup, so it executes even when title later turns
      // out to be missing.
      LayoutBookStoreItem1Binding binding_dtoFrame = LayoutBookStoreItem1Binding.bind(dtoFrame);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The nested binding is stored in place of the raw dto_frame view. The root cast throws
      // ClassCastException for a non-ConstraintLayout root.
      return new LayoutAuthorActBinding((ConstraintLayout) rootView, back, bar, binding_dtoFrame,
          title);
    }
    // The message carries the failing id's full resource name, such as one ending in ":id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
