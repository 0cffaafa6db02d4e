/*
 * Binds layout month_payment_creator, a RelativeLayout root with ten required child views: several
 * TextViews, a LinearLayout and three StyleBookCoverView instances named left, center and right.
 * The inflate overloads build the tree from that layout and pass the root to bind. bind resolves
 * every child by id in a fixed order and builds a holder whose fields never change, or throws as
 * soon as one child is missing. getRoot and getRootLayout both return the root.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.style.view.StyleBookCoverView;

public final class MonthPaymentCreatorBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView bagName;

  @NonNull
  public final LinearLayout bookCover;

  @NonNull
  public final TextView bookTotal;

  @NonNull
  public final TextView buyButton;

  @NonNull
  public final StyleBookCoverView center;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView idDes;

  @NonNull
  public final TextView jiantou;

  @NonNull
  public final StyleBookCoverView left;

  @NonNull
  public final StyleBookCoverView right;

  /**
   * Takes the views in the same order bind looks them up, and stores each once in a final field.
   */
  public MonthPaymentCreatorBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TextView bagName, @NonNull LinearLayout bookCover, @NonNull TextView bookTotal,
      @NonNull TextView buyButton, @NonNull StyleBookCoverView center, @NonNull TextView content,
      @NonNull TextView idDes, @NonNull TextView jiantou, @NonNull StyleBookCoverView left,
      @NonNull StyleBookCoverView right) {
    this.rootLayout = rootLayout;
    this.bagName = bagName;
    this.bookCover = bookCover;
    this.bookTotal = bookTotal;
    this.buyButton = buyButton;
    this.center = center;
    this.content = content;
    this.idDes = idDes;
    this.jiantou = jiantou;
    this.left = left;
    this.right = right;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MonthPaymentCreatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthPaymentCreatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so parent still provides layout parameters. addView follows only
    // when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.month_payment_creator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthPaymentCreatorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first and leaves the block on the first null, so later views are not
    // searched. If book_total is missing, bagName and bookCover were already found, the search
    // stops there and the message names book_total.
    missingId: {
      id = R.id.bagName;
      TextView bagName = ViewBindings.findChildViewById(rootView, id);
      if (bagName == null) {
        break missingId;
      }

      id = R.id.book_cover;
      LinearLayout bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_total;
      TextView bookTotal = ViewBindings.findChildViewById(rootView, id);
      if (bookTotal == null) {
        break missingId;
      }

      // The field buyButton is filled from id btn_buy, so the Java name and the layout id differ
      // here.
      id = R.id.btn_buy;
      TextView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.center;
      StyleBookCoverView center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.id_des;
      TextView idDes = ViewBindings.findChildViewById(rootView, id);
      if (idDes == null) {
        break missingId;
      }

      id = R.id.jiantou;
      TextView jiantou = ViewBindings.findChildViewById(rootView, id);
      if (jiantou == null) {
        break missingId;
      }

      id = R.id.left;
      StyleBookCoverView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      StyleBookCoverView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The root is cast to RelativeLayout, which
      // throws ClassCastException for any other root type.
      return new MonthPaymentCreatorBinding((RelativeLayout) rootView, bagName, bookCover,
          bookTotal, buyButton, center, content, idDes, jiantou, left, right);
    }
    // getResourceName turns the numeric id into its full resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
