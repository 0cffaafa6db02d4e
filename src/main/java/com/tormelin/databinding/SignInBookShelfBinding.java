/*
 * Holds typed references to the stub views of the sign_in_book_shelf layout, whose root must be a
 * FrameLayout. Either inflate overload builds the view tree and passes its root to bind. bind
 * looks up all seven stubs by id and calls the constructor only after every one is found, so a
 * binding never exists with a stub missing. Three fields are ViewStub and four are AsyncViewStub,
 * and the view found under each id must be of its field's declared type.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class SignInBookShelfBinding implements ViewBinding {
  /**
   * The same object getRoot returns; this is the view a caller adds to a container to show the
   * stubs.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ViewStub bannerGroupStub;

  @NonNull
  public final ViewStub bookGroupStub;

  @NonNull
  public final AsyncViewStub bundleGroupStub;

  @NonNull
  public final ViewStub limitCardGroupStub;

  @NonNull
  public final AsyncViewStub rechargeGroupStub;

  @NonNull
  public final AsyncViewStub vipGroupStub;

  @NonNull
  public final AsyncViewStub watchAdGroupStub;

  public SignInBookShelfBinding(@NonNull FrameLayout rootView, @NonNull ViewStub bannerGroupStub,
      @NonNull ViewStub bookGroupStub, @NonNull AsyncViewStub bundleGroupStub,
      @NonNull ViewStub limitCardGroupStub, @NonNull AsyncViewStub rechargeGroupStub,
      @NonNull AsyncViewStub vipGroupStub, @NonNull AsyncViewStub watchAdGroupStub) {
    this.rootView = rootView;
    this.bannerGroupStub = bannerGroupStub;
    this.bookGroupStub = bookGroupStub;
    this.bundleGroupStub = bundleGroupStub;
    this.limitCardGroupStub = limitCardGroupStub;
    this.rechargeGroupStub = rechargeGroupStub;
    this.vipGroupStub = vipGroupStub;
    this.watchAdGroupStub = watchAdGroupStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInBookShelfBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInBookShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below lets the parent supply layout params while the
    // caller decides on attachment; attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.sign_in_book_shelf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached, so a layout that lacks any stub
    // fails here.
    return bind(root);
  }

  @NonNull
  public static SignInBookShelfBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The labeled block is left by break at the first lookup that returns null; success returns
    // from inside it, so falling out of it always leads to the throw below.
    missingId: {
      id = R.id.banner_group_stub;
      // findChildViewById searches the views under rootView and returns null when none has the id;
      // a view of another type under this id fails the assignment with ClassCastException.
      ViewStub bannerGroupStub = ViewBindings.findChildViewById(rootView, id);
      if (bannerGroupStub == null) {
        break missingId;
      }

      id = R.id.book_group_stub;
      ViewStub bookGroupStub = ViewBindings.findChildViewById(rootView, id);
      if (bookGroupStub == null) {
        break missingId;
      }

      id = R.id.bundle_group_stub;
      AsyncViewStub bundleGroupStub = ViewBindings.findChildViewById(rootView, id);
      if (bundleGroupStub == null) {
        break missingId;
      }

      id = R.id.limit_card_group_stub;
      ViewStub limitCardGroupStub = ViewBindings.findChildViewById(rootView, id);
      if (limitCardGroupStub == null) {
        break missingId;
      }

      id = R.id.recharge_group_stub;
      AsyncViewStub rechargeGroupStub = ViewBindings.findChildViewById(rootView, id);
      if (rechargeGroupStub == null) {
        break missingId;
      }

      id = R.id.vip_group_stub;
      AsyncViewStub vipGroupStub = ViewBindings.findChildViewById(rootView, id);
      if (vipGroupStub == null) {
        break missingId;
      }

      id = R.id.watch_ad_group_stub;
      AsyncViewStub watchAdGroupStub = ViewBindings.findChildViewById(rootView, id);
      if (watchAdGroupStub == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout; it runs only
      // after all seven stubs are found.
      return new SignInBookShelfBinding((FrameLayout) rootView, bannerGroupStub, bookGroupStub,
          bundleGroupStub, limitCardGroupStub, rechargeGroupStub, vipGroupStub, watchAdGroupStub);
    }
    // id still holds the failed lookup's value; for example, if banner_group_stub is found but
    // book_group_stub is not, the message ends with book_group_stub's resource name in the
    // package:type/entry form. When several stubs are missing, the lookup order decides which one
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
