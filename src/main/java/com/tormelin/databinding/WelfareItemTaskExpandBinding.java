/*
 * Binds welfare_item_task_expand, a ConstraintLayout root with three required children: bg, icon
 * and text. inflate always ends in bind, which returns a binding only when all three IDs resolve.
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

public final class WelfareItemTaskExpandBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Under the same bg ID, welfare_item_task places an ImageView while this layout places a
   * SpaceView; each binding's field type follows its own layout, and lookups only search the root
   * they are given.
   */
  @NonNull
  public final SpaceView bg;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  public WelfareItemTaskExpandBinding(@NonNull ConstraintLayout rootView, @NonNull SpaceView bg,
      @NonNull ImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.bg = bg;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareItemTaskExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareItemTaskExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welfare_item_task_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareItemTaskExpandBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run bg, icon, text; the first null breaks out with id still set to that ID.
    missingId: {
      id = R.id.bg;
      SpaceView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new WelfareItemTaskExpandBinding((ConstraintLayout) rootView, bg, icon, text);
    }
    // Builds the error from the resource name of the missing ID and throws NullPointerException
    // rather than returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
