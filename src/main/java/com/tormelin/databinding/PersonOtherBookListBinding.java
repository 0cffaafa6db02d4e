/*
 * Binds the person_other_book_list resource, a LinearLayout root with a RecyclerView and a title
 * TextView. Both inflate overloads lead to bind, which takes the root itself as rootAlias, then
 * looks up the two children in order. It returns the binding or throws a NullPointerException
 * naming the first missing ID.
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

@SuppressWarnings("all")
public final class PersonOtherBookListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The same object as rootView, exposed under a second name; it needs no lookup.
   */
  @NonNull
  public final LinearLayout rootAlias;

  /**
   * Looked up under rl_other_book, so the field name does not follow the ID.
   */
  @NonNull
  public final RecyclerView otherBookList;

  @NonNull
  public final TextView otherBookTitle;

  public PersonOtherBookListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootAlias, @NonNull RecyclerView otherBookList,
      @NonNull TextView otherBookTitle) {
    this.rootView = rootView;
    this.rootAlias = rootAlias;
    this.otherBookList = otherBookList;
    this.otherBookTitle = otherBookTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonOtherBookListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonOtherBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the root by hand only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.person_other_book_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonOtherBookListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout throws ClassCastException
      // before a missing child could be reported.
      LinearLayout rootAlias = (LinearLayout) rootView;

      id = R.id.rl_other_book;
      RecyclerView otherBookList = ViewBindings.findChildViewById(rootView, id);
      if (otherBookList == null) {
        break missingId;
      }

      id = R.id.tv_other_book;
      // The ID is tv_other_book while the field is otherBookTitle.
      TextView otherBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (otherBookTitle == null) {
        break missingId;
      }

      return new PersonOtherBookListBinding((LinearLayout) rootView, rootAlias, otherBookList,
          otherBookTitle);
    }
    // id names the child that was not found, e.g. R.id.tv_other_book when only the RecyclerView
    // exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
