/*
 * Binds the dialog_welfare_info layout. inflate inflates it and hands the root to bind. bind looks
 * up seven required children by id and stores them in final fields, or throws naming the first
 * absent id. bind casts the root to FrameLayout, so that layout's root must be one, and the
 * binding keeps only these references.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

@SuppressWarnings("all")
public final class DialogWelfareInfoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final TextView btn;

  @NonNull
  public final TextView dayRemark;

  @NonNull
  public final ImageView imgUrl;

  @NonNull
  public final ImageView imgUrlTop;

  @NonNull
  public final TextView remark;

  @NonNull
  public final TextView title;

  public DialogWelfareInfoBinding(@NonNull FrameLayout rootLayout, @NonNull LinearLayout bg,
      @NonNull TextView btn, @NonNull TextView dayRemark, @NonNull ImageView imgUrl,
      @NonNull ImageView imgUrlTop, @NonNull TextView remark, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.bg = bg;
    this.btn = btn;
    this.dayRemark = dayRemark;
    this.imgUrl = imgUrl;
    this.imgUrlTop = imgUrlTop;
    this.remark = remark;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogWelfareInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the XML root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWelfareInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root itself. Attaching is done by
    // hand below when requested.
    View root = inflater.inflate(R.layout.dialog_welfare_info, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWelfareInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is set before each lookup, so a break exits with exactly the id that came back null. For
    // example, with bg, btn and dayRemark present but imgUrl absent, the message names imgUrl.
    missingId: {
      id = R.id.bg;
      // A view found under this id but of another class fails here with ClassCastException, not
      // with the missing-view message.
      LinearLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.dayRemark;
      TextView dayRemark = ViewBindings.findChildViewById(rootView, id);
      if (dayRemark == null) {
        break missingId;
      }

      id = R.id.imgUrl;
      ImageView imgUrl = ViewBindings.findChildViewById(rootView, id);
      if (imgUrl == null) {
        break missingId;
      }

      id = R.id.imgUrlTop;
      ImageView imgUrlTop = ViewBindings.findChildViewById(rootView, id);
      if (imgUrlTop == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This succeeds only if the root itself is a FrameLayout. Otherwise the cast throws even
      // though every child was found.
      return new DialogWelfareInfoBinding((FrameLayout) rootView, bg, btn, dayRemark, imgUrl, imgUrlTop, remark, title);
    }
    // Reached only through a break. The resource name makes the NullPointerException message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
