package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/**
 * View binding for the `fore_ground_splash` layout.
 */
public final class ForeGroundSplashBinding implements ViewBinding {
  /**
   * The layout's root view.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The `content` view in the `fore_ground_splash` layout file.
   */
  @NonNull
  public final FrameLayout contentLayout;

  /**
   * Initializes a new instance of the `ForeGroundSplashBinding` class.
   */
  public ForeGroundSplashBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout contentLayout) {
    // Both fields are stored exactly as given. Through bind, root is the inflated layout root and
    // contentLayout is the view with ID content beneath it.
    this.root = root;
    this.contentLayout = contentLayout;
  }

  /**
   * Returns the root view of the layout file.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    // This returns the same object as getRoot, typed as ConstraintLayout so callers need no cast.
    return root;
  }

  /**
   * Returns the root view of the layout file.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Inflates the layout without a parent.
   */
  @NonNull
  public static ForeGroundSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaching it to the given parent.
   */
  @NonNull
  public static ForeGroundSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflated root the return value rather than the parent,
    // which bind requires. The parent still supplies layout params. If attachToParent is true and
    // parent is null, the addView call below throws.
    View root = inflater.inflate(R.layout.fore_ground_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views in the layout file to the binding class.
   */
  @NonNull
  public static ForeGroundSplashBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID and ends in an exception.
    int id;
    missingId: {
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.content);
      if (contentLayout == null) {
        id = R.id.content;
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ForeGroundSplashBinding((ConstraintLayout) rootView, contentLayout);
    }
    // Only the first missing ID reaches this point, so the message names one view even when
    // several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
