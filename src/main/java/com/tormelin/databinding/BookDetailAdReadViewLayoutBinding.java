/*
 * Binds the layout's highlight image, content text, countdown view, ad-free button text and
 * watch-ad stub to fields around a ConstraintLayout root. inflate produces the layout root and
 * hands it to bind, which resolves the five children in order and throws on the first missing one;
 * once built, every field refers to a view that was present.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.CustomCountDowView;

public final class BookDetailAdReadViewLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView highLight;

  @NonNull
  public final TextView content;

  @NonNull
  public final CustomCountDowView countdown;

  @NonNull
  public final TextView adFreeButton;

  /**
   * The stub itself; bind does not inflate it, so the views it later brings in are not among these
   * fields.
   */
  @NonNull
  public final AsyncViewStub watchAdStub;

  public BookDetailAdReadViewLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView highLight, @NonNull TextView content, @NonNull CustomCountDowView countdown, @NonNull TextView adFreeButton, @NonNull AsyncViewStub watchAdStub) {
    this.rootView = rootView;
    this.highLight = highLight;
    this.content = content;
    this.countdown = countdown;
    this.adFreeButton = adFreeButton;
    this.watchAdStub = watchAdStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailAdReadViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailAdReadViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so that bind gets the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.book_detail_ad_read_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailAdReadViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup lands past the return, on the throw that reports id.
    missingId: {
      id = R.id.high_light;
      ImageView highLight = ViewBindings.findChildViewById(rootView, id);
      if (highLight == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.countdown;
      // Assigning the lookup result to a CustomCountDowView fails with ClassCastException if the
      // view with id countdown is of another class.
      CustomCountDowView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.ad_free_button;
      TextView adFreeButton = ViewBindings.findChildViewById(rootView, id);
      if (adFreeButton == null) {
        break missingId;
      }

      id = R.id.watch_ad_stub;
      AsyncViewStub watchAdStub = ViewBindings.findChildViewById(rootView, id);
      if (watchAdStub == null) {
        break missingId;
      }

      // The root is cast, not looked up, because the lookups only search below it.
      return new BookDetailAdReadViewLayoutBinding((ConstraintLayout) rootView, highLight, content, countdown, adFreeButton, watchAdStub);
    }
    // Example: with high_light present but content absent, id is R.id.content here and the message
    // ends in id/content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
