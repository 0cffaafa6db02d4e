/*
 * Binds the style_gift_form layout, whose root is a LinearLayout, with fields for a gift image,
 * two text views and a StyleAvatarView. bind finds each child by ID and also exposes the root
 * under a second field, layout. inflate paths build the tree and hand its root to bind, which
 * throws if a required child is absent.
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
import com.tormelin.zone.style.view.StyleAvatarView;

public final class StyleGiftFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView imgGift;

  /**
   * This is the same object as rootLayout, since bind casts the root view again instead of looking
   * up a child.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView userGift;

  @NonNull
  public final StyleAvatarView userHead;

  @NonNull
  public final TextView userName;

  public StyleGiftFormBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView imgGift,
      @NonNull LinearLayout layout, @NonNull TextView userGift, @NonNull StyleAvatarView userHead,
      @NonNull TextView userName) {
    this.rootLayout = rootLayout;
    this.imgGift = imgGift;
    this.layout = layout;
    this.userGift = userGift;
    this.userHead = userHead;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static StyleGiftFormBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleGiftFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching, when requested, is done by addView below, so the value passed to bind is always
    // the inflated layout's root.
    View root = inflater.inflate(R.layout.style_gift_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleGiftFormBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = R.id.img_gift;
      ImageView imgGift = ViewBindings.findChildViewById(rootView, id);
      if (imgGift == null) {
        break missingId;
      }

      // This step needs no lookup and cannot trigger the missing-view exception. It fails only
      // with a ClassCastException when the root is not a LinearLayout.
      LinearLayout layout = (LinearLayout) rootView;

      // Lookups continue in order. If img_gift was found but user_gift is missing, id is
      // R.id.user_gift when the break happens.
      id = R.id.user_gift;
      TextView userGift = ViewBindings.findChildViewById(rootView, id);
      if (userGift == null) {
        break missingId;
      }

      id = R.id.user_head;
      StyleAvatarView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // rootView is passed twice: once as rootLayout and once as layout, already cast above.
      return new StyleGiftFormBinding((LinearLayout) rootView, imgGift, layout, userGift, userHead,
          userName);
    }
    // getResourceName turns the integer ID left in id into a qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
