/*
 * Holds typed references into the inflated welfare_item_sign layout: a FrameLayout root and the
 * AsyncViewStub found under ID content. Both inflate overloads finish in bind, which either
 * returns a complete binding or throws, so callers get every reference at once or none.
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

public final class WelfareItemSignBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AsyncViewStub contentStub;

  public WelfareItemSignBinding(@NonNull FrameLayout rootView,
      @NonNull AsyncViewStub contentStub) {
    this.rootView = rootView;
    this.contentStub = contentStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareItemSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareItemSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but false builds the root's layout params from that parent
    // without attaching it; attaching is then done by hand, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.welfare_item_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareItemSignBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id left on the ID that was not found.
    missingId: {
      id = R.id.content;
      AsyncViewStub contentStub = ViewBindings.findChildViewById(rootView, id);
      if (contentStub == null) {
        break missingId;
      }

      return new WelfareItemSignBinding((FrameLayout) rootView, contentStub);
    }
    // Reached only through a break; the message holds the resource name of the missing ID, in the
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
