/*
 * Binds the two-child style_panel_top_bar_spec layout, a LinearLayout root holding a TextView
 * caption and an ImageView switchImage. The inflate overloads create the view tree and delegate to
 * bind, which looks up both children and throws a NullPointerException naming the first one it
 * cannot find.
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

public final class StylePanelTopBarSpecBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same id name as the caption in the simple top bar binding, but here it is a plain TextView.
   */
  @NonNull
  public final TextView caption;

  @NonNull
  public final ImageView switchImage;

  public StylePanelTopBarSpecBinding(@NonNull LinearLayout rootView, @NonNull TextView caption,
      @NonNull ImageView switchImage) {
    this.rootView = rootView;
    this.caption = caption;
    this.switchImage = switchImage;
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
  public static StylePanelTopBarSpecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StylePanelTopBarSpecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given; attaching happens separately with addView,
    // so passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.style_panel_top_bar_spec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StylePanelTopBarSpecBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // id is set before each lookup so a break leaves it on the missing view; caption is checked
    // before switchImage.
    missingId: {
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.switchImage;
      ImageView switchImage = ViewBindings.findChildViewById(rootView, id);
      if (switchImage == null) {
        break missingId;
      }

      return new StylePanelTopBarSpecBinding((LinearLayout) rootView, caption, switchImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
