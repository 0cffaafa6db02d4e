/*
 * Binds gift_sended_item_layout, whose ConstraintLayout root holds seven required children: a
 * background view, a gift icon, name and count, a Space, and a user avatar and name. inflate
 * creates the tree and calls bind; bind resolves each child by id in declaration order and returns
 * a binding only when all are found, otherwise it throws naming the first missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.TextViewAdapterItalic;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class GiftSendedItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any widget type under id bg satisfies the lookup.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final TextView giftName;

  @NonNull
  public final TextViewAdapterItalic giftNum;

  @NonNull
  public final Space rightSpace;

  @NonNull
  public final RoundedImageView userHeader;

  @NonNull
  public final TextView userName;

  /**
   * Assigns the arguments as given; bind is the path that guarantees they are non-null and come
   * from one tree.
   */
  public GiftSendedItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull ImageView giftIcon, @NonNull TextView giftName,
      @NonNull TextViewAdapterItalic giftNum, @NonNull Space rightSpace,
      @NonNull RoundedImageView userHeader, @NonNull TextView userName) {
    this.rootView = rootView;
    this.bg = bg;
    this.giftIcon = giftIcon;
    this.giftName = giftName;
    this.giftNum = giftNum;
    this.rightSpace = rightSpace;
    this.userHeader = userHeader;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftSendedItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftSendedItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating into parent with attach forced off gives the root layout params from parent but
    // leaves it detached; only the branch below adds it, and that branch dereferences parent, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.gift_sended_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftSendedItemLayoutBinding bind(@NonNull View rootView) {
    // A missing child records its id and breaks out to the error below.
    int id;
    missingId: {
      // If, say, bg is present but gift_icon is absent, control breaks out at the second check
      // with id set to gift_icon, and none of the later ids are looked up.
      View bg = ViewBindings.findChildViewById(rootView, R.id.bg);
      if (bg == null) {
        id = R.id.bg;
        break missingId;
      }
      ImageView giftIcon = ViewBindings.findChildViewById(rootView, R.id.gift_icon);
      if (giftIcon == null) {
        id = R.id.gift_icon;
        break missingId;
      }
      TextView giftName = ViewBindings.findChildViewById(rootView, R.id.gift_name);
      if (giftName == null) {
        id = R.id.gift_name;
        break missingId;
      }
      TextViewAdapterItalic giftNum = ViewBindings.findChildViewById(rootView, R.id.gift_num);
      if (giftNum == null) {
        id = R.id.gift_num;
        break missingId;
      }
      Space rightSpace = ViewBindings.findChildViewById(rootView, R.id.right_space);
      if (rightSpace == null) {
        id = R.id.right_space;
        break missingId;
      }
      RoundedImageView userHeader = ViewBindings.findChildViewById(rootView, R.id.user_header);
      if (userHeader == null) {
        id = R.id.user_header;
        break missingId;
      }
      TextView userName = ViewBindings.findChildViewById(rootView, R.id.user_name);
      if (userName == null) {
        id = R.id.user_name;
        break missingId;
      }
      // The root cast assumes a ConstraintLayout root; any other root type ends in
      // ClassCastException rather than the missing-view message.
      return new GiftSendedItemLayoutBinding((ConstraintLayout) rootView, bg, giftIcon, giftName,
          giftNum, rightSpace, userHeader, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
