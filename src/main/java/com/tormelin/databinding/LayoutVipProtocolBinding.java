/*
 * Binds layout_vip_protocol, a FrameLayout root with one embedded section found under
 * agreement_panel. Instead of exposing that view, bind hands it to LayoutVipAgreementBinding.bind
 * and stores the returned binding, so callers reach the section's views through agreementPanel.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutVipProtocolBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LayoutVipAgreementBinding agreementPanel;

  public LayoutVipProtocolBinding(@NonNull FrameLayout rootView, @NonNull LayoutVipAgreementBinding agreementPanel) {
    this.rootView = rootView;
    this.agreementPanel = agreementPanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_vip_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipProtocolBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.agreement_panel;
      // Only the panel's presence is checked here; its inner views are left to
      // LayoutVipAgreementBinding.bind.
      View agreementPanel = ViewBindings.findChildViewById(rootView, id);
      if (agreementPanel == null) {
        break missingId;
      }
      LayoutVipAgreementBinding binding_agreementPanel = LayoutVipAgreementBinding.bind(agreementPanel);

      // Throws ClassCastException if the root is not a FrameLayout.
      return new LayoutVipProtocolBinding((FrameLayout) rootView, binding_agreementPanel);
    }
    // Reached only when agreement_panel is missing, since it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
