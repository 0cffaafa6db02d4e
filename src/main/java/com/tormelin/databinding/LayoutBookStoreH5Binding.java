/*
 * Binds the larger layout_book_store_h5 layout, which has eleven named children: a shelf-adding
 * group with its icon and text, the book name and description, a pager and its host, a tag list, a
 * guideline, a header and a read label. inflate produces the tree and calls bind. bind resolves
 * the children one by one and throws a NullPointerException at the first absent id, so it never
 * returns a partly filled binding. A single id variable is shared by every lookup and by the error
 * message, so the order of the lookups decides which name is reported when several are missing.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.welfare.view.NestedScrollableHost;
import com.tormelin.widgets.DisableTouchRecyclerView;

public final class LayoutBookStoreH5Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Group is a ConstraintLayout helper bound under the add_shelf id. It sits in the view tree like
   * the other children and is resolved the same way.
   */
  @NonNull
  public final Group addShelfGroup;

  @NonNull
  public final ImageView addShelfIcon;

  @NonNull
  public final TextView addShelfText;

  @NonNull
  public final TextView bookDesc;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final ViewPager2 bookPager;

  @NonNull
  public final NestedScrollableHost bookPagerParent;

  @NonNull
  public final DisableTouchRecyclerView bookTag;

  /**
   * The Guideline is also a View in the tree, so it is looked up and stored like the visible
   * children.
   */
  @NonNull
  public final Guideline guide;

  @NonNull
  public final AsyncViewStub header;

  @NonNull
  public final TextView readText;

  /**
   * Takes all eleven children in the same order as the fields. bind passes them in that order, so
   * any new child must be added to the field list, this signature and bind together.
   */
  public LayoutBookStoreH5Binding(@NonNull ConstraintLayout rootView,
      @NonNull Group addShelfGroup, @NonNull ImageView addShelfIcon, @NonNull TextView addShelfText,
      @NonNull TextView bookDesc, @NonNull TextView bookName, @NonNull ViewPager2 bookPager,
      @NonNull NestedScrollableHost bookPagerParent, @NonNull DisableTouchRecyclerView bookTag,
      @NonNull Guideline guide, @NonNull AsyncViewStub header, @NonNull TextView readText) {
    this.rootView = rootView;
    this.addShelfGroup = addShelfGroup;
    this.addShelfIcon = addShelfIcon;
    this.addShelfText = addShelfText;
    this.bookDesc = bookDesc;
    this.bookName = bookName;
    this.bookPager = bookPager;
    this.bookPagerParent = bookPagerParent;
    this.bookTag = bookTag;
    this.guide = guide;
    this.header = header;
    this.readText = readText;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the new root rather than the
    // parent. bind therefore always receives the layout's own root, and the root is added at most
    // once, below.
    View root = inflater.inflate(R.layout.layout_book_store_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreH5Binding bind(@NonNull View rootView) {
    // Resolves each required child; on the first missing one, reports its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block past the return, leaving id set to the
    // id just tried. For example, if book_desc is absent, the first three lookups succeed, id
    // becomes book_desc's id, and the message names it.
    missingId: {
      id = R.id.add_shelf;
      Group addShelfGroup = ViewBindings.findChildViewById(rootView, id);
      if (addShelfGroup == null) {
        break missingId;
      }

      id = R.id.add_shelf_icon;
      ImageView addShelfIcon = ViewBindings.findChildViewById(rootView, id);
      if (addShelfIcon == null) {
        break missingId;
      }

      id = R.id.add_shelf_text;
      TextView addShelfText = ViewBindings.findChildViewById(rootView, id);
      if (addShelfText == null) {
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

      // The field name bookPager differs from the id book_pager_list. Callers use the field name,
      // while the layout file uses the id.
      id = R.id.book_pager_list;
      ViewPager2 bookPager = ViewBindings.findChildViewById(rootView, id);
      if (bookPager == null) {
        break missingId;
      }

      id = R.id.book_pager_list_parent;
      NestedScrollableHost bookPagerParent = ViewBindings.findChildViewById(rootView, id);
      if (bookPagerParent == null) {
        break missingId;
      }

      id = R.id.book_tag;
      DisableTouchRecyclerView bookTag = ViewBindings.findChildViewById(rootView, id);
      if (bookTag == null) {
        break missingId;
      }

      id = R.id.guide;
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.header;
      AsyncViewStub header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.read_tv;
      TextView readText = ViewBindings.findChildViewById(rootView, id);
      if (readText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups return non-null views. The cast then requires the
      // root to be a ConstraintLayout.
      return new LayoutBookStoreH5Binding((ConstraintLayout) rootView, addShelfGroup, addShelfIcon,
          addShelfText, bookDesc, bookName, bookPager, bookPagerParent, bookTag, guide, header,
          readText);
    }
    // getResourceName returns the full package:type/entry form, such as com.tormelin:id/read_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
