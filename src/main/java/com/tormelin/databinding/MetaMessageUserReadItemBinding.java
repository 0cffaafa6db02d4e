/*
 * Binds the meta_message_user_read_item layout, six numbered book slots under a LinearLayout root.
 * Each number n has a LinearLayout, a StyleBookCoverView and a TextView. bind resolves the 18
 * child views from ids that all begin with user_read_book. The field names shorten those ids, so
 * readBook3 is bound from user_read_book3 and bookName3 from user_read_book_name3. inflate builds
 * the tree and defers to bind, which throws if any of the 18 is absent, so a binding holds all six
 * slots.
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
import com.tormelin.zone.style.view.StyleBookCoverView;

public final class MetaMessageUserReadItemBinding implements ViewBinding {
  /**
   * Returned by getRoot and produced by casting the inflated root in bind, so the layout's top
   * element must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Slot fields come in three groups of six, and index n in each group shares the number n in its
   * id. Callers can therefore fill slot n from readBookN, bookCoverN and bookNameN together.
   */
  @NonNull
  public final LinearLayout readBook1;

  @NonNull
  public final LinearLayout readBook2;

  @NonNull
  public final LinearLayout readBook3;

  @NonNull
  public final LinearLayout readBook4;

  @NonNull
  public final LinearLayout readBook5;

  @NonNull
  public final LinearLayout readBook6;

  @NonNull
  public final StyleBookCoverView bookCover1;

  @NonNull
  public final StyleBookCoverView bookCover2;

  @NonNull
  public final StyleBookCoverView bookCover3;

  @NonNull
  public final StyleBookCoverView bookCover4;

  @NonNull
  public final StyleBookCoverView bookCover5;

  @NonNull
  public final StyleBookCoverView bookCover6;

  @NonNull
  public final TextView bookName1;

  @NonNull
  public final TextView bookName2;

  @NonNull
  public final TextView bookName3;

  @NonNull
  public final TextView bookName4;

  @NonNull
  public final TextView bookName5;

  @NonNull
  public final TextView bookName6;

  /**
   * Takes all 18 children in group order (six rows, six covers, six names), matching the argument
   * order in bind. Swapping two same-typed arguments, such as bookName1 and bookName2, would still
   * compile but store the wrong views.
   */
  public MetaMessageUserReadItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout readBook1, @NonNull LinearLayout readBook2,
      @NonNull LinearLayout readBook3, @NonNull LinearLayout readBook4,
      @NonNull LinearLayout readBook5, @NonNull LinearLayout readBook6,
      @NonNull StyleBookCoverView bookCover1, @NonNull StyleBookCoverView bookCover2,
      @NonNull StyleBookCoverView bookCover3, @NonNull StyleBookCoverView bookCover4,
      @NonNull StyleBookCoverView bookCover5, @NonNull StyleBookCoverView bookCover6,
      @NonNull TextView bookName1, @NonNull TextView bookName2, @NonNull TextView bookName3,
      @NonNull TextView bookName4, @NonNull TextView bookName5, @NonNull TextView bookName6) {
    this.rootView = rootView;
    this.readBook1 = readBook1;
    this.readBook2 = readBook2;
    this.readBook3 = readBook3;
    this.readBook4 = readBook4;
    this.readBook5 = readBook5;
    this.readBook6 = readBook6;
    this.bookCover1 = bookCover1;
    this.bookCover2 = bookCover2;
    this.bookCover3 = bookCover3;
    this.bookCover4 = bookCover4;
    this.bookCover5 = bookCover5;
    this.bookCover6 = bookCover6;
    this.bookName1 = bookName1;
    this.bookName2 = bookName2;
    this.bookName3 = bookName3;
    this.bookName4 = bookName4;
    this.bookName5 = bookName5;
    this.bookName6 = bookName6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetaMessageUserReadItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment here; the caller adds getRoot to a container if it should be
    // shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetaMessageUserReadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root, which bind needs.
    // Passing parent still supplies layout params, and attachToParent true assumes parent is
    // non-null.
    View root = inflater.inflate(R.layout.meta_message_user_read_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetaMessageUserReadItemBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id set for the error below.
    int id;
    // Lookups go group by group. With user_read_book_cover2 and user_read_book4 both missing,
    // user_read_book4 is checked first, so the cover lookup never runs and user_read_book4's name
    // goes into the message.
    missingId: {
      id = R.id.user_read_book1;
      LinearLayout readBook1 = ViewBindings.findChildViewById(rootView, id);
      if (readBook1 == null) {
        break missingId;
      }

      id = R.id.user_read_book2;
      LinearLayout readBook2 = ViewBindings.findChildViewById(rootView, id);
      if (readBook2 == null) {
        break missingId;
      }

      id = R.id.user_read_book3;
      LinearLayout readBook3 = ViewBindings.findChildViewById(rootView, id);
      if (readBook3 == null) {
        break missingId;
      }

      id = R.id.user_read_book4;
      LinearLayout readBook4 = ViewBindings.findChildViewById(rootView, id);
      if (readBook4 == null) {
        break missingId;
      }

      id = R.id.user_read_book5;
      LinearLayout readBook5 = ViewBindings.findChildViewById(rootView, id);
      if (readBook5 == null) {
        break missingId;
      }

      id = R.id.user_read_book6;
      LinearLayout readBook6 = ViewBindings.findChildViewById(rootView, id);
      if (readBook6 == null) {
        break missingId;
      }

      id = R.id.user_read_book_cover1;
      // This lookup relies on the generic return of findChildViewById. A view with this id but
      // another class fails here with ClassCastException rather than with the missing-view error.
      StyleBookCoverView bookCover1 = ViewBindings.findChildViewById(rootView, id);
      if (bookCover1 == null) {
        break missingId;
      }

      id = R.id.user_read_book_cover2;
      StyleBookCoverView bookCover2 = ViewBindings.findChildViewById(rootView, id);
      if (bookCover2 == null) {
        break missingId;
      }

      id = R.id.user_read_book_cover3;
      StyleBookCoverView bookCover3 = ViewBindings.findChildViewById(rootView, id);
      if (bookCover3 == null) {
        break missingId;
      }

      id = R.id.user_read_book_cover4;
      StyleBookCoverView bookCover4 = ViewBindings.findChildViewById(rootView, id);
      if (bookCover4 == null) {
        break missingId;
      }

      id = R.id.user_read_book_cover5;
      StyleBookCoverView bookCover5 = ViewBindings.findChildViewById(rootView, id);
      if (bookCover5 == null) {
        break missingId;
      }

      id = R.id.user_read_book_cover6;
      StyleBookCoverView bookCover6 = ViewBindings.findChildViewById(rootView, id);
      if (bookCover6 == null) {
        break missingId;
      }

      id = R.id.user_read_book_name1;
      TextView bookName1 = ViewBindings.findChildViewById(rootView, id);
      if (bookName1 == null) {
        break missingId;
      }

      id = R.id.user_read_book_name2;
      TextView bookName2 = ViewBindings.findChildViewById(rootView, id);
      if (bookName2 == null) {
        break missingId;
      }

      id = R.id.user_read_book_name3;
      TextView bookName3 = ViewBindings.findChildViewById(rootView, id);
      if (bookName3 == null) {
        break missingId;
      }

      id = R.id.user_read_book_name4;
      TextView bookName4 = ViewBindings.findChildViewById(rootView, id);
      if (bookName4 == null) {
        break missingId;
      }

      id = R.id.user_read_book_name5;
      TextView bookName5 = ViewBindings.findChildViewById(rootView, id);
      if (bookName5 == null) {
        break missingId;
      }

      id = R.id.user_read_book_name6;
      TextView bookName6 = ViewBindings.findChildViewById(rootView, id);
      if (bookName6 == null) {
        break missingId;
      }

      return new MetaMessageUserReadItemBinding((LinearLayout) rootView, readBook1, readBook2,
          readBook3, readBook4, readBook5, readBook6, bookCover1, bookCover2, bookCover3, bookCover4,
          bookCover5, bookCover6, bookName1, bookName2, bookName3, bookName4, bookName5, bookName6);
    }
    // Reached only after a break, with id holding the first absent view. The message is that id's
    // full resource name, for example ending in id/user_read_book_name6 when only the last lookup
    // fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
