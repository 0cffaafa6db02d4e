/*
 * Binds the welfare_float_right_view_layout layout, whose root is a RightFloatingView, to typed
 * final fields for a background space, a drag image and two text views. inflate builds the tree
 * and passes the root to bind. bind checks four child IDs in a fixed order and builds the binding
 * only when all are present. On the first absent ID it throws NullPointerException naming that ID.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.welfare.view.floatingview.RightFloatingView;
import com.tormelin.widgets.SpaceView;

public final class WelfareFloatRightViewLayoutBinding implements ViewBinding {
  @NonNull
  public final RightFloatingView rootView;

  @NonNull
  public final SpaceView bgView;

  @NonNull
  public final ImageView dragImage;

  @NonNull
  public final TextView jinfenText;

  @NonNull
  public final TextView titleText;

  public WelfareFloatRightViewLayoutBinding(@NonNull RightFloatingView rootView,
      @NonNull SpaceView bgView, @NonNull ImageView dragImage, @NonNull TextView jinfenText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.dragImage = dragImage;
    this.jinfenText = jinfenText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RightFloatingView getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareFloatRightViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareFloatRightViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so the root gets layout params from parent; it is
    // added only when attachToParent is true, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.welfare_float_right_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareFloatRightViewLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // Lookup order is bg_view, drag_img, jinfen_tv, title_tv; id always holds the last ID tried,
    // so after a break it names the first one missing.
    missingId: {
      id = R.id.bg_view;
      SpaceView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.drag_img;
      ImageView dragImage = ViewBindings.findChildViewById(rootView, id);
      if (dragImage == null) {
        break missingId;
      }

      id = R.id.jinfen_tv;
      // findChildViewById returns a generic type, so a view of another type under jinfen_tv fails
      // with ClassCastException at this assignment rather than with the missing-view error.
      TextView jinfenText = ViewBindings.findChildViewById(rootView, id);
      if (jinfenText == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after every child was found, so a root of the wrong type throws
      // ClassCastException only when the layout has all four children.
      return new WelfareFloatRightViewLayoutBinding((RightFloatingView) rootView, bgView, dragImage,
          jinfenText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
