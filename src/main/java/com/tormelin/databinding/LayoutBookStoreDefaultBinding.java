/*
 * Wraps the layout_book_store_default layout in an object that holds its ConstraintLayout root and
 * two AsyncViewStub children, content and header. Both inflate overloads inflate the layout and
 * pass the resulting view to bind. bind finds the two children by ID and builds the binding. bind
 * can also be called on its own for a view that was already inflated elsewhere.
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

/**
 * Fields are final and set once in the constructor, so a binding keeps pointing at the views it
 * was built from.
 */
public final class LayoutBookStoreDefaultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AsyncViewStub content;

  @NonNull
  public final AsyncViewStub header;

  public LayoutBookStoreDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AsyncViewStub content, @NonNull AsyncViewStub header) {
    this.rootView = rootView;
    this.content = content;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // while the attach step waits for the check below. attachToParent may be true only when parent
    // is non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.layout_book_store_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreDefaultBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // If content is missing, id still holds R.id.content when the break lands below, so content is
    // the name reported even if header is also absent.
    missingId: {
      id = R.id.content;
      AsyncViewStub content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header;
      AsyncViewStub header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new LayoutBookStoreDefaultBinding((ConstraintLayout) rootView, content, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
