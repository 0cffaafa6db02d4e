/*
 * Binds the six required children of layout_chapter_pay_preview_unlock, including a plain View and
 * a ViewStub, to final fields under a ConstraintLayout root. inflate creates the tree from the
 * layout and passes it to bind. bind either finds every child by id, in a fixed order, or throws
 * naming the first one that is missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutChapterPayPreviewUnlockBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final TextView coin;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView origin;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewStub vip;

  /**
   * Assigns each view once and checks none of them; callers going around bind must supply real
   * views.
   */
  public LayoutChapterPayPreviewUnlockBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull TextView coin, @NonNull ImageView icon, @NonNull TextView origin,
      @NonNull TextView title, @NonNull ViewStub vip) {
    this.rootView = rootView;
    this.bg = bg;
    this.coin = coin;
    this.icon = icon;
    this.origin = origin;
    this.title = title;
    this.vip = vip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayPreviewUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayPreviewUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chapter_pay_preview_unlock, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayPreviewUnlockBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Leaving this block by break means a lookup failed, and id names it. With bg, coin and icon
    // present but origin missing, id ends as R.id.origin, and title and vip are not searched.
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.coin;
      TextView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.origin;
      TextView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vip;
      // The stub must still be in the tree when bind runs, because ViewStub.inflate removes the
      // stub from its parent.
      ViewStub vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      // ClassCastException results if bind is given a root that is not a ConstraintLayout.
      return new LayoutChapterPayPreviewUnlockBinding((ConstraintLayout) rootView, bg, coin, icon,
          origin, title, vip);
    }
    // The resource name of the first missing id goes into the message, and bind throws instead of
    // returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
