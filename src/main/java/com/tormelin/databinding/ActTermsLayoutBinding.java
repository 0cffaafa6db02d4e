/*
 * Binds the act_terms_layout resource, a FrameLayout root with one required AsyncViewStub, to
 * typed fields. Both inflate overloads end in bind, which looks up the stub and throws a
 * NullPointerException naming its id if it is absent.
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
import com.tormelin.frame.inflate.AsyncViewStub;

public final class ActTermsLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Holds the stub view only; any content it inflates later is not part of this binding.
   */
  @NonNull
  public final AsyncViewStub termsStub;

  public ActTermsLayoutBinding(@NonNull FrameLayout rootView, @NonNull AsyncViewStub termsStub) {
    this.rootView = rootView;
    this.termsStub = termsStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActTermsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActTermsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and attachment is done below so that bind sees this
    // layout's root rather than the parent.
    View root = inflater.inflate(R.layout.act_terms_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActTermsLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.terms_stub;
      AsyncViewStub termsStub = ViewBindings.findChildViewById(rootView, id);
      if (termsStub == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ActTermsLayoutBinding((FrameLayout) rootView, termsStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
