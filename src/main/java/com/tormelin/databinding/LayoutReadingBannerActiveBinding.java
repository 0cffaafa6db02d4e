/*
 * Binds the ConstraintLayout root of layout_reading_banner_active to six descendants, including a
 * SpaceView and a RoundedImageView that are not platform widgets. inflate creates the tree from
 * that layout and passes it to bind. bind checks each id in order and throws a
 * NullPointerException naming the first one it cannot find.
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

public final class LayoutReadingBannerActiveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed SpaceView, so the view under bg must be of that class. The generic lookup casts on
   * assignment and throws ClassCastException for any other class.
   */
  @NonNull
  public final SpaceView bg;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView pick;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * Parameters follow the field order, and bind passes its lookup results in this same order.
   */
  public LayoutReadingBannerActiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpaceView bg, @NonNull ImageView close, @NonNull RoundedImageView image,
      @NonNull TextView pick, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.bg = bg;
    this.close = close;
    this.image = image;
    this.pick = pick;
    this.subTitle = subTitle;
    this.title = title;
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

  @NonNull
  public static LayoutReadingBannerActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root. It is added to parent only when attachToParent is true,
   * which then needs a non-null parent.
   */
  @NonNull
  public static LayoutReadingBannerActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_reading_banner_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadingBannerActiveBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that a break leaves it naming the missing view. Because bg
    // is checked first, a tree lacking both bg and title reports bg.
    missingId: {
      id = R.id.bg;
      SpaceView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.pick;
      TextView pick = ViewBindings.findChildViewById(rootView, id);
      if (pick == null) {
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

      // Reached only when all six lookups succeed. The root cast throws if the layout's top view
      // is not a ConstraintLayout.
      return new LayoutReadingBannerActiveBinding((ConstraintLayout) rootView, bg, close, image,
          pick, subTitle, title);
    }
    // getResourceName turns the saved id into its full resource name for the message, so a missing
    // pick produces text ending in id/pick.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
