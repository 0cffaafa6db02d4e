/*
 * Binds the small_waiting_layout resource, whose root is a KeyEventDispatchWrapper holding a
 * progress bar. inflate creates the tree and passes it to bind. bind requires the progressBar
 * child and throws a NullPointerException naming it when it is absent.
 */
package com.tormelin.frame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.KeyEventDispatchWrapper;
import com.tormelin.frame.R;

public final class SmallWaitingLayoutBinding implements ViewBinding {
  @NonNull
  public final KeyEventDispatchWrapper rootLayout;

  @NonNull
  public final ProgressBar progressBar;

  public SmallWaitingLayoutBinding(@NonNull KeyEventDispatchWrapper rootLayout,
      @NonNull ProgressBar progressBar) {
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
  }

  @NonNull
  public KeyEventDispatchWrapper getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SmallWaitingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmallWaitingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. attachToParent decides the attaching below, and a
    // true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.small_waiting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmallWaitingLayoutBinding bind(@NonNull View rootView) {
    // id keeps the ID being looked up, so the shared error path after the block can name it.
    int id;
    missingId:
    {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast to KeyEventDispatchWrapper without a check, so the layout's root element
      // must be that class or bind throws ClassCastException.
      return new SmallWaitingLayoutBinding((KeyEventDispatchWrapper) rootView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
