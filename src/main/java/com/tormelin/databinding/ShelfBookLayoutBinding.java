/*
 * Binds the shelf_book_layout tree into one object: a ConstraintLayout root, eleven child views,
 * and a nested ShelfBookDownloadLayoutBinding for the included download view. Callers either
 * inflate the layout, which then calls bind, or call bind on a tree inflated elsewhere. bind
 * searches the root's subtree for each id in a fixed order. It fails as a whole with a
 * NullPointerException naming the first missing id, so a returned binding has every field set.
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
import com.tormelin.bookshelf.BookShelfImageView;
import com.tormelin.bookshelf.DeclareTextView;
import com.tormelin.zone.bookstore.ConnerMarkView;

public final class ShelfBookLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bookCoverBg;

  @NonNull
  public final DeclareTextView bookName;

  @NonNull
  public final ConnerMarkView corner;

  @NonNull
  public final ImageView game;

  @NonNull
  public final TextView hintTip;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView progress;

  @NonNull
  public final TextView selectCount;

  /**
   * This is a binding for the included download layout, not a View. Reach that layout's root
   * through its getRoot and its children through its own fields.
   */
  @NonNull
  public final ShelfBookDownloadLayoutBinding shelfBookItemDownload;

  @NonNull
  public final BookShelfImageView shelfCover;

  @NonNull
  public final ImageView shelfDelete;

  @NonNull
  public final TextView supportDes;

  /**
   * Stores the references as given, with no checks. bind is the path that ensures each one was
   * actually found.
   */
  public ShelfBookLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View bookCoverBg,
      @NonNull DeclareTextView bookName, @NonNull ConnerMarkView corner, @NonNull ImageView game,
      @NonNull TextView hintTip, @NonNull ImageView leftIcon, @NonNull TextView progress,
      @NonNull TextView selectCount, @NonNull ShelfBookDownloadLayoutBinding shelfBookItemDownload,
      @NonNull BookShelfImageView shelfCover, @NonNull ImageView shelfDelete,
      @NonNull TextView supportDes) {
    this.rootView = rootView;
    this.bookCoverBg = bookCoverBg;
    this.bookName = bookName;
    this.corner = corner;
    this.game = game;
    this.hintTip = hintTip;
    this.leftIcon = leftIcon;
    this.progress = progress;
    this.selectCount = selectCount;
    this.shelfBookItemDownload = shelfBookItemDownload;
    this.shelfCover = shelfCover;
    this.shelfDelete = shelfDelete;
    this.supportDes = supportDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShelfBookLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfBookLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root rather than parent, so bind
    // receives the tree it expects. A true attachToParent needs a non-null parent, because addView
    // is then called on it.
    View root = inflater.inflate(R.layout.shelf_book_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfBookLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for every failed lookup. id always holds the id of the step
    // in progress, so the message after the block reports exactly the view that was not found.
    missingId: {
      id = R.id.book_cover_bg;
      View bookCoverBg = ViewBindings.findChildViewById(rootView, id);
      if (bookCoverBg == null) {
        break missingId;
      }

      id = R.id.book_name;
      DeclareTextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.corner;
      ConnerMarkView corner = ViewBindings.findChildViewById(rootView, id);
      if (corner == null) {
        break missingId;
      }

      id = R.id.game;
      ImageView game = ViewBindings.findChildViewById(rootView, id);
      if (game == null) {
        break missingId;
      }

      id = R.id.hint_tip;
      TextView hintTip = ViewBindings.findChildViewById(rootView, id);
      if (hintTip == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.select_count;
      TextView selectCount = ViewBindings.findChildViewById(rootView, id);
      if (selectCount == null) {
        break missingId;
      }

      id = R.id.shelf_book_item_download;
      // This view is found as a plain View because its own binding decides its type.
      // ShelfBookDownloadLayoutBinding.bind casts it to RelativeLayout and checks the two views
      // inside it, and any exception it throws leaves this method with the nested id in the
      // message.
      View shelfBookItemDownload = ViewBindings.findChildViewById(rootView, id);
      if (shelfBookItemDownload == null) {
        break missingId;
      }
      ShelfBookDownloadLayoutBinding binding_shelfBookItemDownload = ShelfBookDownloadLayoutBinding.bind(shelfBookItemDownload);

      id = R.id.shelf_cover;
      BookShelfImageView shelfCover = ViewBindings.findChildViewById(rootView, id);
      if (shelfCover == null) {
        break missingId;
      }

      id = R.id.shelf_delete;
      ImageView shelfDelete = ViewBindings.findChildViewById(rootView, id);
      if (shelfDelete == null) {
        break missingId;
      }

      id = R.id.supportDes;
      TextView supportDes = ViewBindings.findChildViewById(rootView, id);
      if (supportDes == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded. A root that is not a
      // ConstraintLayout raises ClassCastException here instead of the missing-view error.
      return new ShelfBookLayoutBinding((ConstraintLayout) rootView, bookCoverBg, bookName,
          corner, game, hintTip, leftIcon, progress, selectCount, binding_shelfBookItemDownload,
          shelfCover, shelfDelete, supportDes);
    }
    // getResourceName expands the numeric id into its full package:type/entry name, which makes
    // the failure readable without looking up R values.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
