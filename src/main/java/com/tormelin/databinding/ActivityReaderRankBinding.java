/*
 * Binds the activity_reader_rank layout: under a LinearLayout root sit an ImageView, a
 * RelativeLayout, three TextViews and a ListView, each kept in a final field. inflate creates the
 * tree, and bind resolves the six ids in order, throwing a NullPointerException that names the
 * first one missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ActivityReaderRankBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView bookImg;

  /**
   * Stored as a RelativeLayout. bookImg, bookIntro, bookName and bookStat still get their own
   * fields, because bind searches the whole tree under the root for each id.
   */
  @NonNull
  public final RelativeLayout bookInfo;

  @NonNull
  public final TextView bookIntro;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView bookStat;

  /**
   * The binding only stores this ListView; any adapter must be set by the caller.
   */
  @NonNull
  public final ListView readerList;

  public ActivityReaderRankBinding(@NonNull LinearLayout rootView, @NonNull ImageView bookImg,
      @NonNull RelativeLayout bookInfo, @NonNull TextView bookIntro, @NonNull TextView bookName,
      @NonNull TextView bookStat, @NonNull ListView readerList) {
    this.rootView = rootView;
    this.bookImg = bookImg;
    this.bookInfo = bookInfo;
    this.bookIntro = bookIntro;
    this.bookName = bookName;
    this.bookStat = bookStat;
    this.readerList = readerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReaderRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReaderRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reader_rank, parent, false);
    // The root is added to parent only when attachToParent is true, and the parent must then be
    // non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReaderRankBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The first missing id among book_img, book_info, book_intro, book_name, book_stat and
      // readerList, in that order, is the one reported.
      id = R.id.book_img;
      ImageView bookImg = ViewBindings.findChildViewById(rootView, id);
      if (bookImg == null) {
        break missingId;
      }

      id = R.id.book_info;
      RelativeLayout bookInfo = ViewBindings.findChildViewById(rootView, id);
      if (bookInfo == null) {
        break missingId;
      }

      id = R.id.book_intro;
      TextView bookIntro = ViewBindings.findChildViewById(rootView, id);
      if (bookIntro == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.book_stat;
      TextView bookStat = ViewBindings.findChildViewById(rootView, id);
      if (bookStat == null) {
        break missingId;
      }

      id = R.id.readerList;
      ListView readerList = ViewBindings.findChildViewById(rootView, id);
      if (readerList == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; if the root is not a LinearLayout, the cast
      // throws a ClassCastException.
      return new ActivityReaderRankBinding((LinearLayout) rootView, bookImg, bookInfo, bookIntro,
          bookName, bookStat, readerList);
    }
    // Produces a name such as com.tormelin:id/book_stat, then throws a NullPointerException with
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
