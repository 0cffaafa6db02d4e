/*
 * Binds layout_book_store_s16_item_stub, a ConstraintLayout root with a SpaceView under bg, an
 * ImageView under icon and a TextView under text. inflate builds the tree and bind looks up the
 * three children in that order. It passes them with the cast root to the constructor, or throws
 * for the first one missing.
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

public final class LayoutBookStoreS16ItemStubBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * bg is a SpaceView, the same widget type that the S14 type item and S15 bindings use for
   * selected and the indicators.
   */
  @NonNull
  public final SpaceView bg;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  public LayoutBookStoreS16ItemStubBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull SpaceView bg, @NonNull ImageView icon, @NonNull TextView text) {
    this.rootLayout = rootLayout;
    this.bg = bg;
    this.icon = icon;
    this.text = text;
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
  public static LayoutBookStoreS16ItemStubBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached and the root's own XML layout
    // parameters are not applied against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreS16ItemStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_book_store_s16_item_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreS16ItemStubBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg;
      // bg is checked before icon and text, so a root lacking both bg and icon reports bg.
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

      return new LayoutBookStoreS16ItemStubBinding((ConstraintLayout) rootView, bg, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
