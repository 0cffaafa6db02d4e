/*
 * Turns the download block layout into one holder of typed view references. This happens either
 * after inflate builds R.layout.layout_book_detail_download, or when another binding calls bind on
 * an existing subtree, as LayoutBookDetailBottomNavBinding does with its download_parent view.
 * bind looks up six children by ID under a ConstraintLayout root, including the project's
 * CustomCountDowView and SpaceView widgets, and throws a NullPointerException naming the first ID
 * it cannot find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.SpaceView;

public final class LayoutBookDetailDownloadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Assigned from a lookup typed CustomCountDowView, so the XML element must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final CustomCountDowView countDownViewDownloadTip;

  @NonNull
  public final ImageView downloadImg;

  @NonNull
  public final TextView downloadTv;

  @NonNull
  public final LinearLayout layoutDownloadTip;

  @NonNull
  public final SpaceView svDownloadTip;

  @NonNull
  public final TextView tvDownloadTip;

  public LayoutBookDetailDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomCountDowView countDownViewDownloadTip, @NonNull ImageView downloadImg,
      @NonNull TextView downloadTv, @NonNull LinearLayout layoutDownloadTip,
      @NonNull SpaceView svDownloadTip, @NonNull TextView tvDownloadTip) {
    this.rootView = rootView;
    this.countDownViewDownloadTip = countDownViewDownloadTip;
    this.downloadImg = downloadImg;
    this.downloadTv = downloadTv;
    this.layoutDownloadTip = layoutDownloadTip;
    this.svDownloadTip = svDownloadTip;
    this.tvDownloadTip = tvDownloadTip;
  }

  /**
   * Same object as getRoot, typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookDetailDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookDetailDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the root; with attachToParent true the code calls
    // addView, so a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_book_detail_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookDetailDownloadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run from count_down_view_download_tip to tv_download_tip; the first missing one
      // breaks out with id still set to it.
      id = R.id.count_down_view_download_tip;
      CustomCountDowView countDownViewDownloadTip = ViewBindings.findChildViewById(rootView, id);
      if (countDownViewDownloadTip == null) {
        break missingId;
      }

      id = R.id.download_img;
      ImageView downloadImg = ViewBindings.findChildViewById(rootView, id);
      if (downloadImg == null) {
        break missingId;
      }

      id = R.id.download_tv;
      TextView downloadTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadTv == null) {
        break missingId;
      }

      id = R.id.layout_download_tip;
      LinearLayout layoutDownloadTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloadTip == null) {
        break missingId;
      }

      id = R.id.sv_download_tip;
      SpaceView svDownloadTip = ViewBindings.findChildViewById(rootView, id);
      if (svDownloadTip == null) {
        break missingId;
      }

      id = R.id.tv_download_tip;
      TextView tvDownloadTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadTip == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; when LayoutBookDetailBottomNavBinding passes its
      // download_parent view here, that view is the one cast.
      return new LayoutBookDetailDownloadBinding((ConstraintLayout) rootView,
          countDownViewDownloadTip, downloadImg, downloadTv, layoutDownloadTip, svDownloadTip,
          tvDownloadTip);
    }
    // For example, a missing sv_download_tip leaves id at R.id.sv_download_tip, so the message
    // ends with a name of the form package:id/sv_download_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
