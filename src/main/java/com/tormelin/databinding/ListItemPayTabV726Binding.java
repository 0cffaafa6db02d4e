/*
 * Binds list_item_pay_tab_v726, whose FrameLayout root holds a single required AsyncViewStub under
 * pay_stub. inflate creates the root and delegates to bind, which throws a NullPointerException
 * naming pay_stub if the stub is absent.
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

public final class ListItemPayTabV726Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AsyncViewStub payStub;

  public ListItemPayTabV726Binding(@NonNull FrameLayout rootView, @NonNull AsyncViewStub payStub) {
    this.rootView = rootView;
    this.payStub = payStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPayTabV726Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPayTabV726Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's root, not parent, goes to bind. With attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.list_item_pay_tab_v726, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPayTabV726Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pay_stub;
      AsyncViewStub payStub = ViewBindings.findChildViewById(rootView, id);
      if (payStub == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ListItemPayTabV726Binding((FrameLayout) rootView, payStub);
    }
    // Only pay_stub can be missing here, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
