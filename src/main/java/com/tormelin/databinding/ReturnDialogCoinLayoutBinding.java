/*
 * Gives typed access to the views of the return_dialog_coin_layout layout, so callers do not have
 * to look them up by id again. inflate builds the view tree from the layout resource and hands its
 * root to bind. bind finds each required child by id and wraps the item_group subtree in its own
 * binding, then passes everything to the constructor. If a child is absent, bind stops at the
 * first missing one and throws a NullPointerException that names its id.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.CustomCountDowView;

public final class ReturnDialogCoinLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView coinIconIm;

  @NonNull
  public final CustomCountDowView countDown;

  /**
   * Holds a nested binding rather than a raw view, so the children of item_group are reached
   * through this object's own fields.
   */
  @NonNull
  public final ReturnDialogCoinGiftFreeLayoutBinding itemGroup;

  @NonNull
  public final Guideline middleLine;

  @NonNull
  public final TextView tvStraightDown;

  @NonNull
  public final View viewBgStraightDown;

  public ReturnDialogCoinLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView coinIconIm, @NonNull CustomCountDowView countDown,
      @NonNull ReturnDialogCoinGiftFreeLayoutBinding itemGroup, @NonNull Guideline middleLine,
      @NonNull TextView tvStraightDown, @NonNull View viewBgStraightDown) {
    this.rootView = rootView;
    this.coinIconIm = coinIconIm;
    this.countDown = countDown;
    this.itemGroup = itemGroup;
    this.middleLine = middleLine;
    this.tvStraightDown = tvStraightDown;
    this.viewBgStraightDown = viewBgStraightDown;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ReturnDialogCoinLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturnDialogCoinLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can turn the root's layout_ attributes into layout
    // params, but attachToRoot is false so that addView below does the attaching; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.return_dialog_coin_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturnDialogCoinLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, while the success
    // path returns from inside it, so the code after the block runs only when a view is missing.
    missingId: {
      id = R.id.coin_icon_im;
      ImageView coinIconIm = ViewBindings.findChildViewById(rootView, id);
      if (coinIconIm == null) {
        break missingId;
      }

      id = R.id.count_down;
      CustomCountDowView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.item_group;
      View itemGroup = ViewBindings.findChildViewById(rootView, id);
      if (itemGroup == null) {
        break missingId;
      }
      // The found item_group view is bound here, inside the block, before the remaining lookups
      // run.
      ReturnDialogCoinGiftFreeLayoutBinding binditemGroup = ReturnDialogCoinGiftFreeLayoutBinding.bind(itemGroup);

      id = R.id.middle_line;
      Guideline middleLine = ViewBindings.findChildViewById(rootView, id);
      if (middleLine == null) {
        break missingId;
      }

      id = R.id.tv_straight_down;
      TextView tvStraightDown = ViewBindings.findChildViewById(rootView, id);
      if (tvStraightDown == null) {
        break missingId;
      }

      id = R.id.view_bg_straight_down;
      View viewBgStraightDown = ViewBindings.findChildViewById(rootView, id);
      if (viewBgStraightDown == null) {
        break missingId;
      }

      // The root given to bind must be a ConstraintLayout; any other root type fails at this cast,
      // after every lookup has already passed.
      return new ReturnDialogCoinLayoutBinding((ConstraintLayout) rootView, coinIconIm, countDown,
          binditemGroup, middleLine, tvStraightDown, viewBgStraightDown);
    }
    // id still holds the failed lookup; for example, if count_down is absent, getResourceName
    // turns R.id.count_down into its qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
