/*
 * Wraps the views of the recommend_dialog_fragment_layout resource in typed final fields, so
 * callers reach each child without their own findViewById calls. Either inflate overload creates
 * the view tree and hands it to bind. bind resolves every required child by id, binds the two
 * included sub-layouts through their own binding classes, and returns a fully populated instance.
 * A missing child stops bind with a NullPointerException naming that id, so an instance built by
 * bind never holds a null field.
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
import com.tormelin.widgets.SpaceView;

public final class RecommendDialogFragmentLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView bgView;

  @NonNull
  public final SpaceView bottomView;

  @NonNull
  public final SpaceView bottomView2;

  @NonNull
  public final TextView contentTv;

  /**
   * Holds a nested binding rather than a View. bind wraps the view found at mulit_book with
   * RecommendBookMultLayouytBinding.bind, and singleBook is built the same way.
   */
  @NonNull
  public final RecommendBookMultLayouytBinding mulitBook;

  @NonNull
  public final TextView readBookTv;

  @NonNull
  public final TextView refreshTv;

  @NonNull
  public final RecommendBookSimpleLayouytBinding singleBook;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final SpaceView topView;

  public RecommendDialogFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpaceView bgView, @NonNull SpaceView bottomView, @NonNull SpaceView bottomView2,
      @NonNull TextView contentTv, @NonNull RecommendBookMultLayouytBinding mulitBook,
      @NonNull TextView readBookTv, @NonNull TextView refreshTv,
      @NonNull RecommendBookSimpleLayouytBinding singleBook, @NonNull TextView title,
      @NonNull ImageView topIcon, @NonNull SpaceView topView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.bottomView = bottomView;
    this.bottomView2 = bottomView2;
    this.contentTv = contentTv;
    this.mulitBook = mulitBook;
    this.readBookTv = readBookTv;
    this.refreshTv = refreshTv;
    this.singleBook = singleBook;
    this.title = title;
    this.topIcon = topIcon;
    this.topView = topView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendDialogFragmentLayoutBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break it holds the id of the first child
    // not found. For example, if bg_view exists but bottom_view does not, the block exits with id
    // equal to R.id.bottom_view.
    int id;
    missingId: {
      id = R.id.bg_view;
      SpaceView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      SpaceView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.bottom_view_2;
      SpaceView bottomView2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomView2 == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.mulit_book;
      View mulitBook = ViewBindings.findChildViewById(rootView, id);
      if (mulitBook == null) {
        break missingId;
      }
      // The included layout's root is found first and then bound by its own class, whose bind can
      // itself throw if that sub-layout lacks one of its children.
      RecommendBookMultLayouytBinding binding_mulitBook = RecommendBookMultLayouytBinding.bind(mulitBook);

      id = R.id.read_book_tv;
      TextView readBookTv = ViewBindings.findChildViewById(rootView, id);
      if (readBookTv == null) {
        break missingId;
      }

      id = R.id.refresh_tv;
      TextView refreshTv = ViewBindings.findChildViewById(rootView, id);
      if (refreshTv == null) {
        break missingId;
      }

      id = R.id.single_book;
      View singleBook = ViewBindings.findChildViewById(rootView, id);
      if (singleBook == null) {
        break missingId;
      }
      RecommendBookSimpleLayouytBinding binding_singleBook = RecommendBookSimpleLayouytBinding.bind(singleBook);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_icon;
      ImageView topIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      id = R.id.top_view;
      SpaceView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast requires the given root to be a
      // ConstraintLayout; any other root type throws ClassCastException.
      return new RecommendDialogFragmentLayoutBinding((ConstraintLayout) rootView, bgView,
          bottomView, bottomView2, contentTv, binding_mulitBook, readBookTv, refreshTv,
          binding_singleBook, title, topIcon, topView);
    }
    // Turns the numeric id into its resource name, such as one ending in id/bottom_view, so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecommendDialogFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendDialogFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when a parent is given, so parent only supplies
    // layout parameters and bind receives this layout's own root. Attaching is done by hand below,
    // which needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.recommend_dialog_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Same object as getRoot, returned with its concrete type so callers need no cast.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }
}
