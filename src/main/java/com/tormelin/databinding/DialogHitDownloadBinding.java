/*
 * Binds the dialog_hit_download layout, exposing its root LinearLayout and two TextView children.
 * inflate creates the view tree and hands it to bind, which resolves chk_batch_payment then
 * txt_batch_download and throws with the resource name of the first absent id; otherwise the
 * constructor stores all three final references.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class DialogHitDownloadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView chkBatchPayment;

  @NonNull
  public final TextView txtBatchDownload;

  public DialogHitDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chkBatchPayment, @NonNull TextView txtBatchDownload) {
    this.rootView = rootView;
    this.chkBatchPayment = chkBatchPayment;
    this.txtBatchDownload = txtBatchDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHitDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHitDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added only when asked, which keeps parent's layout
    // params without attaching it twice; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_hit_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHitDownloadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.chk_batch_payment;
      TextView chkBatchPayment = ViewBindings.findChildViewById(rootView, id);
      if (chkBatchPayment == null) {
        break missingId;
      }

      id = R.id.txt_batch_download;
      TextView txtBatchDownload = ViewBindings.findChildViewById(rootView, id);
      if (txtBatchDownload == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new DialogHitDownloadBinding((LinearLayout) rootView, chkBatchPayment,
          txtBatchDownload);
    }
    // Turns the integer id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
