/*
 * Holds the views of the layout_book_store_a10 resource: a ConstraintLayout root containing a
 * ViewPager2, the NestedScrollableHost that wraps it, an AsyncViewStub header and a RecyclerView
 * used as the indicator. inflate builds the tree and bind resolves every child by id. A binding is
 * only created once all four children are present, so none of its fields is ever null.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.welfare.view.NestedScrollableHost;

public final class LayoutBookStoreA10Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 bookPagerList;

  @NonNull
  public final NestedScrollableHost bookPagerListParent;

  @NonNull
  public final AsyncViewStub header;

  @NonNull
  public final RecyclerView indicator;

  public LayoutBookStoreA10Binding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 bookPagerList, @NonNull NestedScrollableHost bookPagerListParent,
      @NonNull AsyncViewStub header, @NonNull RecyclerView indicator) {
    this.rootView = rootView;
    this.bookPagerList = bookPagerList;
    this.bookPagerListParent = bookPagerListParent;
    this.header = header;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreA10Binding inflate(@NonNull LayoutInflater inflater) {
    // Produces a standalone tree with no parent and nothing attached; the caller adds the root
    // wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreA10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the inflater build parent-appropriate
    // layout params. Attaching is left to the line below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_book_store_a10, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreA10Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups follow field order: pager, its host, header, then indicator. If both header and
    // indicator are missing, only header is reported, because the first break ends the search.
    missingId: {
      id = R.id.book_pager_list;
      ViewPager2 bookPagerList = ViewBindings.findChildViewById(rootView, id);
      if (bookPagerList == null) {
        break missingId;
      }

      id = R.id.book_pager_list_parent;
      // The pager and its wrapping host are looked up independently by id, so both must carry
      // their own id in the layout.
      NestedScrollableHost bookPagerListParent = ViewBindings.findChildViewById(rootView, id);
      if (bookPagerListParent == null) {
        break missingId;
      }

      id = R.id.header;
      AsyncViewStub header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.indicator;
      RecyclerView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; otherwise it throws
      // ClassCastException even though every child was found.
      return new LayoutBookStoreA10Binding((ConstraintLayout) rootView, bookPagerList,
          bookPagerListParent, header, indicator);
    }
    // The id left in place by the failed lookup is converted to its resource name for a readable
    // error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
