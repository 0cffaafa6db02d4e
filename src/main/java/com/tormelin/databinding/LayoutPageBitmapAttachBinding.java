/*
 * Wraps the inflated layout_page_bitmap_attach tree, whose root is a PagebitmapAttachView holding
 * one AsyncViewStub child. Inflating passes that root to bind, which requires the stub and throws
 * with its resource name if the stub cannot be found.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookread.text.textpanel.PagebitmapAttachView;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class LayoutPageBitmapAttachBinding implements ViewBinding {
  @NonNull
  public final PagebitmapAttachView rootView;

  @NonNull
  public final AsyncViewStub chargeBuyNowFloatStub;

  public LayoutPageBitmapAttachBinding(@NonNull PagebitmapAttachView rootView,
      @NonNull AsyncViewStub chargeBuyNowFloatStub) {
    this.rootView = rootView;
    this.chargeBuyNowFloatStub = chargeBuyNowFloatStub;
  }

  @Override
  @NonNull
  public PagebitmapAttachView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPageBitmapAttachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPageBitmapAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_page_bitmap_attach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPageBitmapAttachBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With a single required child, a failure here always reports charge_buy_now_float_stub.
    missingId: {
      id = R.id.charge_buy_now_float_stub;
      AsyncViewStub chargeBuyNowFloatStub = ViewBindings.findChildViewById(rootView, id);
      if (chargeBuyNowFloatStub == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a PagebitmapAttachView.
      return new LayoutPageBitmapAttachBinding((PagebitmapAttachView) rootView,
          chargeBuyNowFloatStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
