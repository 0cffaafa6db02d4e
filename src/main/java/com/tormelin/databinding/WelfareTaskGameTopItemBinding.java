/*
 * Binds welfare_task_game_top_item, a FrameLayout root whose single required child is an
 * AsyncViewStub with id stub. Both inflate overloads end in bind, which throws a
 * NullPointerException naming stub if it is not found.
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

public final class WelfareTaskGameTopItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AsyncViewStub stubView;

  public WelfareTaskGameTopItemBinding(@NonNull FrameLayout rootView,
      @NonNull AsyncViewStub stubView) {
    this.rootView = rootView;
    this.stubView = stubView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static WelfareTaskGameTopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareTaskGameTopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, so the parent here only provides layout params.
    View root = inflater.inflate(R.layout.welfare_task_game_top_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareTaskGameTopItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.stub;
      // The stub is looked up among the root's descendants and not the root itself.
      AsyncViewStub stubView = ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new WelfareTaskGameTopItemBinding((FrameLayout) rootView, stubView);
    }
    // stub is the only id that can be reported here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
