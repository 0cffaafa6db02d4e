/*
 * Binds layout_book_store_s5_item, a LinearLayout holding a BookCoverImageView, title and subtitle
 * TextViews and a tag RecyclerView. inflate creates the tree and bind resolves the four children
 * by ID in a fixed order, returning a binding only when all exist and otherwise throwing a
 * NullPointerException that carries the first missing ID's name. The public final fields let
 * holders reach the views without repeated lookups.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.BookCoverImageView;

public final class LayoutBookStoreS5ItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BookCoverImageView cover;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final RecyclerView tagList;

  /**
   * Fields are assigned as given; this constructor does not verify that the views belong to
   * rootView.
   */
  public LayoutBookStoreS5ItemBinding(@NonNull LinearLayout rootView, @NonNull BookCoverImageView cover, @NonNull TextView title, @NonNull TextView subTitle, @NonNull RecyclerView tagList) {
    this.rootView = rootView;
    this.cover = cover;
    this.title = title;
    this.subTitle = subTitle;
    this.tagList = tagList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreS5ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreS5ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is the item view itself, not the parent.
    View root = inflater.inflate(R.layout.layout_book_store_s5_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreS5ItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cover;
      // The generic lookup casts to BookCoverImageView at assignment, so a plain ImageView with
      // this ID in the layout would throw ClassCastException rather than take the null path.
      BookCoverImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tag_list;
      RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      return new LayoutBookStoreS5ItemBinding((LinearLayout) rootView, cover, title, subTitle, tagList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
