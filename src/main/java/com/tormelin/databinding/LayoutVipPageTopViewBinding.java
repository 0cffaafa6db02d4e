/*
 * Binds layout_vip_page_top_view: a FrameLayout root, a ConstraintLayout, an AsyncViewStub and an
 * embedded member section. bind looks up each child by ID in order. The view found under
 * layout_member is itself passed to LayoutVipMemberBinding.bind, so that section's four children
 * must be present too. The resulting object holds the member binding as a field rather than
 * exposing the member's views directly.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class LayoutVipPageTopViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final LayoutVipMemberBinding layoutMember;

  @NonNull
  public final AsyncViewStub avsVipPower;

  public LayoutVipPageTopViewBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clContent, @NonNull LayoutVipMemberBinding layoutMember, @NonNull AsyncViewStub avsVipPower) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.layoutMember = layoutMember;
    this.avsVipPower = avsVipPower;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipPageTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipPageTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_vip_page_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipPageTopViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // Looked up as a plain View because only LayoutVipMemberBinding.bind needs its concrete
      // type.
      id = R.id.layout_member;
      View layoutMember = ViewBindings.findChildViewById(rootView, id);
      if (layoutMember == null) {
        break missingId;
      }
      // If the member section lacks one of its children, the nested bind throws with that child's
      // ID, and avs_vip_power is never looked up.
      LayoutVipMemberBinding binding_layoutMember = LayoutVipMemberBinding.bind(layoutMember);

      id = R.id.avs_vip_power;
      AsyncViewStub avsVipPower = ViewBindings.findChildViewById(rootView, id);
      if (avsVipPower == null) {
        break missingId;
      }

      // Requires a FrameLayout root or throws ClassCastException.
      return new LayoutVipPageTopViewBinding((FrameLayout) rootView, clContent, binding_layoutMember, avsVipPower);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
