/*
 * Binds the recharge_to_unlock_limited_chapter_dialog_layout resource to nine typed child views
 * under a ConstraintLayout root. inflate creates the view tree and passes the root to bind. bind
 * checks each id in declaration order and builds the binding only when all are present. Any
 * missing id ends the call with a NullPointerException naming that id's resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class RechargeToUnlockLimitedChapterDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  /**
   * An android.widget.Space draws nothing and only takes up room, so changing its size or
   * visibility shifts the views constrained to it.
   */
  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView remainChapterTv;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView watchIcon;

  /**
   * Assigns the references unchecked; only bind verifies that each view was actually found.
   */
  public RechargeToUnlockLimitedChapterDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgView, @NonNull Space bottomSpace, @NonNull TextView btnOk,
      @NonNull ImageView close, @NonNull TextView contentTv, @NonNull TextView remainChapterTv,
      @NonNull TextView subTitleTv, @NonNull TextView titleTv, @NonNull ImageView watchIcon) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.bottomSpace = bottomSpace;
    this.btnOk = btnOk;
    this.close = close;
    this.contentTv = contentTv;
    this.remainChapterTv = remainChapterTv;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
    this.watchIcon = watchIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root typed as ConstraintLayout, narrowing the View declared by ViewBinding.
    return rootView;
  }

  @NonNull
  public static RechargeToUnlockLimitedChapterDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams
    // until something adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeToUnlockLimitedChapterDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root that bind expects;
    // attaching, when asked, follows separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.recharge_to_unlock_limited_chapter_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeToUnlockLimitedChapterDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each lookup assigns id first, so on a break id holds the id of the view that was absent, and
    // the code after the block reports it.
    missingId: {
      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.remain_chapter_tv;
      TextView remainChapterTv = ViewBindings.findChildViewById(rootView, id);
      if (remainChapterTv == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.watch_icon;
      ImageView watchIcon = ViewBindings.findChildViewById(rootView, id);
      if (watchIcon == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // fails with ClassCastException after all lookups have passed.
      return new RechargeToUnlockLimitedChapterDialogLayoutBinding((ConstraintLayout) rootView,
          bgView, bottomSpace, btnOk, close, contentTv, remainChapterTv, subTitleTv, titleTv,
          watchIcon);
    }
    // getResourceName gives a package:type/name string, so the message names the view rather than
    // a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
