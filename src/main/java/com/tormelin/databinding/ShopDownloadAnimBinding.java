/*
 * Binds a LinearLayout root and one BookShelfImageView child. The root is stored in two fields,
 * root and contentLayout, as the same object. inflate creates the view tree and hands it to bind.
 * bind returns the binding if the image is found, or throws a NullPointerException naming its id.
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
import com.tormelin.bookshelf.BookShelfImageView;

public final class ShopDownloadAnimBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final BookShelfImageView bookCover;

  /**
   * root and contentLayout are separate parameters, but bind always passes the same view for both.
   */
  public ShopDownloadAnimBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout contentLayout, @NonNull BookShelfImageView bookCover) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.bookCover = bookCover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShopDownloadAnimBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the returned root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopDownloadAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. Attachment follows below and needs a non-null parent
    // when requested.
    View root = inflater.inflate(R.layout.shop_download_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopDownloadAnimBinding bind(@NonNull View rootView) {
    // The root view doubles as the content layout.
    LinearLayout contentLayout = (LinearLayout) rootView;

    // With a single lookup, id is assigned only on the failure path, just before leaving the
    // block.
    int id;
    missingId: {
      // The field is bookCover, but the layout id looked up is img_bookcover; any change to the
      // layout must keep that id.
      BookShelfImageView bookCover = ViewBindings.findChildViewById(rootView, R.id.img_bookcover);
      if (bookCover == null) {
        id = R.id.img_bookcover;
        break missingId;
      }

      // The cast to LinearLayout above has already run, so a root of another type fails before
      // this lookup, with a cast error rather than the missing-view message.
      return new ShopDownloadAnimBinding((LinearLayout) rootView, contentLayout, bookCover);
    }
    // Resolves img_bookcover to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
