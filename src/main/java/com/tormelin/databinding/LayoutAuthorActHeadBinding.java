/*
 * Gives typed access to the author header layout: a rounded avatar image, a background SpaceView
 * behind the name area, and three text views. The inflate overloads create the layout and pass the
 * root to bind. bind looks up each required child by id and throws with the name of the first one
 * absent. When all are present, the constructor keeps them in final fields. A caller that already
 * holds a view inflated from this layout can call bind directly.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class LayoutAuthorActHeadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A RoundedImageView from the imported image library; bind requires the avatar id to resolve to
   * this type.
   */
  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final SpaceView bgNamePart;

  @NonNull
  public final TextView bookHeader;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tag;

  public LayoutAuthorActHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull SpaceView bgNamePart, @NonNull TextView bookHeader,
      @NonNull TextView name, @NonNull TextView tag) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bgNamePart = bgNamePart;
    this.bookHeader = bookHeader;
    this.name = name;
    this.tag = tag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAuthorActHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAuthorActHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false only sets layout params, and attaching is done below.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_author_act_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAuthorActHeadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run as avatar, bg_name_part, book_header, name, tag. If avatar and tag are both
      // absent, the exception names avatar.
      id = R.id.avatar;
      // The assignment checks the type, so a view with this id that is not a RoundedImageView
      // raises ClassCastException rather than returning null.
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bg_name_part;
      SpaceView bgNamePart = ViewBindings.findChildViewById(rootView, id);
      if (bgNamePart == null) {
        break missingId;
      }

      id = R.id.book_header;
      TextView bookHeader = ViewBindings.findChildViewById(rootView, id);
      if (bookHeader == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after every
      // child was found.
      return new LayoutAuthorActHeadBinding((ConstraintLayout) rootView, avatar, bgNamePart,
          bookHeader, name, tag);
    }
    // getResourceName gives the full package:type/entry name, so a missing tag appears as a name
    // ending in ":id/tag".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
