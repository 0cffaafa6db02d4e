/*
 * Holds typed references to the views of the bundle scroll item layout so callers reach them
 * without repeated lookups. inflate builds the view tree from the layout resource, adds it to a
 * parent if asked, and hands the root to bind. bind resolves all seven child views by ID and stops
 * with a NullPointerException that names the first absent one. The constructor only stores what it
 * is given, so a binding built by bind has every field filled.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class BundleScrollViewItemLayoutBinding implements ViewBinding {
  /**
   * The root that getRoot returns, typed as LinearLayout; bind casts the view it receives to this
   * type, so a root of any other type raises ClassCastException after the lookups succeed.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView card1;

  @NonNull
  public final ImageView card2;

  @NonNull
  public final ImageView card3;

  @NonNull
  public final ImageView card4;

  @NonNull
  public final ImageView card5;

  @NonNull
  public final LinearLayout cardBg;

  @NonNull
  public final TextView textTv;

  public BundleScrollViewItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView card1, @NonNull ImageView card2, @NonNull ImageView card3,
      @NonNull ImageView card4, @NonNull ImageView card5, @NonNull LinearLayout cardBg,
      @NonNull TextView textTv) {
    this.rootView = rootView;
    this.card1 = card1;
    this.card2 = card2;
    this.card3 = card3;
    this.card4 = card4;
    this.card5 = card5;
    this.cardBg = cardBg;
    this.textTv = textTv;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BundleScrollViewItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // root's layout_ attributes are not applied until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BundleScrollViewItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout parameters apply to the root, while false keeps the
    // inflater from attaching; with true, inflate would return the parent itself, and bind would
    // then search the wrong view.
    View root = inflater.inflate(R.layout.bundle_scroll_view_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BundleScrollViewItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // card_1 to card_5 are checked in that order, so when several are absent the message names
      // the earliest one; with card_2 and card_4 both gone, the exception reports card_2.
      id = R.id.card_1;
      ImageView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.card_2;
      ImageView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.card_3;
      ImageView card3 = ViewBindings.findChildViewById(rootView, id);
      if (card3 == null) {
        break missingId;
      }

      id = R.id.card_4;
      ImageView card4 = ViewBindings.findChildViewById(rootView, id);
      if (card4 == null) {
        break missingId;
      }

      id = R.id.card_5;
      ImageView card5 = ViewBindings.findChildViewById(rootView, id);
      if (card5 == null) {
        break missingId;
      }

      id = R.id.card_bg;
      LinearLayout cardBg = ViewBindings.findChildViewById(rootView, id);
      if (cardBg == null) {
        break missingId;
      }

      id = R.id.text_tv;
      TextView textTv = ViewBindings.findChildViewById(rootView, id);
      if (textTv == null) {
        break missingId;
      }

      return new BundleScrollViewItemLayoutBinding((LinearLayout) rootView, card1, card2, card3,
          card4, card5, cardBg, textTv);
    }
    // id still holds the ID that failed, because each step sets it before searching;
    // getResourceName turns it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
