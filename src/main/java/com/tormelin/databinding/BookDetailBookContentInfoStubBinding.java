/*
 * Binds a LinearLayout root and thirteen descendants to fields: a rating bar, score, count and
 * word texts, a tags frame and tag list, a description with an expand icon, and a catalog row with
 * update texts. inflate builds the layout and hands its root to bind, which resolves the thirteen
 * ids in a fixed order and throws a NullPointerException naming the first missing one.
 * contentLayout is looked up by its own id, so it is a separate view below the root.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/**
 * Fields are final and set once; after bind, they all refer to views found in the same inflated
 * tree.
 */
public final class BookDetailBookContentInfoStubBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A child LinearLayout found by id, distinct from rootView, which bind takes from the cast.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView bookScore;

  @NonNull
  public final TextView enjoyNum;

  @NonNull
  public final TextView totalWords;

  @NonNull
  public final FrameLayout tagsLayout;

  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final TextView detailDesc;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final LinearLayout catalogLayout;

  @NonNull
  public final TextView catalogTitle;

  @NonNull
  public final TextView recentUpdateTv;

  @NonNull
  public final TextView updateTime;

  /**
   * Parameter order matches the field order and the order of the lookups in bind.
   */
  public BookDetailBookContentInfoStubBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull RatingBar ratingBar, @NonNull TextView bookScore, @NonNull TextView enjoyNum, @NonNull TextView totalWords, @NonNull FrameLayout tagsLayout, @NonNull RecyclerView tagList, @NonNull TextView detailDesc, @NonNull ImageView expandIcon, @NonNull LinearLayout catalogLayout, @NonNull TextView catalogTitle, @NonNull TextView recentUpdateTv, @NonNull TextView updateTime) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ratingBar = ratingBar;
    this.bookScore = bookScore;
    this.enjoyNum = enjoyNum;
    this.totalWords = totalWords;
    this.tagsLayout = tagsLayout;
    this.tagList = tagList;
    this.detailDesc = detailDesc;
    this.expandIcon = expandIcon;
    this.catalogLayout = catalogLayout;
    this.catalogTitle = catalogTitle;
    this.recentUpdateTv = recentUpdateTv;
    this.updateTime = updateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailBookContentInfoStubBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach; the root then gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailBookContentInfoStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root; the view is added to parent
    // only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.book_detail_book_content_info_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailBookContentInfoStubBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block, so the return below is reached only when all
    // thirteen views were found.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      // Each lookup searches the root's descendants in child order and returns the first match; it
      // returns null if the root is not a ViewGroup.
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.book_score;
      TextView bookScore = ViewBindings.findChildViewById(rootView, id);
      if (bookScore == null) {
        break missingId;
      }

      id = R.id.enjoy_num;
      TextView enjoyNum = ViewBindings.findChildViewById(rootView, id);
      if (enjoyNum == null) {
        break missingId;
      }

      id = R.id.total_words;
      TextView totalWords = ViewBindings.findChildViewById(rootView, id);
      if (totalWords == null) {
        break missingId;
      }

      id = R.id.tags_layout;
      FrameLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.tag_list;
      // The typed local casts the lookup result to RecyclerView, so a view with this id of another
      // class fails with ClassCastException.
      RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = R.id.detail_desc;
      TextView detailDesc = ViewBindings.findChildViewById(rootView, id);
      if (detailDesc == null) {
        break missingId;
      }

      id = R.id.expand_icon;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.catalog_layout;
      LinearLayout catalogLayout = ViewBindings.findChildViewById(rootView, id);
      if (catalogLayout == null) {
        break missingId;
      }

      id = R.id.catalog_title;
      TextView catalogTitle = ViewBindings.findChildViewById(rootView, id);
      if (catalogTitle == null) {
        break missingId;
      }

      id = R.id.recent_update_tv;
      TextView recentUpdateTv = ViewBindings.findChildViewById(rootView, id);
      if (recentUpdateTv == null) {
        break missingId;
      }

      id = R.id.update_time;
      TextView updateTime = ViewBindings.findChildViewById(rootView, id);
      if (updateTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new BookDetailBookContentInfoStubBinding((LinearLayout) rootView, contentLayout, ratingBar, bookScore, enjoyNum, totalWords, tagsLayout, tagList, detailDesc, expandIcon, catalogLayout, catalogTitle, recentUpdateTv, updateTime);
    }
    // Example: with every view up to detail_desc present but expand_icon absent, id holds
    // R.id.expand_icon and the message ends in id/expand_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
