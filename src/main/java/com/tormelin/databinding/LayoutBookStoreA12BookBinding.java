/*
 * Maps the views of the layout_book_store_a12_book resource onto typed fields: a ConstraintLayout
 * root holding the cover, name, tag list, a price Group, an icon, and the origin and price texts.
 * inflate builds the tree and calls bind. bind checks the seven ids in field order and builds the
 * binding only if every lookup succeeds. The Group field is a ConstraintLayout helper, so it is
 * found by id like any other child even though it references other views rather than drawing
 * content.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.bookstore.StoreBookCoverView;

public final class LayoutBookStoreA12BookBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final StoreBookCoverView bookCover;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final RecyclerView bookTags;

  @NonNull
  public final Group groupPrice;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView origin;

  @NonNull
  public final TextView price;

  public LayoutBookStoreA12BookBinding(@NonNull ConstraintLayout rootView,
      @NonNull StoreBookCoverView bookCover, @NonNull TextView bookName,
      @NonNull RecyclerView bookTags, @NonNull Group groupPrice, @NonNull ImageView icon,
      @NonNull TextView origin, @NonNull TextView price) {
    this.rootView = rootView;
    this.bookCover = bookCover;
    this.bookName = bookName;
    this.bookTags = bookTags;
    this.groupPrice = groupPrice;
    this.icon = icon;
    this.origin = origin;
    this.price = price;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreA12BookBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreA12BookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only, because attachToRoot is false. The manual addView
    // below means attachToParent true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.layout_book_store_a12_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreA12BookBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // With seven ids, the first missing one in field order wins. If group_price, icon and price
    // are all missing, the message names group_price and the later three are never checked.
    missingId: {
      id = R.id.book_cover;
      StoreBookCoverView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.book_tags;
      RecyclerView bookTags = ViewBindings.findChildViewById(rootView, id);
      if (bookTags == null) {
        break missingId;
      }

      id = R.id.group_price;
      // A ConstraintLayout Group is an ordinary child found by id, so the layout must declare it
      // with this id like the visible views.
      Group groupPrice = ViewBindings.findChildViewById(rootView, id);
      if (groupPrice == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.origin;
      // origin and price are separate TextViews with separate ids, so both must be present even
      // when only one is shown.
      TextView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with a different root type fails here
      // with ClassCastException after all seven lookups have succeeded.
      return new LayoutBookStoreA12BookBinding((ConstraintLayout) rootView, bookCover, bookName,
          bookTags, groupPrice, icon, origin, price);
    }
    // The failing id is converted to its resource name so the exception shows which of the seven
    // children was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
