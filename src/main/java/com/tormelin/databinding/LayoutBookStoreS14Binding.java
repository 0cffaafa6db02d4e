/*
 * Binds layout_book_store_s14, a ConstraintLayout root with two AsyncViewStub children under ids
 * content and header. inflate creates the tree and hands it to bind. bind looks up content and
 * then header and throws, naming whichever is missing first.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class LayoutBookStoreS14Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AsyncViewStub contentStub;

  @NonNull
  public final AsyncViewStub headerStub;

  public LayoutBookStoreS14Binding(@NonNull ConstraintLayout rootView,
      @NonNull AsyncViewStub contentStub, @NonNull AsyncViewStub headerStub) {
    this.rootView = rootView;
    this.contentStub = contentStub;
    this.headerStub = headerStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreS14Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreS14Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams and attaching happens below, so attachToParent
    // true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.layout_book_store_s14, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreS14Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The field contentStub comes from id content and headerStub from id header; if both are
      // missing the message names content.
      id = R.id.content;
      AsyncViewStub contentStub = ViewBindings.findChildViewById(rootView, id);
      if (contentStub == null) {
        break missingId;
      }

      id = R.id.header;
      AsyncViewStub headerStub = ViewBindings.findChildViewById(rootView, id);
      if (headerStub == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new LayoutBookStoreS14Binding((ConstraintLayout) rootView, contentStub, headerStub);
    }
    // id holds the id of the lookup that returned null, which getResourceName turns into its
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
