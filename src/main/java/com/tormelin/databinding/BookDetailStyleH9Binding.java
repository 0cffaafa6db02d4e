/*
 * Gives typed access to the book_detail_style_h9 layout. It holds a ConstraintLayout root with a
 * RecyclerView under book_list, a Space under bottom_space, a ConstraintLayout Group under
 * refresh_group, an ImageView and a TextView under refresh_img and refresh_tv, and a TextView
 * under you_link_title_tv. Inflation goes through bind, which resolves these six children in order
 * and throws, naming the first id it cannot find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class BookDetailStyleH9Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bookList;

  @NonNull
  public final Space bottomSpace;

  /**
   * A Group draws nothing itself; setting its visibility applies to every view it references, so
   * the views it lists can be shown or hidden together.
   */
  @NonNull
  public final Group refreshGroup;

  @NonNull
  public final ImageView refreshImg;

  @NonNull
  public final TextView refreshTv;

  /**
   * Named youLinkTitle, but bound from id you_link_title_tv.
   */
  @NonNull
  public final TextView youLinkTitle;

  public BookDetailStyleH9Binding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bookList, @NonNull Space bottomSpace, @NonNull Group refreshGroup,
      @NonNull ImageView refreshImg, @NonNull TextView refreshTv,
      @NonNull TextView youLinkTitle) {
    this.rootView = rootView;
    this.bookList = bookList;
    this.bottomSpace = bottomSpace;
    this.refreshGroup = refreshGroup;
    this.refreshImg = refreshImg;
    this.refreshTv = refreshTv;
    this.youLinkTitle = youLinkTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static BookDetailStyleH9Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are applied and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailStyleH9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, because true would make the inflater return parent; addView
    // attaches instead and throws a NullPointerException if parent is null while attachToParent is
    // true.
    View root = inflater.inflate(R.layout.book_detail_style_h9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailStyleH9Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The id is reassigned before every lookup, so after a break it names the child that was not
      // found.
      id = R.id.book_list;
      RecyclerView bookList = ViewBindings.findChildViewById(rootView, id);
      if (bookList == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      // The Group must also be a descendant of the root, like the other children, or bind stops
      // here.
      Group refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.refresh_img;
      ImageView refreshImg = ViewBindings.findChildViewById(rootView, id);
      if (refreshImg == null) {
        break missingId;
      }

      id = R.id.refresh_tv;
      TextView refreshTv = ViewBindings.findChildViewById(rootView, id);
      if (refreshTv == null) {
        break missingId;
      }

      id = R.id.you_link_title_tv;
      TextView youLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (youLinkTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new BookDetailStyleH9Binding((ConstraintLayout) rootView, bookList, bottomSpace,
          refreshGroup, refreshImg, refreshTv, youLinkTitle);
    }
    // getResourceName converts the failing id into package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
