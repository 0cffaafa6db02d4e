/*
 * Gives typed access to the nine required child views of the layout_paragraph_chapter_end_book
 * layout, whose root is a FrameLayout. Callers either inflate the layout through the inflate
 * overloads, which hand the new root to bind, or call bind on a root they already hold. bind looks
 * the views up in a fixed order and stops at the first one absent, throwing with that view's
 * resource name. Only when all nine are found does it call the constructor, which stores them
 * unchanged in public final fields.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;
import com.tormelin.zone.bookstore.ConnerMarkView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class LayoutParagraphChapterEndBookBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SpaceView bgView;

  @NonNull
  public final TextView bookDesc;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ConnerMarkView cornerInCover;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final TextView read;

  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final TextView title;

  /**
   * Does no lookup or checking; the arguments follow the field order, and bind passes them in
   * exactly this order.
   */
  public LayoutParagraphChapterEndBookBinding(@NonNull FrameLayout rootView,
      @NonNull SpaceView bgView, @NonNull TextView bookDesc, @NonNull TextView bookName,
      @NonNull Space bottomSpace, @NonNull ConnerMarkView cornerInCover,
      @NonNull RoundedImageView cover, @NonNull TextView read, @NonNull RecyclerView tagList,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.bookDesc = bookDesc;
    this.bookName = bookName;
    this.bottomSpace = bottomSpace;
    this.cornerInCover = cornerInCover;
    this.cover = cover;
    this.read = read;
    this.tagList = tagList;
    this.title = title;
  }

  /**
   * Returns the root with its concrete FrameLayout type rather than plain View, so callers can use
   * FrameLayout methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutParagraphChapterEndBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutParagraphChapterEndBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params of the parent's type for the root, even
    // though attaching is deferred to the addView call below.
    View root = inflater.inflate(R.layout.layout_paragraph_chapter_end_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutParagraphChapterEndBookBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported below.
    int id;
    missingId: {
      id = R.id.bg_view;
      // findChildViewById searches the descendants of rootView, so a view with this id elsewhere
      // in the window is not found.
      SpaceView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.book_desc;
      TextView bookDesc = ViewBindings.findChildViewById(rootView, id);
      if (bookDesc == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      // The Space must be present too even though it draws nothing; a layout without it fails bind
      // at this id.
      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.corner_in_cover;
      ConnerMarkView cornerInCover = ViewBindings.findChildViewById(rootView, id);
      if (cornerInCover == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundedImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.read;
      TextView read = ViewBindings.findChildViewById(rootView, id);
      if (read == null) {
        break missingId;
      }

      id = R.id.tag_list;
      RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutParagraphChapterEndBookBinding((FrameLayout) rootView, bgView, bookDesc,
          bookName, bottomSpace, cornerInCover, cover, read, tagList, title);
    }
    // For example, if both cover and read are missing, only cover is reported, since its lookup
    // comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
