/*
 * Binds the root of layout_vip_member, a ConstraintLayout, and four children: a UserHeadView, two
 * TextViews and an ImageView. inflate produces the root and passes it to bind. bind finds the
 * children by ID in order and builds the instance, or throws an exception naming the first missing
 * ID. LayoutVipPageTopViewBinding reuses bind on an embedded copy of this layout, so the same ID
 * rules apply there.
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
import com.tormelin.UserHeadView;

public final class LayoutVipMemberBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UserHeadView avatarView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final ImageView ivVipIcon;

  public LayoutVipMemberBinding(@NonNull ConstraintLayout rootView, @NonNull UserHeadView avatarView, @NonNull TextView tvName, @NonNull TextView tvDesc, @NonNull ImageView ivVipIcon) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.tvName = tvName;
    this.tvDesc = tvDesc;
    this.ivVipIcon = ivVipIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false keeps the returned view as this layout's root
    // while still getting layout params derived from parent. A null parent with attachToParent
    // true throws at addView.
    View root = inflater.inflate(R.layout.layout_vip_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipMemberBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup breaks to the throw with id left at the failed ID. avatar_view is checked
    // first, so if it and tv_desc are both absent, only avatar_view is reported.
    missingId: {
      id = R.id.avatar_view;
      UserHeadView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.iv_vip_icon;
      ImageView ivVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVipIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new LayoutVipMemberBinding((ConstraintLayout) rootView, avatarView, tvName, tvDesc, ivVipIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
