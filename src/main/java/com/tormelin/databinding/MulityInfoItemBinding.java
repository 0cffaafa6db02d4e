/*
 * Binds layout mulity_info_item, a RelativeLayout root with a LinearLayout bg and three TextViews:
 * idText, idTip and msg. inflate builds the tree and passes the root to bind. bind looks up all
 * four children by id in order and either returns a holder with every field set or throws a
 * NullPointerException for the first absent one.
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

public final class MulityInfoItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final TextView idText;

  @NonNull
  public final TextView idTip;

  @NonNull
  public final TextView msg;

  public MulityInfoItemBinding(@NonNull RelativeLayout rootLayout, @NonNull LinearLayout bg,
      @NonNull TextView idText, @NonNull TextView idTip, @NonNull TextView msg) {
    this.rootLayout = rootLayout;
    this.bg = bg;
    this.idText = idText;
    this.idTip = idTip;
    this.msg = msg;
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
  public static MulityInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MulityInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so parent only supplies layout parameters. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.mulity_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MulityInfoItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. Since id is
    // updated before each search, a missing id_tip leaves id set to id_tip and msg is never looked
    // up.
    missingId: {
      id = R.id.bg;
      LinearLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.id_text;
      TextView idText = ViewBindings.findChildViewById(rootView, id);
      if (idText == null) {
        break missingId;
      }

      id = R.id.id_tip;
      TextView idTip = ViewBindings.findChildViewById(rootView, id);
      if (idTip == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      return new MulityInfoItemBinding((RelativeLayout) rootView, bg, idText, idTip, msg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
