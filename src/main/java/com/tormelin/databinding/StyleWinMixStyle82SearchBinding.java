/*
 * Wraps an inflated style_win_mix_style82_search layout, whose root is a ConstraintLayout, and
 * exposes its children as typed final fields. The inflate methods create the view tree and pass
 * its root to bind, which can also be used alone on an existing root. bind resolves twelve
 * required ids in order and stops at the first one it cannot find, throwing an exception that
 * names it. An instance is built only when every reference is non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.bookstore.ConnerMarkView;
import com.tormelin.zone.style.view.IconView;
import com.tormelin.zone.style.view.StyleBookCoverView;

public final class StyleWinMixStyle82SearchBinding implements ViewBinding {
  /**
   * Root of the layout, cast to ConstraintLayout in bind and returned by both getters.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConnerMarkView cornerMark;

  @NonNull
  public final StyleBookCoverView coverView;

  @NonNull
  public final ImageView divider2;

  @NonNull
  public final ImageView divider3;

  @NonNull
  public final IconView iconView1;

  @NonNull
  public final IconView iconView2;

  @NonNull
  public final IconView iconView3;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references in the layout. This
   * class only holds the reference.
   */
  @NonNull
  public final Group iconViewGroup2;

  @NonNull
  public final Group iconViewGroup3;

  @NonNull
  public final TextView introduceText;

  @NonNull
  public final RecyclerView tagsList;

  @NonNull
  public final TextView titleText;

  /**
   * Copies each argument into its field without checks. The parameter named rootView is stored as
   * rootLayout.
   */
  public StyleWinMixStyle82SearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConnerMarkView cornerMark, @NonNull StyleBookCoverView coverView,
      @NonNull ImageView divider2, @NonNull ImageView divider3, @NonNull IconView iconView1,
      @NonNull IconView iconView2, @NonNull IconView iconView3, @NonNull Group iconViewGroup2,
      @NonNull Group iconViewGroup3, @NonNull TextView introduceText,
      @NonNull RecyclerView tagsList, @NonNull TextView titleText) {
    this.rootLayout = rootView;
    this.cornerMark = cornerMark;
    this.coverView = coverView;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.iconView1 = iconView1;
    this.iconView2 = iconView2;
    this.iconView3 = iconView3;
    this.iconViewGroup2 = iconViewGroup2;
    this.iconViewGroup3 = iconViewGroup3;
    this.introduceText = introduceText;
    this.tagsList = tagsList;
    this.titleText = titleText;
  }

  /**
   * Returns the root as ConstraintLayout; getRoot returns the same object typed as View.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and no attaching, so the root comes back detached and without parent
   * layout params.
   */
  @NonNull
  public static StyleWinMixStyle82SearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since the root is then passed to
   * parent.addView.
   */
  @NonNull
  public static StyleWinMixStyle82SearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attach false even with a parent, so the parent only supplies layout params. The manual
    // addView that follows keeps the inflated root as the value handed to bind.
    View root = inflater.inflate(R.layout.style_win_mix_style82_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException with the resource name of the first missing child. A child of an
   * unexpected type, or a root that is not a ConstraintLayout, throws ClassCastException instead.
   */
  @NonNull
  public static StyleWinMixStyle82SearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Every step stores its id before the lookup, so a break leaves id at the one that failed.
      // If corner and cover exist but R.id.divider_2 does not, the exception names divider_2.
      id = R.id.corner;
      ConnerMarkView cornerMark = ViewBindings.findChildViewById(rootView, id);
      if (cornerMark == null) {
        break missingId;
      }

      id = R.id.cover;
      StyleBookCoverView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.divider_2;
      ImageView divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider_3;
      ImageView divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.icon_view_1;
      IconView iconView1 = ViewBindings.findChildViewById(rootView, id);
      if (iconView1 == null) {
        break missingId;
      }

      id = R.id.icon_view_2;
      IconView iconView2 = ViewBindings.findChildViewById(rootView, id);
      if (iconView2 == null) {
        break missingId;
      }

      id = R.id.icon_view_3;
      IconView iconView3 = ViewBindings.findChildViewById(rootView, id);
      if (iconView3 == null) {
        break missingId;
      }

      // Group views are looked up by id like the others and are just as required. A missing group
      // aborts the bind in the same way as a missing visible child.
      id = R.id.icon_view_group_2;
      Group iconViewGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (iconViewGroup2 == null) {
        break missingId;
      }

      id = R.id.icon_view_group_3;
      Group iconViewGroup3 = ViewBindings.findChildViewById(rootView, id);
      if (iconViewGroup3 == null) {
        break missingId;
      }

      id = R.id.introduce;
      TextView introduceText = ViewBindings.findChildViewById(rootView, id);
      if (introduceText == null) {
        break missingId;
      }

      id = R.id.tags;
      RecyclerView tagsList = ViewBindings.findChildViewById(rootView, id);
      if (tagsList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The root is cast only at this point, after
      // the children have been checked.
      return new StyleWinMixStyle82SearchBinding((ConstraintLayout) rootView, cornerMark, coverView,
          divider2, divider3, iconView1, iconView2, iconView3, iconViewGroup2, iconViewGroup3,
          introduceText, tagsList, titleText);
    }
    // Runs only after a break. getResourceName turns the stored numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
