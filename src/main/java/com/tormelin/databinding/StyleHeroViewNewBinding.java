/*
 * Binds the style_hero_view_new layout, whose root is a RelativeLayout, exposing three image
 * views, three text views and a UserHeadView. Both inflate overloads produce a tree and pass its
 * root to bind. bind finds the seven children in a fixed order, casts the root and builds the
 * object through the constructor. Any missing child stops binding with a NullPointerException
 * naming that view.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;

public final class StyleHeroViewNewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView author;

  @NonNull
  public final UserHeadView avatar;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView level;

  @NonNull
  public final TextView statInfo;

  @NonNull
  public final TextView userAccount;

  @NonNull
  public final ImageView vipV;

  /**
   * The constructor assigns the views directly without checking them, and bind is the path that
   * ensures each view was found.
   */
  public StyleHeroViewNewBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView author,
      @NonNull UserHeadView avatar, @NonNull TextView hint, @NonNull ImageView level,
      @NonNull TextView statInfo, @NonNull TextView userAccount, @NonNull ImageView vipV) {
    this.rootLayout = rootLayout;
    this.author = author;
    this.avatar = avatar;
    this.hint = hint;
    this.level = level;
    this.statInfo = statInfo;
    this.userAccount = userAccount;
    this.vipV = vipV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static StyleHeroViewNewBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses a null parent and no attaching, so placing the root in a container is
    // left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleHeroViewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, and the addView below handles
    // attaching when requested.
    View root = inflater.inflate(R.layout.style_hero_view_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleHeroViewNewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    // Checks run from author through vip_v. If both hint and level are missing, id is R.id.hint at
    // the first break, so only hint is reported.
    missingId: {
      id = R.id.author;
      ImageView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.avatar;
      // The lookup's return type is inferred from this local, so a view with this ID of a type
      // other than UserHeadView throws ClassCastException instead of returning null.
      UserHeadView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.level;
      ImageView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.statInfo;
      TextView statInfo = ViewBindings.findChildViewById(rootView, id);
      if (statInfo == null) {
        break missingId;
      }

      id = R.id.userAccount;
      TextView userAccount = ViewBindings.findChildViewById(rootView, id);
      if (userAccount == null) {
        break missingId;
      }

      id = R.id.vip_v;
      ImageView vipV = ViewBindings.findChildViewById(rootView, id);
      if (vipV == null) {
        break missingId;
      }

      // The RelativeLayout cast assumes that root type and throws ClassCastException for any
      // other.
      return new StyleHeroViewNewBinding((RelativeLayout) rootView, author, avatar, hint, level,
          statInfo, userAccount, vipV);
    }
    // getResourceName maps the ID that triggered the break to its qualified name, for example one
    // ending in id/vip_v when that view is the first missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
