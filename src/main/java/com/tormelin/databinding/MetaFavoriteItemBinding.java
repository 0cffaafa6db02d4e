/*
 * Binds the meta_favorite_item layout: a LinearLayout root plus five required children, one of
 * them a RoundedImageView from an outside image library. Callers either inflate the layout here or
 * pass an existing tree to bind. In both cases bind checks each child by id and throws naming the
 * first missing one, so a binding returned by bind holds no null fields.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class MetaFavoriteItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView authorText;

  /**
   * Typed as RoundedImageView, so the view under imgv in this layout must be that class; the
   * generic return of findChildViewById is cast on assignment and would otherwise fail with
   * ClassCastException.
   */
  @NonNull
  public final RoundedImageView imageView;

  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView typeText;

  public MetaFavoriteItemBinding(@NonNull LinearLayout rootView, @NonNull TextView authorText,
      @NonNull RoundedImageView imageView, @NonNull LinearLayout moreLayout,
      @NonNull TextView nameText, @NonNull TextView typeText) {
    this.rootView = rootView;
    this.authorText = authorText;
    this.imageView = imageView;
    this.moreLayout = moreLayout;
    this.nameText = nameText;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetaFavoriteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws, since addView is called on parent directly.
   */
  @NonNull
  public static MetaFavoriteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meta_favorite_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetaFavoriteItemBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in the order author, imgv, more, name, type; for example, with more and type
    // both absent, the break happens at more and only that id is reported.
    missingId: {
      id = R.id.author;
      TextView authorText = ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.imgv;
      RoundedImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.more;
      LinearLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.type;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      return new MetaFavoriteItemBinding((LinearLayout) rootView, authorText, imageView,
          moreLayout, nameText, typeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
