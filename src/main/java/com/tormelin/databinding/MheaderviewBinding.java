/*
 * Binds layout mheaderview, a LinearLayout root containing a BezierView with id loadingView. The
 * inflate overloads build the tree and call bind, which finds that view among the root's
 * descendants. bind returns a holder for both views, or throws a NullPointerException naming the
 * missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.BezierView;

public final class MheaderviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final BezierView loadingView;

  public MheaderviewBinding(@NonNull LinearLayout rootLayout, @NonNull BezierView loadingView) {
    this.rootLayout = rootLayout;
    this.loadingView = loadingView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MheaderviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MheaderviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent contributes layout parameters only. With
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.mheaderview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MheaderviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loadingView;
      BezierView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. Any other root type makes bind throw
      // ClassCastException even though loadingView was found.
      return new MheaderviewBinding((LinearLayout) rootView, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
