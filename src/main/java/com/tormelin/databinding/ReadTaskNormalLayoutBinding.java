/*
 * Binds the read_task_normal_layout view tree, rooted at a LinearLayout, to typed fields. inflate
 * creates the views and passes the root to bind. bind requires an icon ImageView and an info
 * TextView among the root's descendants. The root is stored both as rootView and as rootLayout,
 * which refer to one object.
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

public final class ReadTaskNormalLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final LinearLayout rootLayout;

  public ReadTaskNormalLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
      @NonNull TextView infoText, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.infoText = infoText;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadTaskNormalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadTaskNormalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only provides layout parameters here; the add below runs when
    // attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.read_task_normal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadTaskNormalLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID first, so a null result followed by a break leaves id naming the
    // missing view; icon is checked before info.
    missingId: {
      id = R.id.icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.info;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // The root is cast rather than found as a child, so this needs no null check; a
      // non-LinearLayout root fails here with a ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new ReadTaskNormalLayoutBinding((LinearLayout) rootView, iconImage, infoText,
          rootLayout);
    }
    // Turns the failing ID into its resource name, for example the info view's name when only the
    // TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
