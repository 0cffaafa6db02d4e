/*
 * Gives typed access to the views of exit_reading_layout, whose root is a FrameLayout and which
 * includes a ViewPager2 named books. Callers obtain an instance through inflate, which inflates
 * the layout and delegates to bind, or by calling bind on an already inflated tree. bind resolves
 * eleven child IDs in declaration order and throws on the first one absent. A returned binding
 * therefore has every view present.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class ExitReadingLayoutBinding implements ViewBinding {
  /**
   * The root given to bind, cast to FrameLayout rather than looked up by ID.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final RoundedImageView bg;

  @NonNull
  public final ImageView bookAuthorMask;

  @NonNull
  public final TextView bookName;

  /**
   * Found like the other children. The binding only holds the pager; it sets no adapter or page
   * state on it.
   */
  @NonNull
  public final ViewPager2 books;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView descMask;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  /**
   * Assigns the given views without checks; the guarantee that all are present comes from bind
   * alone.
   */
  public ExitReadingLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView author,
      @NonNull RoundedImageView bg, @NonNull ImageView bookAuthorMask, @NonNull TextView bookName,
      @NonNull ViewPager2 books, @NonNull ImageView cancel, @NonNull TextView confirm,
      @NonNull TextView desc, @NonNull ImageView descMask, @NonNull TextView title1,
      @NonNull TextView title2) {
    this.rootView = rootView;
    this.author = author;
    this.bg = bg;
    this.bookAuthorMask = bookAuthorMask;
    this.bookName = bookName;
    this.books = books;
    this.cancel = cancel;
    this.confirm = confirm;
    this.desc = desc;
    this.descMask = descMask;
    this.title1 = title1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitReadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is detached and gets no layout params from a parent until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitReadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to work out layout params; attaching is done afterwards.
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.exit_reading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitReadingLayoutBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it identifies the view that failed.
    int id;
    // The first null breaks out of this block, skipping the return. Order matters for the message:
    // if both bg and title2 are missing, bg is reported.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.bg;
      RoundedImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.book_author_mask;
      ImageView bookAuthorMask = ViewBindings.findChildViewById(rootView, id);
      if (bookAuthorMask == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.books;
      ViewPager2 books = ViewBindings.findChildViewById(rootView, id);
      if (books == null) {
        break missingId;
      }

      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.desc_mask;
      ImageView descMask = ViewBindings.findChildViewById(rootView, id);
      if (descMask == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // The root is cast only after all eleven lookups succeed. A root that is not a FrameLayout
      // throws ClassCastException at this point.
      return new ExitReadingLayoutBinding((FrameLayout) rootView, author, bg, bookAuthorMask,
          bookName, books, cancel, confirm, desc, descMask, title1, title2);
    }
    // Builds the message from the readable resource name; getResourceName throws
    // Resources.NotFoundException for an ID it cannot resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
