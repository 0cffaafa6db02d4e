/*
 * Binds limit_time_item_layout into typed fields: inflate builds the tree and passes it to bind.
 * bind looks up book_name as a TextView and img as a RoundedImageView under the root, then wraps
 * them with the root ConstraintLayout. The first absent id ends bind with a NullPointerException
 * naming it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class LimitTimeItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final RoundedImageView img;

  public LimitTimeItemLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView bookName, @NonNull RoundedImageView img) {
    this.rootLayout = rootLayout;
    this.bookName = bookName;
    this.img = img;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LimitTimeItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LimitTimeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root. attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.limit_time_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LimitTimeItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the value of the failed lookup when a break leaves this block. For example, with
    // book_name present and img absent, the message names img.
    missingId: {
      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.img;
      RoundedImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      return new LimitTimeItemLayoutBinding((ConstraintLayout) rootView, bookName, img);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
