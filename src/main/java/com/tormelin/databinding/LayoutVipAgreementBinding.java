/*
 * Binds the VIP agreement layout, a LinearLayout root holding five text views. inflate builds the
 * tree from R.layout.layout_vip_agreement and hands it to bind. bind looks up the five text views
 * by id in order and throws on the first one missing. vipAgreementLinearLayout is not looked up:
 * it is the root itself, so it and rootView always refer to one object.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutVipAgreementBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView policy1;

  /**
   * Bound to its own id policy1_, which is separate from policy1, so the two fields hold different
   * views.
   */
  @NonNull
  public final TextView policy1_;

  @NonNull
  public final TextView policy2;

  @NonNull
  public final TextView policy3;

  @NonNull
  public final TextView serviceContentTv;

  /**
   * Set from the root view itself in bind, never found by id, so this equals rootView.
   */
  @NonNull
  public final LinearLayout vipAgreementLinearLayout;

  public LayoutVipAgreementBinding(@NonNull LinearLayout rootView, @NonNull TextView policy1,
      @NonNull TextView policy1_, @NonNull TextView policy2, @NonNull TextView policy3,
      @NonNull TextView serviceContentTv, @NonNull LinearLayout vipAgreementLinearLayout) {
    this.rootView = rootView;
    this.policy1 = policy1;
    this.policy1_ = policy1_;
    this.policy2 = policy2;
    this.policy3 = policy3;
    this.serviceContentTv = serviceContentTv;
    this.vipAgreementLinearLayout = vipAgreementLinearLayout;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the view by hand. A null parent with attachToParent
   * true throws at addView.
   */
  @NonNull
  public static LayoutVipAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_vip_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout; otherwise the first cast below throws ClassCastException, but
   * only after all five text views are found.
   */
  @NonNull
  public static LayoutVipAgreementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.policy1;
      TextView policy1 = ViewBindings.findChildViewById(rootView, id);
      if (policy1 == null) {
        break missingId;
      }

      id = R.id.policy1_;
      TextView policy1_ = ViewBindings.findChildViewById(rootView, id);
      if (policy1_ == null) {
        break missingId;
      }

      id = R.id.policy2;
      TextView policy2 = ViewBindings.findChildViewById(rootView, id);
      if (policy2 == null) {
        break missingId;
      }

      id = R.id.policy3;
      TextView policy3 = ViewBindings.findChildViewById(rootView, id);
      if (policy3 == null) {
        break missingId;
      }

      id = R.id.service_content_tv;
      TextView serviceContentTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceContentTv == null) {
        break missingId;
      }

      // The root is cast here and again for the rootView argument, so both fields receive the same
      // LinearLayout.
      LinearLayout vipAgreementLinearLayout = (LinearLayout) rootView;

      return new LayoutVipAgreementBinding((LinearLayout) rootView, policy1, policy1_, policy2,
          policy3, serviceContentTv, vipAgreementLinearLayout);
    }
    // For example, if service_content_tv is the only absent view, the message ends with its
    // resource name in the package:id/service_content_tv form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
