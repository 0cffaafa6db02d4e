/*
 * Wraps the store book-cover layout. inflate merges that layout's views straight into a
 * caller-supplied parent and then binds the parent itself, so the parent becomes the root that
 * holds the corner mark and the rounded cover image. bind resolves both children by id in a fixed
 * order and stops at the first one that is absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.bookstore.ConnerMarkView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class LayoutStoreBookCoverBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ConnerMarkView cornerInStoreCover;

  @NonNull
  public final RoundedImageView coverInStoreCover;

  public LayoutStoreBookCoverBinding(@NonNull View rootView,
      @NonNull ConnerMarkView cornerInStoreCover, @NonNull RoundedImageView coverInStoreCover) {
    this.rootView = rootView;
    this.cornerInStoreCover = cornerInStoreCover;
    this.coverInStoreCover = coverInStoreCover;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStoreBookCoverBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block while id still holds the id just tried, so the
    // message below names the first missing view, corner before cover.
    missingId: {
      id = R.id.corner_in_store_cover;
      ConnerMarkView cornerInStoreCover = ViewBindings.findChildViewById(rootView, id);
      if (cornerInStoreCover == null) {
        break missingId;
      }

      id = R.id.cover_in_store_cover;
      RoundedImageView coverInStoreCover = ViewBindings.findChildViewById(rootView, id);
      if (coverInStoreCover == null) {
        break missingId;
      }

      return new LayoutStoreBookCoverBinding(rootView, cornerInStoreCover, coverInStoreCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutStoreBookCoverBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is the only container the inflated views get here, so a null parent is rejected at
    // once with an exception that names it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the inflated views to parent, so the binding must be built on
    // parent and not on a separate child root.
    inflater.inflate(R.layout.layout_store_book_cover, parent);
    return bind(parent);
  }
}
