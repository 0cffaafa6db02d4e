/*
 * Binds item_present_list, a RelativeLayout root holding six required children of four view types,
 * among them the LinearLayout giftLayout and the HorizontalScrollView rtImg. inflate loads the
 * layout with attachToRoot false and may add it to the parent itself. bind then resolves the
 * children from gift_layout to user_name in order, returning a fully filled binding or throwing
 * NullPointerException with the first ID not found.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ItemPresentListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * giftLayout and rtName are ViewGroups exposed as fields, so callers can change their children
   * directly through the binding.
   */
  @NonNull
  public final LinearLayout giftLayout;

  @NonNull
  public final HorizontalScrollView rtImg;

  @NonNull
  public final RelativeLayout rtName;

  /**
   * Typed as a plain ImageView here, unlike the UserHeadView that ItemGiftRankBinding uses for its
   * userHead.
   */
  @NonNull
  public final ImageView userHead;

  @NonNull
  public final TextView userIndex;

  @NonNull
  public final TextView userName;

  /**
   * Assigns the views without checking them; bind is the path that ensures none is null.
   */
  public ItemPresentListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout giftLayout, @NonNull HorizontalScrollView rtImg,
      @NonNull RelativeLayout rtName, @NonNull ImageView userHead, @NonNull TextView userIndex,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.giftLayout = giftLayout;
    this.rtImg = rtImg;
    this.rtName = rtName;
    this.userHead = userHead;
    this.userIndex = userIndex;
    this.userName = userName;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPresentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPresentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root stays the layout's RelativeLayout, not the parent.
    View root = inflater.inflate(R.layout.item_present_list, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPresentListBinding bind(@NonNull View rootView) {
    // Tracks the current lookup's ID so the error after the block can name the one that failed.
    int id;
    missingId: {
      id = R.id.gift_layout;
      LinearLayout giftLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftLayout == null) {
        break missingId;
      }

      id = R.id.rt_img;
      HorizontalScrollView rtImg = ViewBindings.findChildViewById(rootView, id);
      if (rtImg == null) {
        break missingId;
      }

      id = R.id.rt_name;
      RelativeLayout rtName = ViewBindings.findChildViewById(rootView, id);
      if (rtName == null) {
        break missingId;
      }

      // The search covers all descendants, not only direct children, so user_head is found however
      // deeply the layout nests it.
      id = R.id.user_head;
      ImageView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.user_index;
      TextView userIndex = ViewBindings.findChildViewById(rootView, id);
      if (userIndex == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout; missing children are
      // reported before this point.
      return new ItemPresentListBinding((RelativeLayout) rootView, giftLayout, rtImg, rtName,
          userHead, userIndex, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
