/*
 * Gives typed access to the views of the pay_view_unlock_part resource, whose root is a
 * LinearLayout. It exposes plain views, a grid, two AsyncViewStub placeholders, two platform
 * ViewStub placeholders and a nested LayoutChapterPayMultiChapterAutoBinding. inflate produces the
 * root and passes it to bind. bind resolves twelve ids in order, builds the nested binding from
 * the panel_mulity_check_hint child along the way, and throws on the first id it cannot find. Only
 * when every lookup passes does it call the constructor, so a returned instance always has every
 * field set.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.zone.style.view.ExpandableHeightGridView;

public final class PayViewUnlockPartBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found under the avs_layout_chapter_pay_discount id, which differs from the field name, so
   * search the layout by that id.
   */
  @NonNull
  public final AsyncViewStub chapterPayDiscountStub;

  @NonNull
  public final ExpandableHeightGridView batchGrid;

  @NonNull
  public final TextView checkHint;

  @NonNull
  public final ImageView imgCheckHint;

  @NonNull
  public final TextView msgChapterSale;

  @NonNull
  public final View mulityDivider;

  @NonNull
  public final LinearLayout panelCheckHint;

  /**
   * A binding for the child view rather than the view itself; it is built by that binding's own
   * bind from the child found by id.
   */
  @NonNull
  public final LayoutChapterPayMultiChapterAutoBinding panelMulityCheckHint;

  @NonNull
  public final AsyncViewStub panelVip;

  /**
   * These are platform ViewStub placeholders. Once a ViewStub is inflated it removes itself from
   * the hierarchy, but these fields keep pointing at the stub objects, not at what replaced them.
   */
  @NonNull
  public final ViewStub panelWatchAdsNew;

  @NonNull
  public final ViewStub panelWatchAdsUnEnableStub;

  @NonNull
  public final TextView unlock;

  /**
   * Assigns the thirteen references unchanged; bind supplies them only after all lookups succeed.
   */
  public PayViewUnlockPartBinding(@NonNull LinearLayout rootView,
      @NonNull AsyncViewStub chapterPayDiscountStub, @NonNull ExpandableHeightGridView batchGrid,
      @NonNull TextView checkHint, @NonNull ImageView imgCheckHint, @NonNull TextView msgChapterSale,
      @NonNull View mulityDivider, @NonNull LinearLayout panelCheckHint,
      @NonNull LayoutChapterPayMultiChapterAutoBinding panelMulityCheckHint,
      @NonNull AsyncViewStub panelVip, @NonNull ViewStub panelWatchAdsNew,
      @NonNull ViewStub panelWatchAdsUnEnableStub, @NonNull TextView unlock) {
    this.rootView = rootView;
    this.chapterPayDiscountStub = chapterPayDiscountStub;
    this.batchGrid = batchGrid;
    this.checkHint = checkHint;
    this.imgCheckHint = imgCheckHint;
    this.msgChapterSale = msgChapterSale;
    this.mulityDivider = mulityDivider;
    this.panelCheckHint = panelCheckHint;
    this.panelMulityCheckHint = panelMulityCheckHint;
    this.panelVip = panelVip;
    this.panelWatchAdsNew = panelWatchAdsNew;
    this.panelWatchAdsUnEnableStub = panelWatchAdsUnEnableStub;
    this.unlock = unlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayViewUnlockPartBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayViewUnlockPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only, and the root is added afterwards when asked.
    // Calling with attachToParent true and a null parent throws in addView.
    View root = inflater.inflate(R.layout.pay_view_unlock_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayViewUnlockPartBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Twelve lookups run in order, and id is written before each one. A break leaves id holding
    // the first missing view, so with both check_hint and unlock absent the exception names only
    // check_hint.
    missingId: {
      id = R.id.avs_layout_chapter_pay_discount;
      AsyncViewStub chapterPayDiscountStub = ViewBindings.findChildViewById(rootView, id);
      if (chapterPayDiscountStub == null) {
        break missingId;
      }

      id = R.id.batch_grid;
      ExpandableHeightGridView batchGrid = ViewBindings.findChildViewById(rootView, id);
      if (batchGrid == null) {
        break missingId;
      }

      id = R.id.check_hint;
      TextView checkHint = ViewBindings.findChildViewById(rootView, id);
      if (checkHint == null) {
        break missingId;
      }

      id = R.id.img_check_hint;
      ImageView imgCheckHint = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckHint == null) {
        break missingId;
      }

      id = R.id.msg_chapter_sale;
      TextView msgChapterSale = ViewBindings.findChildViewById(rootView, id);
      if (msgChapterSale == null) {
        break missingId;
      }

      id = R.id.mulity_divider;
      View mulityDivider = ViewBindings.findChildViewById(rootView, id);
      if (mulityDivider == null) {
        break missingId;
      }

      id = R.id.panel_check_hint;
      LinearLayout panelCheckHint = ViewBindings.findChildViewById(rootView, id);
      if (panelCheckHint == null) {
        break missingId;
      }

      id = R.id.panel_mulity_check_hint;
      // Fetched as a plain View; the next statement hands it to the nested binding's bind, which
      // runs before the ids from panel_vip onward are looked up.
      View panelMulityCheckHint = ViewBindings.findChildViewById(rootView, id);
      if (panelMulityCheckHint == null) {
        break missingId;
      }
      LayoutChapterPayMultiChapterAutoBinding binding_panelMulityCheckHint = LayoutChapterPayMultiChapterAutoBinding.bind(panelMulityCheckHint);

      id = R.id.panel_vip;
      AsyncViewStub panelVip = ViewBindings.findChildViewById(rootView, id);
      if (panelVip == null) {
        break missingId;
      }

      id = R.id.panel_watch_ads_new;
      ViewStub panelWatchAdsNew = ViewBindings.findChildViewById(rootView, id);
      if (panelWatchAdsNew == null) {
        break missingId;
      }

      id = R.id.panel_watch_ads_un_enable_stub;
      ViewStub panelWatchAdsUnEnableStub = ViewBindings.findChildViewById(rootView, id);
      if (panelWatchAdsUnEnableStub == null) {
        break missingId;
      }

      id = R.id.unlock;
      TextView unlock = ViewBindings.findChildViewById(rootView, id);
      if (unlock == null) {
        break missingId;
      }

      // Every view was found; the cast requires the root to be a LinearLayout.
      return new PayViewUnlockPartBinding((LinearLayout) rootView, chapterPayDiscountStub,
          batchGrid, checkHint, imgCheckHint, msgChapterSale, mulityDivider, panelCheckHint,
          binding_panelMulityCheckHint, panelVip, panelWatchAdsNew, panelWatchAdsUnEnableStub, unlock);
    }
    // Converts the failing id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
